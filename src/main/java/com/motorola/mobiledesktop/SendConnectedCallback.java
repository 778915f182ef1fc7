package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the "rdp/connect/success" notice that ScanResultTask kind 20 posts to the PC after a
 * scanned RDP connection is up. The notice needs nothing back (the tree shows no use of the
 * reply), so the outcome is logged under the request's tag and the response is closed.
 */
public final class SendConnectedCallback implements Callback {
    public final BarcodeResultActivity activity;
    public final String url;

    public SendConnectedCallback(BarcodeResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        MotoDesktopLog.debug("BarcodeResultActivity", "sendConnected - onFailure:" + this.url + ", " + e);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            MotoDesktopLog.debug("BarcodeResultActivity", "sendConnected - onResponse:" + this.url + ", code:" + response.code());
        } finally {
            response.close();
        }
    }
}
