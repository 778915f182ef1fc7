/*
 * A single-method callback for signalling that the quick connect list should be refreshed.
 */
package com.motorola.mobiledesktop.desktop;

public interface MainViewCallback {
    void onQuickConnectListRefresh();
}
