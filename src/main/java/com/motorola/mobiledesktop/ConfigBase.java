/*
 * Abstract BaseCollector subtype whose class initialization first runs
 * ByteRangeChecker.ensureLoaded.
 */
package com.motorola.mobiledesktop;

public abstract class ConfigBase extends BaseCollector {
    public static final int DEFAULT_FLAGS = 0;

    static {
        ByteRangeChecker.ensureLoaded();
    }
}
