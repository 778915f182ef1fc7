/*
 * Handles a scanned remote-desktop code. The base class parses the intent text; when the raw text
 * contains the connection marker, the marker is stripped and the rest is re-parsed as JSON into
 * the scan bean unless its version starts with "1.". An admin-disabled RDP and a busy or
 * unsuitable connection type each end in a tip dialog whose listener carries its own state.
 * Otherwise the activity shows the connecting view, listens on RdpServiceHelper and invites the
 * client. A connect opens the dashboard, and cancelConnect tells the peer to stop before resetting
 * the helper.
 */
package com.motorola.mobiledesktop.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.BarcodeRdpFinishListener;
import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.RdpData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

import org.json.JSONObject;

public class BarcodeRdpConnectingActivity extends BaseBarcodeConnectingActivity {
    public DialogHelper dialogHelper;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = new DialogHelper();
        String barcodeResult = scanData.rawText;
        // Example: the marker followed by {"version":"3.0",...} leaves just the JSON after
        // replace; "3.0" does not start with "1." so Gson rebuilds the bean, while "1.2" keeps the
        // bean the base parser made.
        if (!TextUtils.isEmpty(barcodeResult) && barcodeResult.contains("motorolardpconnection")) {
            try {
                String json = barcodeResult.replace("motorolardpconnection", "");
                // any version other than 1.x is an rdp 3.0+ qr code
                if (!BarcodeParser.getStringFromJsonObject("version", new JSONObject(json)).startsWith("1.")) {
                    MotoDesktopLog.debug("BarcodeParser", "rdp3.0+ qrcode");
                    scanData.scanBean = new Gson().fromJson(json, ScanBean.class);
                }
            } catch (Exception e) {
                MotoDesktopLog.debug("BarcodeParser", "parse barcode error:" + e.toString());
            }
        }
        // Checked before the connection type, so a disabled RDP wins over any state; the return
        // skips the view setup and the invite.
        if (!MotoSettingsUtils.isRdpEnabled(getApplicationContext())) {
            dialogHelper.showTipDialog(this, getString(R.string.main_disable_reason_admin_disable_pc), new BarcodeRdpFinishListener(this, DEFAULT_STATE));
            MotoDesktopLog.warnNoDetail("BarcodeRdpConnectingActivity", "onCreate thinkshield disable it");
            return;
        }
        // Types 1, 2 and 3 each stop the flow with a dialog; any other value goes on to connect.
        int i = networkMonitor.connectType;
        if (i == 1) {
            dialogHelper.showTipDialog(this, getString(R.string.function_already_in_use, new Object[]{getString(R.string.main_service_mobile_desktop)}), new BarcodeRdpFinishListener(this, 1));
            MotoDesktopLog.warnNoDetail("BarcodeRdpConnectingActivity", "onCreate already in use");
        } else if (i == 3 || i == 2) {
            dialogHelper.showTipDialog(this, getString(R.string.scan_can_not_connect_rdp), new BarcodeRdpFinishListener(this, 2));
        } else {
            initViews();
            serviceHelper = RdpServiceHelper.getInstance(getApplicationContext());
            if (serviceHelper != null) {
                serviceHelper.addServiceStatusListener(this);
            }
            MotoDesktopLog.debug("BarcodeRdpConnectingActivity", "createConnect");
            try {
                // A null bean or a null client only logs a warning, and the connecting view stays
                // up.
                RemoteClient remoteClient = scanData.scanBean != null ? scanData.scanBean.getWsData() : null;
                if (remoteClient != null) {
                    remoteClient.setSource("2");//qr code request
                    RdpServiceHelper.getInstance(getApplicationContext()).inviteConnect2(remoteClient);
                } else {
                    MotoDesktopLog.warn("BarcodeRdpConnectingActivity", "createConnect error, RemoteClient maybe is null, pls check the qrcode data!");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("BarcodeRdpConnectingActivity", "createConnect error!", e);
            }
        }
    }

    @Override
    public final void onConnect(RemoteClient client) {
        super.onConnect(client);
        MotoDesktopLog.debug("BarcodeRdpConnectingActivity", "onConnect");
        // super.onConnect has already posted status 2 to the view model when the dashboard opens.
        startActivity(new Intent(this, DashBoardActivity.class));
        finish();
    }

    @Override
    public final void cancelConnect() {
        MotoDesktopLog.debug("BarcodeRdpConnectingActivity", "cancelConnect");
        RdpServiceHelper rdpServiceHelper = RdpServiceHelper.getInstance(getApplicationContext());
        MotoDesktopLog.debug("RdpServiceHelper", "cancelConnect status:" + rdpServiceHelper.getConnectStatus());
        // The stop message is sent on a clone with service id 1 and an empty sending queue; with
        // no stored client nothing is sent.
        if (rdpServiceHelper.remoteClient != null) {
            RemoteClient client = rdpServiceHelper.remoteClient.clone();
            client.setServiceId(1);
            client.getSendingQueue().clear();
            RdpData data = new RdpData("1.0.0", 4);
            rdpServiceHelper.connectionManager.sendDataWithSource(client, data, false, false);
        }
        // Runs whether or not a client was stored.
        rdpServiceHelper.reset();
    }
}
