/*
 * Keeps in d the Continuation derived from block, with this passed twice, and K0 hands d and this
 * to another intrinsics helper, as x1 does on an o0 base.
 */
package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class y1 extends i2 {
    private final Continuation d;

    public y1(CoroutineContext coroutineContext, kotlin.jvm.functions.Function2 block) {
        super(coroutineContext, false);
        this.d = kotlin.coroutines.intrinsics.a.b(block, this, this);
    }

    @Override
    protected void K0() {
        kotlinx.coroutines.intrinsics.a.b(this.d, this);
    }
}
