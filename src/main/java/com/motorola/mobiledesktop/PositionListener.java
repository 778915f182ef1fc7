/*
 * Callback that receives the index of a position that changed.
 */
package com.motorola.mobiledesktop;

public interface PositionListener {
    void onPositionChanged(int changedPosition);
}
