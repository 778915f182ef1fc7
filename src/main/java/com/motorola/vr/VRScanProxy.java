/*
 * Starts an external barcode scanner for the scan activity and reports whether the launch request
 * went out. The constructor attaches a lifecycle observer that fills launcher during onCreate and
 * clears activity on destroy, so a launch works only between those two events. Scan results come
 * back later through the registered result callback, not through the return value.
 */
package com.motorola.vr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.SystemProperties;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.ToolHelper;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.vr.ui.VRScanQRCodeActivity;

public final class VRScanProxy {
    public VRScanQRCodeActivity activity;
    public final StateHolder4 holder;
    public ActivityResultLauncher launcher = null;

    public VRScanProxy(VRScanQRCodeActivity vRScanQRCodeActivity, StateHolder4 stateHolder4) {
        this.activity = vRScanQRCodeActivity;
        this.holder = stateHolder4;
        vRScanQRCodeActivity.getLifecycle().addObserver(new ActivityLifecycleObserver(this));
    }

    public final boolean launchScanQRCodeOnVRDevice() {
        MotoDesktopLog.debug("VRScanProxy", "launchScanQRCodeOnVRDevice");
        // Returns false before onCreate has registered the launcher, or after onDestroy has
        // cleared the activity.
        if (this.launcher == null || this.activity == null) {
            return false;
        }
        // The scan intent action can be overridden by a debug system property
        String str = SystemProperties.get("persist.debug.qrcode_scan_intent", "android.intent.action.GET_BARCODE");
        Intent intent = new Intent(str);
        // Only the ZXing scan action gets the extra that limits scanning to QR codes; the default
        // GET_BARCODE action is sent without extras.
        if ("com.google.zxing.client.android.SCAN".equals(str)) {
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        }
        try {
            MotoDesktopLog.debug("VRScanProxy", "ready to launcher intentName: " + str);
            this.launcher.launch(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            MotoDesktopLog.warn("VRScanProxy", "Failed to launch external QRCode reader for " + e);
            return false;
        } catch (Exception e2) {
            ToolHelper.logError(e2, "Failed for unexpected exception: ", "VRScanProxy");
            return false;
        }
    }
}
