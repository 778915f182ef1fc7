/*
 * Provider marker whose type is LoaderWriterProvider. Converting a null configuration yields a new
 * LoaderWriterProvider, and any non-null configuration is rejected with an
 * IllegalArgumentException that names its class.
 */
package com.motorola.mobiledesktop;

public final class CacheLoaderWriterProvider implements Marker {
    @Override
    public Class getType() {
        return LoaderWriterProvider.class;
    }

    @Override
    public BaseListener convert(ClassProvider cacheLoaderWriterConfiguration) {
        if (cacheLoaderWriterConfiguration != null) {
            throw new IllegalArgumentException("Expected a configuration of type DefaultCacheLoaderWriterProviderConfiguration but got " + cacheLoaderWriterConfiguration.getClass().getSimpleName());
        }
        if (cacheLoaderWriterConfiguration != null) {
            throw new ClassCastException();
        }
        return new LoaderWriterProvider();
    }
}
