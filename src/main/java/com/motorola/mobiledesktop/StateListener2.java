/*
 * Single-method callback that receives the new on/off state as a boolean.
 */
package com.motorola.mobiledesktop;

public interface StateListener2 {
    void onStateChanged(boolean isOn);
}
