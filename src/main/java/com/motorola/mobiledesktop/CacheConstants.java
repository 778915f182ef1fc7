/*
 * Holds one int constant, DEFAULT_KEY, which is set to 0 when the class loads.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheConstants {
    public static final int DEFAULT_KEY;

    static {
        DEFAULT_KEY = 0;
        new ConcurrentHashMap();
    }
}
