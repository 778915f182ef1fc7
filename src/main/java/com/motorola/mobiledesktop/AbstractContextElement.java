package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single element that also acts as a context holding only itself under its key.
 */
public abstract class AbstractContextElement implements KeyedItem {
    private final ThreadLocalKeyElement key;

    public AbstractContextElement(ThreadLocalKeyElement key) {
        // A null key fails fast here.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public <R> R fold(R r, BinaryInvoker binaryInvoker) {
        Intrinsics.checkNotNullParameter(binaryInvoker, "operation");
        // With only one element, the operation runs exactly once, on the initial value and this.
        return (R) binaryInvoker.invoke(r, this);
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public <E extends KeyedItem> E get(ThreadLocalKeyElement element) {
        return (E) ViewFinder.getElement(this, element);
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public ThreadLocalKeyElement getKey() {
        return this.key;
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public KeyedContext minusKey(ThreadLocalKeyElement key) {
        return ViewFinder.removeElement(this, key);
    }

    @Override // com.motorola.mobiledesktop.KeyedItem
    public KeyedContext plus(KeyedContext context) {
        return ViewFinder.addElements(this, context);
    }
}
