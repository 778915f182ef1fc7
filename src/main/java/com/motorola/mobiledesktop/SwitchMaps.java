/*
 * Holds ordinal-to-case tables filled once in a static initializer. Listed ordinals get case
 * numbers starting at 1, and every other slot stays 0.
 */
package com.motorola.mobiledesktop;

import com.motorola.motocloudaccount.environment.Environment;

public abstract class SwitchMaps {
    /**
     * DEVELOPMENT maps to 1 and STAGING to 2; any other Environment value reads 0.
     */
    public static final int[] $SwitchMap$com$motorola$motocloudaccount$environment$Environment = new int[Environment.values().length];
    public static final int[] ordinalMap;

    static {
        // Each store swallows NoSuchFieldError, so a missing constant leaves its slot at 0 instead
        // of failing class initialization.
        try {
            $SwitchMap$com$motorola$motocloudaccount$environment$Environment[Environment.DEVELOPMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$motocloudaccount$environment$Environment[Environment.STAGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized by the length of EnumOrdinals.values(5); slots 2, 3 and 4 map to 1, 2 and 3.
        ordinalMap = new int[EnumOrdinals.values(5).length];
        try {
            ordinalMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
