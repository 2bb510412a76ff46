/*
 * c1 gives a display name: "Dispatchers.Main" when this is t0.c(), "Dispatchers.Main.immediate"
 * when it equals that main's b1(), and otherwise null, which is also the result when b1 throws
 * UnsupportedOperationException.
 */
package kotlinx.coroutines;

public abstract class z1 extends CoroutineDispatcher {
    public abstract z1 b1();

    protected final String c1() {
        z1 main = t0.c();
        if (this == main) {
            return "Dispatchers.Main";
        }
        z1 immediate = null;
        try {
            immediate = main.b1();
        } catch (UnsupportedOperationException ignored) {
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }
}
