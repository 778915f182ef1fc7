/*
 * Three possible outcomes of a lookup: found, not found, or failed.
 */
package com.motorola.mobiledesktop;

public enum LookupResult {
    HIT,
    MISS,
    FAILURE
}
