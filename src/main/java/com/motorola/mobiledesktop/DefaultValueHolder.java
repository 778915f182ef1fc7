/*
 * Holds one shared FontCacheManager built from the default FontCacheConfig.
 */
package com.motorola.mobiledesktop;

public abstract class DefaultValueHolder {
    public static final FontCacheManager DEFAULT = new FontCacheManager(FontCacheConfig.DEFAULT);
}
