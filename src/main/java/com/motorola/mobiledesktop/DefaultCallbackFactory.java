/*
 * Converter whose type is DefaultCallback. convert returns a new DefaultCallback only for a null
 * provider and throws ClassCastException for any non-null one.
 */
package com.motorola.mobiledesktop;

public final class DefaultCallbackFactory implements Converter {
    @Override
    public Class getType() {
        return DefaultCallback.class;
    }

    @Override
    public BaseCallback convert(ClassProvider classProvider) {
        if (classProvider != null) {
            throw new ClassCastException();
        }
        return new DefaultCallback();
    }
}
