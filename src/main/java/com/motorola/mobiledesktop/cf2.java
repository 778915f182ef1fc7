/*
 * Converter reporting CopyProviderImpl as its type. convert accepts only a null configuration,
 * throwing IllegalArgumentException for any other, and returns a new CopyProviderImpl keyed by
 * ClassIntKey with its flag false.
 */
package com.motorola.mobiledesktop;

public final class cf2 implements Converter {
    @Override
    public Class getType() {
        return CopyProviderImpl.class;
    }

    @Override
    public BaseCallback convert(ClassProvider classProvider) {
        if (classProvider != null) {
            throw new IllegalArgumentException("Expected a configuration of type DefaultCopyProviderConfiguration but got ".concat(classProvider.getClass().getSimpleName()));
        }
        if (classProvider != null) {
            throw new ClassCastException();
        }
        return new CopyProviderImpl(null, ClassIntKey.class, false);
    }
}
