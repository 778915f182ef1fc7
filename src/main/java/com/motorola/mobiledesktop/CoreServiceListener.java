package com.motorola.mobiledesktop;

/**
 * Told by CoreServiceConnection when the binding to the core service comes up, goes down or dies.
 */
public interface CoreServiceListener {
    void onCoreServiceConnected();

    void onCoreServiceDisconnected();

    void onCoreBindingDied();
}
