/*
 * An enum of three constants, PRC, ROW and GLOBAL, with ordinals 0 to 2.
 */
package com.motorola.mobiledesktop;

public enum ScopeLevel {
    PRC,
    ROW,
    GLOBAL
}
