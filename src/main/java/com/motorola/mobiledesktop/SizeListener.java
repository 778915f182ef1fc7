/*
 * Single-method callback that receives two int values through onDimensionsChanged.
 */
package com.motorola.mobiledesktop;

public interface SizeListener {
    void onDimensionsChanged(int i, int i2);
}
