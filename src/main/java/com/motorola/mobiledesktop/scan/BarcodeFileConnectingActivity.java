/*
 * Starts a file-transfer connection from a scanned code. The base class parses the intent text,
 * and only a file code gets the connecting view, a status listener on the shared PairServiceHelper
 * and an invitation to the client carried in the code. The service then reports back through the
 * listener methods: onConnect posts a UI-thread task and closes the screen, while the base class
 * handles stop and failure.
 */
package com.motorola.mobiledesktop.scan;

import android.os.Bundle;

import com.motorola.mobiledesktop.PairServiceHelper;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public class BarcodeFileConnectingActivity extends BaseBarcodeConnectingActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned even for codes that are not file codes, so the base onDestroy always has a
        // helper to remove this listener from.
        serviceHelper = PairServiceHelper.getInstance(getApplicationContext());
        if (scanData.isFileBarcode()) {
            initViews();
            connectingTextView.setText(R.string.scan_enabling_file_transfer);
            if (serviceHelper != null) {
                serviceHelper.addServiceStatusListener(this);
            }
            MotoDesktopLog.debug("BarcodeFileConnectingActivity", "createConnect");
            // A failure while reading or inviting the client is only logged, and the screen stays
            // on the connecting view.
            try {
                RemoteClient remoteClient = scanData.scanBean.getWsData();
                if (remoteClient != null) {
                    remoteClient.setServiceId(19);
                    remoteClient.setSource("2");//qr code request
                    serviceHelper.inviteConnect2(remoteClient);
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("BarcodeFileConnectingActivity", "createConnect error!", e);
            }
        } else {
            // No layout is set and the activity is not finished on this path.
            MotoDesktopLog.warnNoDetail("BarcodeFileConnectingActivity", "onCreate is not file qr code");
        }
    }

    @Override
    public final void onConnect(RemoteClient client) {
        // super.onConnect posts the connected status to the view model before this screen closes.
        super.onConnect(client);
        MotoDesktopLog.debug("BarcodeFileConnectingActivity", "onConnect");
        runOnUiThread(new DispatchRunnable6(this, 13));
        finish();
    }

    @Override
    public final void cancelConnect() {
        MotoDesktopLog.debug("BarcodeFileConnectingActivity", "cancelConnect");
    }
}
