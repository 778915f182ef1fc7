package com.motorola.mobiledesktop;

/**
 * Possible results from attempting to cache lookup.
 */
public enum LookupResult2 {
    /**
     * Cache hit.
     */
    HIT,

    /**
     * Cache miss.
     */
    MISS_PRESENT,

    /**
     * Cache miss.
     */
    MISS_NOT_PRESENT,

    /**
     * Cache failure.
     */
    FAILURE
}
