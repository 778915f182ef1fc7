/*
 * An enum of three constants, REMOVED, KEY_PRESENT and KEY_MISSING, with ordinals 0 to 2.
 */
package com.motorola.mobiledesktop;

public enum RemovalStatus {
    REMOVED,
    KEY_PRESENT,
    KEY_MISSING
}
