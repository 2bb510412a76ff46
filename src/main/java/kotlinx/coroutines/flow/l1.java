/*
 * Creates state-flow objects and holds two shared marker objects labelled NONE and PENDING. d
 * decides whether a flow can be returned as it is for a requested buffer capacity and overflow
 * policy, or must be passed to f1.e.
 */
package kotlinx.coroutines.flow;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class l1 {
    private static final kotlinx.coroutines.internal.c0 a = new kotlinx.coroutines.internal.c0("NONE");
    private static final kotlinx.coroutines.internal.c0 b = new kotlinx.coroutines.internal.c0("PENDING");

    public static final b1 a(Object obj) {
        if (obj == null) {
            obj = kotlinx.coroutines.flow.internal.n.a;
        }
        return new StateFlowImpl(obj);
    }

    public static final kotlinx.coroutines.internal.c0 b() {
        return a;
    }

    public static final kotlinx.coroutines.internal.c0 c() {
        return b;
    }

    public static final d d(k1 flow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // The flow is kept only for capacity 0, 1 or -2 together with DROP_OLDEST. For example i=1
        // returns flow, while i=2 goes to f1.e.
        if (((i >= 0 && i < 2) || i == -2) && bufferOverflow == BufferOverflow.DROP_OLDEST) {
            return flow;
        }
        return f1.e(flow, coroutineContext, i, bufferOverflow);
    }
}
