/*
 * Holds one DeviceBeanCache, created at class initialization and shared through a static field.
 */
package com.motorola.mobiledesktop;

public abstract class BeanCacheHolder {
    public static final DeviceBeanCache cache = new DeviceBeanCache();
}
