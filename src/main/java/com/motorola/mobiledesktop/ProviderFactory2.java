/*
 * Converter for OnHeapCacheProvider: each convert call ignores its ClassProvider and returns a new
 * OnHeapCacheProvider.
 */
package com.motorola.mobiledesktop;

public final class ProviderFactory2 implements Converter {
    @Override
    public Class getType() {
        return OnHeapCacheProvider.class;
    }

    @Override
    public BaseCallback convert(ClassProvider classProvider) {
        return new OnHeapCacheProvider();
    }
}
