/*
 * Test screen for the wireless webcam path. Once the camera permission is found or granted,
 * setupWifiAddress works out the device's Wi-Fi IPv4 address, shows an srtp URL for it and fetches
 * the WebcamManager singleton. The start/stop button then starts the host on the non-USB profile
 * with this activity's callback. The other buttons send fixed JSON commands to the registered
 * camera client through WirelessWebCameraService.sendCommandToClient. A streaming-stopped message
 * or destruction of the activity stops the host session.
 */
package com.motorola.mobiledesktop.ipcamera.testui;

import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ipcamera.WebcamManager;
import com.motorola.mobiledesktop.ipcamera.WirelessWebCameraService;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.Locale;

public class IpCameraActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Defaults kept when Wi-Fi reports no address; startHost receives these values.
     */
    private String hostIp = "192.168.201.161";
    private String clientIp = "192.168.201.162";
    private static String[] requiredPermissions = new String[]{"android.permission.CAMERA"};
    private TextView addressView;
    /**
     * Only code 3 is acted on, which messageNames lists as MESSAGE_STREAMING_STOPPED and
     * onCameraClosed sends; it stops the host session.
     */
    private WebcamManager.CallbackListener callback = new WebcamManager.CallbackListener() {
        @Override
        public void onMessage(int message, int port, String statusText, String lastCommand) {
            MotoDesktopLog.debug("IpCameraActivity", "onMessage message:" + message + ", port:" + port + ", UVC:" + lastCommand);
            switch (message) {
                case 3:
                    stopScreenCapture();
                    return;
                default:
                    return;
            }
        }

        public void onError(Exception e, int port) {
        }
    };
    /**
     * Either 0 or 1; each flip_state click flips it and sends the new value as the state.
     */
    private int toggleState = 0;
    private int adjustLevel = 0;
    private int maxLevel = 100;
    private String streamUrl;
    WebcamManager webcamManager;

    private void stopScreenCapture() {
        // webcamManager is null until setupWifiAddress runs, for example when the permission was
        // refused, so this check keeps onDestroy and start_camera from failing.
        if (this.webcamManager != null) {
            this.webcamManager.stop2();
        }
        MotoDesktopLog.debug("IpCameraActivity", "StopScreenCapture: ");
    }

    private void setupWifiAddress() {
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService("wifi")).getConnectionInfo();
        String url = "";
        if (info != null) {
            int ipAddress = info.getIpAddress();
            // getIpAddress stores the first octet in the low byte, so shifting by 0, 8, 16 and 24
            // yields the octets in order: low byte 1 up to high byte 4 prints as 1.2.3.4.
            String ipStr = String.format(Locale.ENGLISH, "%d.%d.%d.%d", new Object[]{Integer.valueOf(ipAddress & 255), Integer.valueOf((ipAddress >> 8) & 255), Integer.valueOf((ipAddress >> 16) & 255), Integer.valueOf((ipAddress >> 24) & 255)});
            // An all-zero address means none was assigned, so hostIp keeps its default, yet the
            // URL below is still built from ipStr.
            if (!ipStr.equalsIgnoreCase("0.0.0.0")) {
                this.hostIp = ipStr;
            }
            MotoDesktopLog.debug("IpCameraActivity", "wifi ip: " + this.hostIp);
            url = "srtp://" + ipStr + ":" + "6464";
        }
        // streamUrl stays empty when WifiInfo is null, which makes start_stop show the toast
        // instead of starting.
        this.streamUrl = url;
        if (this.streamUrl != null) {
            this.addressView.setText(this.streamUrl);
        }
        this.webcamManager = WebcamManager.getInstance(getApplicationContext());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start /*2131296602*/:
                WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 3}");
                return;
            case R.id.stop /*2131296603*/:
                // Falls out of the switch to send command 5 after it; every other case returns.
                break;
            case R.id.start_stop /*2131296992*/:
                // Also protects against a null webcamManager: streamUrl is null until
                // setupWifiAddress runs, and TextUtils.isEmpty treats null as empty.
                if (TextUtils.isEmpty(this.streamUrl)) {
                    Toast.makeText(this, "network abnormal！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // false selects the non-USB branch of startHost, so the lower bitrate is used.
                this.webcamManager.startHost(this.callback, this.hostIp, this.clientIp, 6466, false);
                MotoDesktopLog.debug("IpCameraActivity", "StartScreenCapture: ");
                return;
            case R.id.auto_adjust /*2131296394*/:
                WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 7}");
                return;
            case R.id.range_adjust /*2131296396*/:
                // Steps the level by 10 and wraps back to 0 once the maximum is reached
                if (this.adjustLevel < this.maxLevel) {
                    this.adjustLevel += 10;
                } else {
                    this.adjustLevel = 0;
                }
                // With a maximum of 100, the levels sent run 10, 20 and so on up to 100, then 0,
                // then 10 again.
                String command = "{\"ver\": 1,\"cmd\": 9, \"data\": {\"state\": " + this.adjustLevel + "}}";
                WirelessWebCameraService.sendCommandToClient(command);
                return;
            case R.id.flip_state /*2131296410*/:
                if (this.toggleState == 0) {
                    this.toggleState = 1;
                    WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 8, \"data\": {\"state\": 1}}");
                    return;
                }
                this.toggleState = 0;
                WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 8, \"data\": {\"state\": 0}}");
                return;
            case R.id.rotate_state /*2131296412*/:
                WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 10, \"data\": {\"state\": 0, \"sensitivity\": 0, \"size\": 0}}");
                return;
            case R.id.open_camera /*2131296784*/:
                WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 6}");
                return;
            case R.id.start_camera /*2131296998*/:
                // Ends the host session through stop2.
                stopScreenCapture();
                return;
            case R.id.stop_camera /*2131297011*/:
                WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 4}");
                return;
            default:
                return;
        }
        WirelessWebCameraService.sendCommandToClient("{\"ver\": 1,\"cmd\": 5}");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_camera);
        this.addressView = (TextView) findViewById(R.id.server_address);
        boolean allPermissionsGranted = true;
        for (String permission : requiredPermissions) {
            // 0 is PERMISSION_GRANTED; the loop stops at the first permission that is missing.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != 0) {
                allPermissionsGranted = false;
                break;
            }
        }
        if (allPermissionsGranted) {
            setupWifiAddress();
        } else {
            // The result arrives in onRequestPermissionsResult under the same request code.
            ActivityCompat.requestPermissions(this, requiredPermissions, 10001);
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("IpCameraActivity", "onDestroy");
        stopScreenCapture();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            // Only the first result is checked, which covers the single permission requested.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                new AlertDialog.Builder(this, R.style.FilesAlertDialogTheme).setTitle("warning").setMessage("pls apply camera Permission firstly").setPositiveButton("sure", new PermissionDialogListener(this)).show();
            } else {
                setupWifiAddress();
            }
        }
    }
}
