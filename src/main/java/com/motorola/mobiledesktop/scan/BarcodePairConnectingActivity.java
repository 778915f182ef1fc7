package com.motorola.mobiledesktop.scan;

import util.Logger;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.PairServiceHelper;

/**
 * Handles a scanned pairing QR code by inviting the encoded client through PairServiceHelper, and
 * finishes once connected.
 */
public class BarcodePairConnectingActivity extends BaseBarcodeConnectingActivity {

    private static final String TAG = "BarcodePairConnectingActivity";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other request kind leaves the activity open without starting a connection.
        if (!barcodeRequest.isPairRequest()) {
            Logger.i(TAG, "onCreate is not pair qr code");
            return;
        }
        // serviceHelper is assigned before the listener is registered and connecting starts.
        serviceHelper = PairServiceHelper.getInstance(getApplicationContext());
        registerConnectListener();
        super.startConnecting();
        Logger.d(TAG, "createConnect");
        try {
            RemoteClient remoteClient = barcodeRequest.requestInfo.getWsData();
            if (barcodeRequest.requestInfo != null) {
                // The source is set to "2" before the invite, as the proxy and webcam flows also
                // do.
                remoteClient.setSource(("2"));
                PairServiceHelper.getInstance(getApplicationContext()).inviteConnect(remoteClient);
            }
        } catch (Exception e) {
            Logger.e(TAG, "createConnect error!", e);
        }
    }

    @Override
    public final void cancelConnect() {
        Logger.d(TAG, "cancelConnect");
        PairServiceHelper helper = PairServiceHelper.getInstance(getApplicationContext());
        Logger.d("PairServiceHelper", "cancelConnect");
        // Only sets the flag on the shared helper; no call here stops the invite.
        helper.connectCancelled = true;
    }

    @Override
    public final void onConnect(RemoteClient remoteClient) {
        super.onConnect(remoteClient);
        Logger.d(TAG, "onConnect");
        finish();
    }
}
