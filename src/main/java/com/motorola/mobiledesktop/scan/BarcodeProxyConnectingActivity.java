/*
 * Handles a scanned proxy code, which shares mobile data through HotspotServiceHelper. onCreate
 * runs its guards in order: the kind of code, the admin setting, whether the helper already
 * reports a connection, and capability 13. Every guard after the first shows an OK dialog that
 * closes the screen. Once all pass it registers for connect events, enters the connecting state
 * and invites the scanned client, keeping that client in a field so cancelConnect can name the
 * device. On connect it reports capability 13 and finishes.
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
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

public class BarcodeProxyConnectingActivity extends BaseBarcodeConnectingActivity {

    private static final String TAG = "BarcodeProxyConnectingActivity";
    public static final int PROXY_CODE = 0;
    /**
     * Set only once every guard in onCreate has passed; cancelConnect reads its device id.
     */
    public RemoteClient remoteClient;
    public SwitchDialogManager switchDialogManager;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first check so that each early exit which shows a dialog has a
        // manager to use.
        switchDialogManager = new SwitchDialogManager();
        if (!scanData.isProxyBarcode()) {
            MotoDesktopLog.i(TAG, "onCreate is not proxy qr code");
            return;
        }
        // The dialog's callback is this::finish, so confirming it closes the screen instead of
        // leaving an empty connecting view.
        if (!MotoSettingsUtils.isProxyEnabled(getApplicationContext())) {
            switchDialogManager.showOkDialog(
                    this,
                    getString(R.string.main_disable_reason_admin_disable_pc),
                    this::finish);
            MotoDesktopLog.i(TAG, "onCreate thinkshield disable it");
            return;
        }
        HotspotServiceHelper helper = HotspotServiceHelper.getInstance(getApplicationContext());
        // Assigned before the status check, so serviceHelper is set even when the in-use dialog
        // exits early.
        serviceHelper = helper;
        // 检测是否有设备连接上
        int firstDeviceStatus = helper.getConnectStatus();
        // Status values 2 and 1 both count as in use; any other value lets the flow go on.
        if (2 == firstDeviceStatus
                || 1 == firstDeviceStatus) {
            String msg =
                    getString(
                            R.string.function_already_in_use,
                            getString(R.string.main_service_share_mobile_data));
            switchDialogManager.showOkDialog(this,
                    msg, this::finish);
            MotoDesktopLog.i(TAG, "onCreate already in use");
            return;
        }

        // Capability 13 is the same value reported through onCapabilityConnected once a connection
        // succeeds.
        if (!ReadyForCapabilityManager.getInstance(this).hasCapability(13)) {
            switchDialogManager.showOkDialog(
                    this,
                    getString(R.string.scan_capability_disable_tip),
                    this::finish);
            MotoDesktopLog.i(TAG, "onCreate hotspot capability is disabled");
            return;
        }

        registerConnectListener();
        super.startConnecting();
        MotoDesktopLog.d(TAG, "createConnect");

        // Errors while reading the scan data or inviting are logged only; the screen stays in its
        // connecting state.
        try {
            remoteClient = scanData.scanBean.getWsData();
            if (remoteClient != null) {
                remoteClient.setSource(("2"));
                HotspotServiceHelper.getInstance(getApplicationContext())
                        .inviteConnect2(remoteClient);
            }
        } catch (Exception e) {
            MotoDesktopLog.e(TAG, "createConnect error!", e);
        }
    }

    @Override
    public final void cancelConnect() {
        MotoDesktopLog.d(TAG, "cancelConnect");
        // Cancels by the scanned device's id, so it relies on remoteClient having been set in
        // onCreate.
        HotspotServiceHelper.getInstance(getApplicationContext())
                .cancelConnect(remoteClient.getDeviceId());
    }

    @Override
    public final void onConnect(RemoteClient remoteClient) {
        super.onConnect(remoteClient);
        MotoDesktopLog.d(TAG, "onConnect");
        // Reports the same capability number that onCreate checked before connecting.
        onCapabilityConnected(13);
        finish();
    }
}
