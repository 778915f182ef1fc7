/*
 * Declares accessors for a key type, a value type, all types, a class loader and four cache or
 * index objects.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;

public interface TypeMetadata {
    Class getKeyType();

    Class getValueType();

    Collection getAllTypes();

    ClassLoader getClassLoader();

    AppHelper getFieldCache();

    CacheWriter getMethodCache();

    CacheLoader getConstructorCache();

    ClientRegistry getAnnotationIndex();
}
