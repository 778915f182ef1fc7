/*
 * Callback interface that receives a single int value.
 */
package com.motorola.mobiledesktop;

public interface IntCallback2 {
    void onValue(int i);
}
