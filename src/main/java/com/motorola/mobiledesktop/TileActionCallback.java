package com.motorola.mobiledesktop;

/**
 * Run when the user answers a tip or permission dialog (DialogClickListener7 calls it before the
 * dialog is dismissed).
 */
public interface TileActionCallback {
    void onAction();
}
