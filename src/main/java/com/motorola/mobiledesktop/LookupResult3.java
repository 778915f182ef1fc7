/*
 * Two-value result, REPLACED or MISS, for the outcome of a lookup.
 */
package com.motorola.mobiledesktop;

public enum LookupResult3 {
    REPLACED,
    MISS
}
