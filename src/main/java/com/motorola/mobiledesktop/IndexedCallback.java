/*
 * Callback taking a frame and the integer index reported with it.
 */
package com.motorola.mobiledesktop;

public interface IndexedCallback {
    void onIndexed(ScopedFrame frame, int index);
}
