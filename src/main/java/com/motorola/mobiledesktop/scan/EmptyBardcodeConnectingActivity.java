/*
 * Forwards a scanned barcode string, taken from the "BARCODE_RESULT" intent extra, to the activity
 * that handles its kind, and calls finish() on every path so this activity never stays on screen.
 * The checks run in a fixed order: pending onboarding, then whether the parser recognizes the text
 * at all, then dongle codes, then the owner-account check, then the RDP 2, RDP 3, proxy, file and
 * pair checks. Any remaining RDP-flagged code goes to the RDP connecting screen. Each parser check
 * may reparse and overwrite parser.scanBean, so the file branch reads it right after isFileBarcode
 * filled it.
 */
package com.motorola.mobiledesktop.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.pairing.ui.ParingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches a scanned barcode to the activity that handles its type.
 */
public class EmptyBardcodeConnectingActivity extends Activity {

    private static final String TAG = "EmptyBardcodeConnectingActivity";
    /**
     * Kept as a field so the file branch can read the scanBean left by the most recent check.
     */
    public BarcodeParser parser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate");

        // Onboarding takes precedence over any barcode: the user is sent to the main activity and
        // the barcode is dropped.
        if (Utils.isOnboardingPending(EmptyBardcodeConnectingActivity.this)) {
            MotoDesktopLog.debug(TAG, "onCreate goto On Boarding view");
            Intent intent = new Intent(this, R4MainActivity.class);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intent);
            finish();
            return;
        }

        // May be null or empty; the parser then reports the text as unrecognized and the activity
        // just finishes.
        String barcodeString = getIntent().getStringExtra("BARCODE_RESULT");

        parser = new BarcodeParser(barcodeString);
        //usable check
        if (!parser.isRecognizedBarcode()) {
            finish();
            return;
        }

        // Dongle codes are routed before the owner-account check, so they reach the result screen
        // even from a secondary user.
        if (parser.isDongleBarcode()) {
            Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, BarcodeResultActivity.class);
            intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
            finish();
            return;
        }

        if (!UtilityHub.isInOwnerAccount(EmptyBardcodeConnectingActivity.this)) {
            ActionNoticeCommonDialogActivity.showMultiUserNotSupportedDialog();
            finish();
            return;
        }

        // Order matters because the checks overlap: isRdp2Barcode accepts a version starting "1.",
        // isRdp3Barcode accepts only other versions with service id 1, and the proxy, file and
        // pair checks look at the service id alone (13, 2 and 19).
        if (parser.isRdp2Barcode()) {
            Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, BarcodeResultActivity.class);
            intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
            finish();
        } else if (parser.isRdp3Barcode()) {
            Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, ParingActivity.class);
            intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
            finish();
        } else if (parser.isProxyBarcode()) {
            Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, ParingActivity.class);
            intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
            finish();
        } else if (parser.isFileBarcode()) {
            boolean isContinue = true;
            // remoteClient is non-null here because isFileBarcode returned true only with wsData
            // present, and nothing has reparsed since.
            List<DeviceBean> ddeviceList = MotoDiscoveryManager.getInstance(EmptyBardcodeConnectingActivity.this).getDeviceList();
            RemoteClient remoteClient = parser.scanBean.getWsData();
            MotoDesktopLog.debug(TAG, "onCreate list = " + ddeviceList.size());
            // Only the first discovered device with the scanned device id is examined; a match
            // with no connected client breaks out and still opens the file connecting screen.
            for (DeviceBean deviceBle : ddeviceList) {
                if (remoteClient != null && remoteClient.getDeviceId().equals(deviceBle.getDeviceId())) {
                    ConnectivityManager2 connectionManager = ConnectivityManager2.getInstance(this);
                    Object client = null;
                    client = connectionManager.findConnectedRemoteClient(remoteClient.getDeviceId());
                    // An existing connection for this id means a file channel is already open: the
                    // device is stored as a QR-code device, a toast is shown, and the connecting
                    // screen is skipped.
                    if (client != null) {
                        deviceBle = new DeviceBean(remoteClient, 16383, "2");
                        MotoDiscoveryManager.getInstance(this).putQrcodeDevice(remoteClient.getDeviceId(), deviceBle);
                        ToastHelper.makeText(this, R.string.scan_file_channel_exist, Toast.LENGTH_LONG).show();
                        MotoDesktopLog.warnNoDetail(TAG, "onCreate file qrcode channel already exist ");
                        isContinue = false;
                        break;
                    }
                    break;
                }
            }
            if (isContinue) {
                Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, BarcodeFileConnectingActivity.class);
                intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
                Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
                MotoDesktopLog.debug(TAG, "onCreate start BarcodeFileConnectingActivity ");
            }
            finish();
        } else if (parser.isPairBarcode()) {
            Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, ParingActivity.class);
            intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
            finish();
        } else {
            // Reached by RDP-flagged codes that match none of the checks above, for example one
            // with service id 3 and a version not starting "1.", since isWebcamBarcode is not
            // consulted here.
            MotoDesktopLog.debug(TAG, "onCreate, there is not support this QR code, handle it as the default service id to start BarcodeRdpConnectingActivity ");
            Intent intentBarcode = new Intent(EmptyBardcodeConnectingActivity.this, BarcodeRdpConnectingActivity.class);
            intentBarcode.putExtra("BARCODE_RESULT", barcodeString);
            Utils.startActivityWithBounds(EmptyBardcodeConnectingActivity.this, intentBarcode);
            finish();
        }
    }
}
