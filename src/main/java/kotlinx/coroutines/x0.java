/*
 * Handler whose invoke casts its argument to Throwable and then, whatever the cause, disposes the
 * stored v0.
 */
package kotlinx.coroutines;

public final class x0 extends v1 {
    private final v0 e;

    public x0(v0 e) {
        this.e = e;
    }

    @Override
    public Object invoke(Object obj) {
        r((Throwable) obj);
        return kotlin.w.a;
    }

    @Override
    public void r(Throwable cause) {
        this.e.dispose();
    }
}
