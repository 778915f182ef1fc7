package com.motorola.mobiledesktop;

/**
 * Enum with two constants, REMOVED and MISS, and no fields or behaviour.
 */
public enum CacheOutcome {
    REMOVED,
    MISS;

    CacheOutcome() {

    }
}
