/*
 * Holds one DeviceStateCache built once at class initialisation, with an empty HashSet store and a
 * new AppViewModel2; every reader of DEFAULTS shares that instance.
 */
package com.motorola.mobiledesktop;

import java.util.HashSet;

public abstract class SharedDefaults {
    public static final DeviceStateCache DEFAULTS;

    static {
        DeviceStateCache cache = new DeviceStateCache();
        cache.store = new HashSet<>();
        cache.cacheHolder = new AppViewModel2();
        DEFAULTS = cache;
    }
}
