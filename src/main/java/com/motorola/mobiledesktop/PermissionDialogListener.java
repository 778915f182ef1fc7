package com.motorola.mobiledesktop;

/**
 * Buttons of the camera-permission dialog shown before pairing by QR code (ScanFragment hands its
 * listener, StateHolder4 kind 17, to its permission precondition): add the device another way, or
 * go to the app's settings to grant the permission.
 */
public interface PermissionDialogListener {
    void onAddDevice();

    void onGoSetting();
}
