/*
 * Drives the scan activity's start-up through its lifecycle. On creation it registers the proxy's
 * result launcher and at once asks the activity's QR controller to start a scan. On destruction it
 * detaches itself and drops the proxy's activity reference.
 */
package com.motorola.vr;

import android.widget.Toast;

import com.motorola.mobiledesktop.ActionAdapter;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StateHolder4;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import com.motorola.vr.ui.VRScanQRCodeActivity;

class ActivityLifecycleObserver implements DefaultLifecycleObserver {
    public final VRScanProxy proxy;

    public ActivityLifecycleObserver(VRScanProxy vRScanProxy) {
        this.proxy = vRScanProxy;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        MotoDesktopLog.debug("VRScanProxy", "ActivityLifecycleObserver onCreate");
        VRScanProxy vRScanProxy = this.proxy;
        // Registration has to happen before the activity reaches STARTED, and onCreate meets that.
        // Scan results are handed to an ActionAdapter built around the proxy.
        vRScanProxy.launcher = vRScanProxy.activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionAdapter(vRScanProxy, 21)::accept2);
        StateHolder4 stateHolder4 = vRScanProxy.holder;
        AssistLog.logDebug("VRScanQRCodeActivity", "onLauncherReady");
        // The holder's value is taken to be the scan activity itself, so the launch starts right
        // after the launcher exists.
        VRScanQRCodeActivity vRScanQRCodeActivity = (VRScanQRCodeActivity) stateHolder4.value;
        // Close the activity if no scanner could be started
        if (!vRScanQRCodeActivity.qrController.launchScanQRCodeOnVRDevice()) {
            AssistLog.logWarning("VRScanQRCodeActivity", "launchScanQRCodeOnVRDevice fail");
            Toast.makeText(vRScanQRCodeActivity, vRScanQRCodeActivity.getResources().getString(R.string.open_scan_component_fail), Toast.LENGTH_SHORT).show();
            vRScanQRCodeActivity.finish();
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        VRScanProxy vRScanProxy = this.proxy;
        // Clearing activity makes the proxy's launchScanQRCodeOnVRDevice return false from now on,
        // instead of launching through a destroyed activity.
        vRScanProxy.activity.getLifecycle().removeObserver(this);
        vRScanProxy.activity = null;
    }
}
