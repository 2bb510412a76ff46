/*
 * c unpacks a Result value: a held exception goes to target.c, otherwise the value goes to
 * target.Z. b sets p to null when bit 0 of i is set.
 */
package kotlinx.coroutines;

import kotlin.Result;

public abstract class x {
    public static final v a(p1 p) {
        return new w(p);
    }

    public static v b(p1 p, int i, Object obj) {
        if ((1 & i) != 0) {
            p = null;
        }
        return a(p);
    }

    public static final boolean c(v target, Object obj) {
        Throwable e = Result.exceptionOrNull_impl(obj);
        return e == null ? target.Z(obj) : target.c(e);
    }
}
