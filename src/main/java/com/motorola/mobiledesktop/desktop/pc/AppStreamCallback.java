/*
 * A single callback that signals that a list should be refreshed.
 */
package com.motorola.mobiledesktop.desktop.pc;

public interface AppStreamCallback {
    void onListRefresh();
}
