/*
 * Defines one context element that is also its own key, so looking up w2.a_4 in a CoroutineContext
 * finds this same object. The private constructor leaves a_4 as the only instance, and get,
 * minusKey, plus and fold use the standard Element default implementations.
 */
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

final class w2 implements CoroutineContext.Element, CoroutineContext.Key {
    public static final w2 a_4 = new w2();

    private w2() {
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return this;
    }

    @Override
    public Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }
}
