/*
 * Provides a test screen for the wireless webcam. onCreate checks the camera permission and, once
 * it is granted, setupWifiStream reads the Wi-Fi address, shows an srtp URL and fetches the shared
 * WebcamManager. Each button sends a JSON command with "ver" 1 and a "cmd" number from 3 to 10
 * through sendCommand, or starts or stops the host service. The angle and zoom buttons keep their
 * state in fields between clicks. CameraCallbackListener stops the service when message 3 arrives,
 * and onDestroy stops it as well.
 */
package com.motorola.mobiledesktop.webcam.testui;

import com.motorola.mobiledesktop.StringBuilderUtils;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.webcam.WebcamManager;

import androidx.core.content.ContextCompat;


import java.util.Locale;

public class IpCameraActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Checked in onCreate and requested with code 10001, which onRequestPermissionsResult matches.
     */
    public static String[] REQUIRED_PERMISSIONS = {"android.permission.CAMERA"};
    /**
     * Flips between 0 and 1 on each change_angle click and is sent as the command's state.
     */
    public int angleState = 0;
    public TextView statusText;
    public String streamUrl;
    public WebcamManager webcamManager;
    public CameraCallbackListener callbackListener = new CameraCallbackListener();
    /**
     * Replaced by the Wi-Fi address in setupWifiStream when one is known; clientIp stays fixed.
     * The settings webcam.test.host and webcam.test.client point both elsewhere (a run here: 127.0.0.1).
     */
    public String hostIp = System.getProperty("webcam.test.host", "192.168.201.161");
    public String clientIp = System.getProperty("webcam.test.client", "192.168.201.162");
    /**
     * zoomLevel steps by 10 per click and wraps to 0 once it reaches maxZoom.
     */
    public int zoomLevel = 0;
    public int maxZoom = 100;

    public final class CameraCallbackListener implements WebcamManager.CallbackListener {
        CameraCallbackListener() {
        }

        @Override
        public final void onError(int code, String message) {
        }

        @Override
        public final void onMessage(int message, int port, String host, String cameraId) {
            LogFormatter.logAppended(StringBuilderUtils.concat("onMessage message:", message, ", port:", port, ", UVC:"), cameraId, "IpCameraActivity");
            // Message 3 ends the host service through stopScreenCapture; every other message is
            // only logged.
            if (message == 3) {
                IpCameraActivity.this.stopScreenCapture();
            }
        }
    }

    public final void stopScreenCapture() {
        if (this.webcamManager != null) {
            this.webcamManager.stopHostService();
        }
        MotoDesktopLog.debug("IpCameraActivity", "StopScreenCapture: ");
    }

    /**
     * This is the only place webcamManager is assigned, so the command buttons work only after the
     * camera permission has been granted. With no connection info, streamUrl becomes empty and
     * start_ipcamera refuses to start.
     */
    public final void setupWifiStream() {
        String url;
        WifiInfo connectionInfo = ((WifiManager) getApplicationContext().getSystemService("wifi")).getConnectionInfo();
        if (connectionInfo != null) {
            int ipAddress = connectionInfo.getIpAddress();
            // getIpAddress packs the lowest byte first, so the int 0x04030201 prints its octets as
            // 1, 2, 3 and 4 in that order.
            String format = String.format(Locale.ENGLISH, "%d.%d.%d.%d", Integer.valueOf(ipAddress & 255), Integer.valueOf((ipAddress >> 8) & 255), Integer.valueOf((ipAddress >> 16) & 255), Integer.valueOf((ipAddress >> 24) & 255));
            // An all-zero address leaves hostIp at its previous value, but the URL below is still
            // built from the zeros, which makes streamUrl non-empty.
            if (!format.equalsIgnoreCase("0.0.0.0")) {
                this.hostIp = format;
            }
            MotoDesktopLog.debug("IpCameraActivity", "wifi ip: " + this.hostIp);
            // The URL shown uses port 6464, while start_ipcamera passes 6466 to startHostService.
            url = "srtp://" + format + ":" + "6464";
        } else {
            url = "";
        }
        this.streamUrl = url;
        if (url != null) {
            this.statusText.setText(url);
        }
        this.webcamManager = WebcamManager.getInstance(getApplicationContext());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.get_camera_devices) {
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 3}");
            return;
        }
        if (id == R.id.switch_camera) {
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 4}");
            return;
        }
        if (id == R.id.get_camera_status) {
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 5}");
            return;
        }
        if (id == R.id.mute_camera) {
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 6}");
            return;
        }
        if (id == R.id.camera_flash) {
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 7}");
            return;
        }
        if (id == R.id.change_angle) {
            if (this.angleState == 0) {
                this.angleState = 1;
                // Sends the new angleState, so successive clicks alternate between state 1 and
                // state 0.
                this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 8, \"data\": {\"state\": 1}}");
                return;
            } else {
                this.angleState = 0;
                this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 8, \"data\": {\"state\": 0}}");
                return;
            }
        }
        if (id == R.id.camera_zoom) {
            int level = this.zoomLevel;
            // From 0, clicks give 10, 20 and so on up to 100. At 100 the test fails and the next
            // click sends 0.
            if (level < this.maxZoom) {
                this.zoomLevel = level + 10;
            } else {
                this.zoomLevel = 0;
            }
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 9, \"data\": {\"state\": " + this.zoomLevel + "}}");
            return;
        }
        if (id == R.id.change_subject) {
            this.webcamManager.sendCommand("{\"ver\": 1,\"cmd\": 10, \"data\": {\"state\": 0, \"sensitivity\": 0, \"size\": 0}}");
            return;
        }
        if (id == R.id.start_ipcamera) {
            String url = this.streamUrl;
            // streamUrl is null before setupWifiStream runs and empty when Wi-Fi info was missing;
            // either case only shows a toast.
            if (url == null || url.isEmpty()) {
                Toast.makeText(this, "network abnormal\uff01", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Passing false selects the Wi-Fi branch of startHostService and its lower
                // bitrate.
                this.webcamManager.startHostService(this.callbackListener, this.hostIp, this.clientIp, 6466, false);
                MotoDesktopLog.debug("IpCameraActivity", "StartScreenCapture: ");
                return;
            }
        }
        if (id == R.id.stop_ipcamera) {
            stopScreenCapture();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ipcamera);
        this.statusText = (TextView) findViewById(R.id.line2);
        String[] permissions = REQUIRED_PERMISSIONS;
        boolean allGranted = true;
        int index = 0;
        // The loop stops at index 1, so only the first entry of REQUIRED_PERMISSIONS is checked.
        // The comparison with 0 tests for PERMISSION_GRANTED.
        while (true) {
            if (index >= 1) {
                break;
            }
            if (ContextCompat.checkSelfPermission(this, permissions[index]) != 0) {
                allGranted = false;
                break;
            }
            index++;
        }
        // setupWifiStream waits for the permission result when a request is needed.
        if (!allGranted) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 10001);
        } else {
            setupWifiStream();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("IpCameraActivity", "onDestroy");
        // Safe to call even if the service never started, since stopScreenCapture skips a null
        // manager and stop only ends a streaming session.
        stopScreenCapture();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10001) {
            return;
        }
        // A first result of 0 means granted. An empty result array, which can occur when the
        // request is interrupted, falls through to the warning dialog.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            setupWifiStream();
            return;
        }
        new AlertDialog.Builder(this, R.style.DialogTheme).setTitle("warning").setMessage("pls apply camera Permission firstly").setPositiveButton("sure", new PermissionWarningListener(this)).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
