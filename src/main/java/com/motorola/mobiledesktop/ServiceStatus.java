/*
 * Three service states, whose order fixes ordinals 0, 1 and 2.
 */
package com.motorola.mobiledesktop;

public enum ServiceStatus {
    UNINITIALIZED,
    MAINTENANCE,
    AVAILABLE
}
