/*
 * Process-wide holder for a webcam streaming host. startHost records the endpoints, then
 * configures and starts the shared SrtpSender. stopHost and stop2 end any streaming session and
 * reset the command state. Other components push events through notifyCallback, which forwards an
 * integer message code, the port, statusText and lastCommand to the registered CallbackListener;
 * the codes match the indexes of messageNames. getCodecInputSurface prepares the session's video
 * stream and hands out its input surface.
 */
package com.motorola.mobiledesktop.ipcamera;

import android.content.Context;
import android.content.Intent;
import android.view.Surface;

import com.motorola.mobiledesktop.DisplayUtils;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.srtp.Session;
import com.motorola.mobiledesktop.srtp.SrtpSender;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class WebcamManager {
    /**
     * Indexed by message code: for example, code 3 is MESSAGE_STREAMING_STOPPED, the code
     * WirelessWebCameraService sends when the camera is closed.
     */
    public static final String[] messageNames = new String[]{
            "MESSAGE_SERVER_STARTED",
            "MESSAGE_SERVER_STOPPED",
            "MESSAGE_STREAMING_STARTED",
            "MESSAGE_STREAMING_STOPPED",
            "MESSAGE_CLIENT_CONNECT",
            "MESSAGE_CLIENT_DISCONNECT",
            "MESSAGE_SYNC_CAMERA_STATUS",
            "MESSAGE_SERVER_ERROR"};
    private static WebcamManager instance;
    private Context appContext;
    /**
     * Holds the last command string received from the camera side; reset and stop2 restore this
     * same initial value.
     */
    protected String lastCommand = "0xffff";
    private int port = 6466;
    String statusText = null;
    protected Session session = null;
    long timestamp = -1;
    private String hostIp = null;
    private String clientIp = null;
    private boolean usbMode = true;
    SrtpSender srtpSender = null;
    /**
     * Starts as a no-op listener, so notifications sent before startHost go nowhere. reset sets it
     * to null, and notifyCallback checks for that.
     */
    private CallbackListener callbackListener = new CallbackListener() {
        public void onMessage(int message, int port, String error, String deviceName) {
        }

        public void onError(Exception e, int port) {
        }
    };

    public WebcamManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.srtpSender = SrtpSender.getInstance(this.appContext);
        MotoDesktopLog.debug("WebcamManager", "WebcamManager");
    }

    /**
     * Lazily creates one instance under a class lock. Only the first caller's context is used, and
     * only its application context is kept.
     */
    public static WebcamManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WebcamManager.class) {
                if (instance == null) {
                    instance = new WebcamManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears the listener and status but leaves the session untouched; stop2 is what ends
     * streaming.
     */
    public void reset() {
        this.callbackListener = null;
        this.lastCommand = "0xffff";
        this.statusText = null;
    }

    public void startHost(CallbackListener callback, String hostIp, String clientIp, int port, boolean isUsb) {
        MotoDesktopLog.debug("WebcamManager", "StartHostService:  ,hostIP:" + hostIp + " ,clientIP: " + clientIp + " ,port: " + port + " ,bUSB:" + isUsb);
        this.callbackListener = callback;
        this.hostIp = hostIp;
        this.clientIp = clientIp;
        this.port = port;
        this.usbMode = isUsb;
        // A host IP that cannot be resolved is only logged; the sender is still configured and
        // started without a new origin.
        try {
            this.srtpSender.setOrigin(InetAddress.getByName(hostIp));
        } catch (UnknownHostException e) {
            MotoDesktopLog.debug("WebcamManager", e.toString());
        }
        // USB links get a higher bitrate than wireless ones
        if (this.usbMode) {
            this.srtpSender.setVideoQuality(1280, 720, 30, 5000000);
        } else {
            this.srtpSender.setVideoQuality(1280, 720, 30, 3000000);
        }
        this.srtpSender.setDestination(this.clientIp, this.port);
        this.srtpSender.setCallback(new SrtpCallback(this));
        this.srtpSender.start();
    }

    public void stopHost() {
        MotoDesktopLog.debug("WebcamManager", "StopHostService:");
        stop2();
    }

    public Surface getCodecInputSurface() {
        MotoDesktopLog.debug("WebcamManager", "getCodecInputSurface mSession:" + this.session);
        Surface surface;
        if (this.session != null) {
            // prepare runs before the surface is requested. Without a session, for example right
            // after stop2, the result is null.
            this.session.getVideoStream().prepare();
            surface = this.session.getVideoStream().getInputSurface(3);
        } else {
            MotoDesktopLog.debug("WebcamManager", "mSession null");
            surface = null;
        }
        return surface;
    }

    public void launchDesktopCamera() {
        Intent intent = new Intent();
        intent.setAction("com.motorola.motcameradesktop.webcam.action.START_WIRELESS_WEBCAM");
        intent.setPackage("com.motorola.motcameradesktop");
        intent.putExtra("ready_for_wireless_webcam", true);
        // The manager only holds an application context, and Android requires NEW_TASK for
        // activity starts made outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MotoDesktopCoreManager.getInstance(this.appContext).startActivityWithDisplayId(intent, DisplayUtils.getDesktopDisplayId());
        MotoDesktopLog.debug("WebcamManager", "launch desktopCamera to displayId ");
    }

    protected void notifyCallback(int msg) {
        if (this.callbackListener != null) {
            // The last argument is lastCommand, which WirelessWebCameraService.sendCommand updates
            // just before it sends code 6.
            this.callbackListener.onMessage(msg, this.port, this.statusText, this.lastCommand);
        }
    }

    public void stop2() {
        boolean isConnected;
        MotoDesktopLog.debug("WebcamManager", "stop()");
        // Only a session that reports streaming is stopped. Either way the session reference,
        // lastCommand and timestamp are reset, while the listener and statusText are kept.
        if (this.session != null && this.session.isStreaming()) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        if (isConnected && this.session != null) {
            this.session.stop();
        }
        this.lastCommand = "0xffff";
        this.session = null;
        this.timestamp = -1;
    }

    public interface CallbackListener {
        void onError(Exception exception, int port);

        /**
         * status receives statusText and command receives lastCommand from notifyCallback.
         */
        void onMessage(int message, int port, String status, String command);
    }
}
