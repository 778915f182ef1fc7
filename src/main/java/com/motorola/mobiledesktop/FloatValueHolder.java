/*
 * Exposes a wrapped AttributeBuilder as its provider and reads float attributes from it.
 */
package com.motorola.mobiledesktop;

public final class FloatValueHolder implements ProviderHolder {
    public final AttributeBuilder delegate;

    public FloatValueHolder(AttributeBuilder builder) {
        this.delegate = builder;
    }

    @Override
    public final ChainableBase getProvider() {
        return this.delegate;
    }

    /**
     * Returns null unless getValue yields a CosNumber, so a missing value and a non-numeric one
     * look the same to callers.
     */
    public final Float getFloat(AttributeKey attributeKey) {
        ChainableBase value = this.delegate.getValue(attributeKey);
        if (value instanceof CosNumber) {
            return Float.valueOf(((CosNumber) value).floatValue());
        }
        return null;
    }
}
