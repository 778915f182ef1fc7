package com.motorola.mobiledesktop;

/**
 * Result of a permission/confirmation step handed to its owner (ViewContainer mode 20 for
 * SyncWallPaperConditionActivity): confirmed, cancelled, or finished.
 */
public interface ConfirmCallback {
    void onConfirmed();

    void onCancelled();

    void onFinish();
}
