/*
 * Handles a scanned webcam code through WebcamServiceHelper. onCreate checks the kind of code,
 * then the admin setting, then capability 3, and closes through an OK dialog when either of the
 * last two fails. Once all pass it sets the helper, registers for connect events, enters the
 * connecting state and invites the scanned client. Instead of an in-use check before inviting,
 * onResume closes the screen whenever the helper's status reads 2. Cancelling passes no device id,
 * and a successful connection reports capability 3 and finishes.
 */
package com.motorola.mobiledesktop.scan;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

public class BarcodeWebcamConnectingActivity extends BaseBarcodeConnectingActivity {

    private static final String TAG = "BarcodeWebcamConnectingActivity";
    public static final int WEBCAM_CODE = 0;
    public SwitchDialogManager switchDialogManager;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any guard so that every dialog exit below can use it.
        switchDialogManager = new SwitchDialogManager();
        if (!scanData.isWebcamBarcode()) {
            MotoDesktopLog.i(TAG, "onCreate is not webcam qr code");
            return;
        }
        // Confirming the dialog runs this::finish, so the screen closes.
        if (!MotoSettingsUtils.isWebcamEnabled(getApplicationContext())) {
            switchDialogManager.showOkDialog(
                    this,
                    getString(R.string.main_disable_reason_admin_disable_pc),
                    this::finish);
            MotoDesktopLog.i(TAG, "onCreate thinkshield disable it");
            return;
        }

        // Capability 3 is the value reported through onCapabilityConnected after a successful
        // connection.
        if (!ReadyForCapabilityManager.getInstance(this).hasCapability(3)) {
            switchDialogManager.showOkDialog(
                    this,
                    getString(R.string.scan_capability_disable_tip),
                    this::finish);
            MotoDesktopLog.i(TAG, "onCreate webcam capability is disabled");
            return;
        }
        // Assigned only after all guards pass, so a screen closed by a guard never sets
        // serviceHelper.
        serviceHelper = WebcamServiceHelper.getInstance(getApplicationContext());
        registerConnectListener();
        super.startConnecting();
        MotoDesktopLog.d(TAG, "createConnect");

        // A failure while reading the scan data or inviting is only logged.
        try {
            RemoteClient remoteClient = scanData.scanBean.getWsData();
            if (scanData.scanBean != null) {
                remoteClient.setSource(("2"));
                WebcamServiceHelper.getInstance(getApplicationContext())
                        .inviteConnect2(remoteClient);
            }
        } catch (Exception e) {
            MotoDesktopLog.e(TAG, "createConnect error!", e);
        }
    }

    @Override
    public final void cancelConnect() {
        MotoDesktopLog.d(TAG, "cancelConnect");
        // Passes null rather than a device id, unlike the proxy flow.
        WebcamServiceHelper.getInstance(getApplicationContext()).cancelConnect(null);
    }

    @Override
    public final void onConnect(RemoteClient remoteClient) {
        super.onConnect(remoteClient);
        MotoDesktopLog.d(TAG, "onConnect");
        // Reports the capability checked in onCreate, then closes the screen.
        onCapabilityConnected(3);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so an existing
        // status of 2 closes the screen before or during connecting.
        if (WebcamServiceHelper.getInstance(getApplicationContext()).connectStatus
                == 2) {
            finish();
        }
    }
}
