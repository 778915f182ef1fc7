/*
 * A callback with no arguments and no result, run only for its effect.
 */
package com.motorola.mobiledesktop;

public interface VoidCallback {
    void invoke();
}
