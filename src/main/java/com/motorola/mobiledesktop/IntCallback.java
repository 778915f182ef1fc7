/*
 * Callback that receives a single int value through onValue.
 */
package com.motorola.mobiledesktop;

public interface IntCallback {
    void onValue(int i);
}
