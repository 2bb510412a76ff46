/*
 * Extends p1 with two operations that return boolean: c, which takes a Throwable, and complete.
 */
package kotlinx.coroutines;

public interface y extends p1 {
    boolean c(Throwable cause);

    boolean complete();
}
