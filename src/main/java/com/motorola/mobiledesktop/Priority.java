/*
 * Four priority levels from IMMEDIATE down to LOW, with ordinals in that order.
 */
package com.motorola.mobiledesktop;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
