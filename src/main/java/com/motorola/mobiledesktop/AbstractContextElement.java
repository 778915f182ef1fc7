/*
 * Base for a coroutine context element that carries one fixed key and hands lookup, removal and
 * combination to the standard Element default implementations, so a subclass only supplies its
 * key.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key key;

    public AbstractContextElement(CoroutineContext.Key key) {
        // The key is rejected if null because getKey, get and minusKey all match against it.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public <R> R fold(R r, Function2 binaryInvoker) {
        Intrinsics.checkNotNullParameter(binaryInvoker, "operation");
        // A single element folds by applying the operation once, to the accumulator and this
        // element.
        return (R) binaryInvoker.invoke(r, this);
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key element) {
        // The default returns this element when its key matches and null otherwise.
        return (E) CoroutineContext.Element.DefaultImpls.get(this, element);
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
