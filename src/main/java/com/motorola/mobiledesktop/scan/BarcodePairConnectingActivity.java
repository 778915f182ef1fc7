/*
 * Handles a scanned pairing code: once the base activity has set up scanData, it checks that the
 * code is a pair code, points serviceHelper at PairServiceHelper, registers for connect events,
 * enters the connecting state and sends an invite built from the scanned client data. Cancelling
 * only raises a flag on the shared helper, and a successful connection closes the screen.
 */
package com.motorola.mobiledesktop.scan;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.PairServiceHelper;

public class BarcodePairConnectingActivity extends BaseBarcodeConnectingActivity {

    private static final String TAG = "BarcodePairConnectingActivity";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For any other kind of code the method returns at once, with no helper assigned and no
        // invite sent.
        if (!scanData.isPairBarcode()) {
            MotoDesktopLog.i(TAG, "onCreate is not pair qr code");
            return;
        }
        // Assigned ahead of the listener registration and startConnecting below.
        serviceHelper = PairServiceHelper.getInstance(getApplicationContext());
        registerConnectListener();
        super.startConnecting();
        MotoDesktopLog.d(TAG, "createConnect");
        // Any exception while reading the scan data or sending the invite is only logged, and the
        // screen stays in its connecting state.
        try {
            RemoteClient remoteClient = scanData.scanBean.getWsData();
            if (scanData.scanBean != null) {
                remoteClient.setSource(("2"));
                PairServiceHelper.getInstance(getApplicationContext()).inviteConnect2(remoteClient);
            }
        } catch (Exception e) {
            MotoDesktopLog.e(TAG, "createConnect error!", e);
        }
    }

    @Override
    public final void cancelConnect() {
        MotoDesktopLog.d(TAG, "cancelConnect");
        PairServiceHelper helper = PairServiceHelper.getInstance(getApplicationContext());
        MotoDesktopLog.d("PairServiceHelper", "cancelConnect");
        // Nothing is sent to the remote side here; the flag is just set on the helper's single
        // shared instance.
        helper.connectCancelled = true;
    }

    @Override
    public final void onConnect(RemoteClient remoteClient) {
        super.onConnect(remoteClient);
        MotoDesktopLog.d(TAG, "onConnect");
        // The base onConnect runs first, then this screen closes.
        finish();
    }
}
