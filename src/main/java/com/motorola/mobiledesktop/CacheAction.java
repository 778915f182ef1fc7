/*
 * An enum of three constants, HIT, PUT and NOOP, with ordinals 0 to 2.
 */
package com.motorola.mobiledesktop;

public enum CacheAction {
    HIT,
    PUT,
    NOOP
}
