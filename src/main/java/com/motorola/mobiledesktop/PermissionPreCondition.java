package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;

/**
 * The camera-permission precondition of pairing by QR code (ScanFragment). Built with tag 2, so
 * the base picks a random request code that handlePermissionResult matches. The base's
 * settings dialog (shown when the camera permission is denied for good) reports its buttons
 * through switchStore; here they go on to dialogListener: allow opens the app's settings and then
 * onGoSetting, cancel is onAddDevice (add the device another way). With no listener set the
 * buttons only do the base's part.
 */
public final class PermissionPreCondition extends BluetoothToggler {
    /** Set by ScanFragment while its view exists, cleared in onDestroy. */
    public PermissionDialogListener dialogListener;

    public PermissionPreCondition(int tag) {
        super(tag);
        this.switchStore = new SwitchDialogManager.DialogCallback() {
            @Override
            public void onConfirm() {
                PermissionDialogListener listener = PermissionPreCondition.this.dialogListener;
                if (listener != null) {
                    listener.onGoSetting();
                }
            }

            @Override
            public void onCancel() {
                PermissionDialogListener listener = PermissionPreCondition.this.dialogListener;
                if (listener != null) {
                    listener.onAddDevice();
                }
            }
        };
    }

    @Override
    public final String[] getRequiredPermissions() {
        return new String[]{"android.permission.CAMERA"};
    }

    @Override
    public final int resolveValue(int item, int value) {
        // The glyph-substitution role of the shared base; a permission precondition maps no values.
        throw new UnsupportedOperationException("permission precondition maps no values");
    }

    public final boolean isPermissionGranted() {
        return hasAllPermissions();
    }

    /**
     * Called once the pair conditions are met: asks for the camera permission when it is still
     * missing (the answer comes back through handlePermissionResult); with it granted the scan
     * simply goes on.
     */
    public final void startPairing(Activity activity) {
        if (isPermissionGranted()) {
            return;
        }
        requestMissingPermissions(activity);
    }
}
