package com.motorola.mobiledesktop;

/**
 * Registered with BleConnectionRegistry; told on every system locale change so locale-dependent
 * text (notifications, app-stream lists, clipboard session) is rebuilt.
 */
public interface RefreshListener {
    void onRefresh();
}
