/*
 * Wraps an object as a KeyedValue hashed by its hashCode, so a null object throws at construction.
 * equals compares the wrapped object against a KeyHolder's key or another KeyedValue's value.
 */
package com.motorola.mobiledesktop;

public final class WrappedKeyedValue extends KeyedValue {

    public final Object value;

    public WrappedKeyedValue(Object obj) {
        super(obj.hashCode());
        this.value = obj;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyHolder) {
            return this.value.equals(((KeyHolder)obj).key);
        }
        if (!(obj instanceof KeyedValue)) {
            return false;
        }
        return this.value.equals(((KeyedValue)obj).getValue());
    }
}
