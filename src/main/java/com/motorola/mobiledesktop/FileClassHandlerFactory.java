/*
 * Marker that reports FileClassHandler as its type and wraps a ClassProvider, which must be a
 * FileClassProvider, in a new FileClassHandler.
 */
package com.motorola.mobiledesktop;

public final class FileClassHandlerFactory implements Marker {

    @Override
    public Class getType() {
        return FileClassHandler.class;
    }

    @Override
    public BaseListener convert(ClassProvider classProvider) {
        return new FileClassHandler((FileClassProvider) classProvider);
    }
}
