/*
 * Names two actions, PUT and NOOP.
 */
package com.motorola.mobiledesktop;

public enum StoreAction {
    PUT,
    NOOP
}
