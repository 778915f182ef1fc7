/*
 * Enumerates five constants, COUNTER through TABLE, with ordinals in declaration order.
 */
package com.motorola.mobiledesktop;

public enum MetricType {
    COUNTER,
    RATE,
    RATIO,
    GAUGE,
    TABLE
}
