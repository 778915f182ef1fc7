/*
 * Two-valued outcome of a cache lookup: either HIT or MISS.
 */
package com.motorola.mobiledesktop;

public enum CacheResult {
    HIT,
    MISS;

    CacheResult() {
    }
}
