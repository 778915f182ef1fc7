/*
 * Coordinates a wireless webcam session through one shared WebcamManager. startHostService stores
 * the client address, port, mode and a CallbackListener, configures the shared SrtpServer and
 * switches it to running. It hands the server a ServerCallback built on this manager. sendCommand
 * routes a command string either to the camera app's IWirelessWebcamCommand binder or to a local
 * CommandListener, depending on uvcSupported. stop ends a streaming session and resets session,
 * sessionId and cameraId. The notify methods pass messages and errors to the stored listener,
 * along with the current port, hostAddress and cameraId.
 */
package com.motorola.mobiledesktop.webcam;

import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.DeviceFeatures;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.Surface;

import com.motorola.mobiledesktop.DebugLog;

import com.motorola.mobiledesktop.srtp.EncoderRegistry;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.srtp.Session;
import com.motorola.mobiledesktop.srtp.SrtpServer;
import com.motorola.motcameradesktop.IWirelessWebcamCommand;

import com.motorola.mobiledesktop.srtp.MediaStream;

import com.motorola.mobiledesktop.VideoQuality;

import com.motorola.mobiledesktop.srtp.VideoStream;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class WebcamManager {
    /**
     * Set once by getInstance and then shared by every caller.
     */
    public static WebcamManager instance;
    public boolean uvcSupported = false;
    public Context context;
    public SrtpServer streamServer = null;
    public static final String[] messageNames = {"MESSAGE_SERVER_STARTED", "MESSAGE_SERVER_STOPPED", "MESSAGE_STREAMING_STARTED", "MESSAGE_STREAMING_STOPPED", "MESSAGE_CLIENT_CONNECT", "MESSAGE_CLIENT_DISCONNECT", "MESSAGE_SYNC_CAMERA_STATUS", "MESSAGE_SERVER_ERROR"};
    /**
     * Reset to this string by stop; sendCommand returns the same string when the binder call
     * cannot be made.
     */
    public String cameraId = "0xffff";
    /**
     * Overwritten by startHostService and passed to the listener on every
     * notifyWirelessWebcamCallback.
     */
    public int port = 6466;
    public String hostAddress = null;
    public Session session = null;
    /**
     * -1 marks no session; stop restores it.
     */
    public long sessionId = -1;
    public String clientIp = null;
    public boolean usbMode = true;
    /**
     * Starts as a no-op listener. The notify methods still check for null because this public
     * field can be reassigned.
     */
    public CallbackListener callbackListener = new NoOpCallbackListener();
    public CommandListener commandListener = new NoOpCommandListener();

    public interface CallbackListener {
        void onError(int code, String message);

        void onMessage(int message, int port, String host, String cameraId);
    }

    public interface CommandListener {
        void onClose();

        String onCommand(String command);
    }

    /**
     * Keeps the application context so the long-lived singleton holds no Activity. uvcSupported is
     * computed once here and is true only when both the feature flag and the wireless-webcam check
     * pass.
     */
    public WebcamManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.streamServer = SrtpServer.getInstance(applicationContext);
        boolean supported = false;
        if (FeatureFlags.isUvcDevice() && Utils.isWirelessWebcamSupported(this.context)) {
            supported = true;
        }
        this.uvcSupported = supported;
        DebugLog.appendAndLog(LogFormatter.newBuilder("WebcamManager,isUvcSupport: "), this.uvcSupported, "WebcamManager");
    }

    /**
     * The first caller's context builds the instance and later contexts are ignored. The second
     * null check inside the lock keeps two racing first calls from each constructing one.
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
     * When uvcSupported is true, the command goes only to the binder held in
     * WirelessWebCameraService.mWirelessWebcamCmd. A missing binder or a RemoteException both
     * return "0xffff". Otherwise the local commandListener answers; the default no-op listener
     * echoes the command back.
     */
    public final String sendCommand(String command) {
        if (this.uvcSupported) {
            try {
                IWirelessWebcamCommand commandCallback = WirelessWebCameraService.mWirelessWebcamCmd;
                if (commandCallback != null) {
                    return commandCallback.onCommand(command);
                }
                MotoDesktopLog.warn("WirelessWebCameraService", "sendCommand failed:pls register callback firstly.cmd:" + command);
                return "0xffff";
            } catch (RemoteException e) {
                MotoDesktopLog.error("WirelessWebCameraService", e.toString());
                return "0xffff";
            }
        }
        CommandListener commandListener = this.commandListener;
        if (commandListener != null) {
            return commandListener.onCommand(command);
        }
        // Reached only when commandListener has been set to null.
        return null;
    }

    public final void stop() {
        Session session;
        MotoDesktopLog.debug("WebcamManager", "stop()");
        boolean streaming = false;
        if (this.session != null) {
            MediaStream stream = this.session.videoStream;
            if (stream != null && stream.streaming) {
                streaming = true;
            }
        }
        // session.stop runs only while the video stream is streaming. The three fields below are
        // reset in every case, including when no session exists.
        if (streaming && (session = this.session) != null) {
            session.stop();
        }
        this.cameraId = "0xffff";
        this.session = null;
        this.sessionId = -1L;
    }

    public final void getCameraDeffectList() {
        Context context = this.context;
        MotoDesktopLog.debug("WebcamManager", LogFormatter.newBuilder("launchDesktopCamera isUvcSupport=").append(this.uvcSupported).toString());
        boolean useUvc = this.uvcSupported;
        // The uvcSupported flag picks both the action and the target package, so the launch goes
        // to the camera app or to this app's own activity.
        Intent intent = useUvc ? new Intent("com.motorola.motcameradesktop.webcam.action.START_WIRELESS_WEBCAM").setPackage("com.motorola.motcameradesktop") : new Intent("com.motorola.mobiledesktop.action.START_WIRELESS_WEBCAM").setPackage("com.motorola.mobiledesktop");
        intent.putExtra("ready_for_wireless_webcam", true);
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch starts from the
        // application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launches on the display that DeviceFeatures.getDisplayIdByType returns for the flag
        // true.
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, DeviceFeatures.getDisplayIdByType(context, true));
        MotoDesktopLog.debug("WebcamManager", "launch desktopCamera to displayId ");
    }

    /**
     * Returns null when no session exists. Otherwise it first stops a running stream's packetizer
     * and encoder, reports the stopped encoder to EncoderRegistry and clears streaming, then
     * returns a new input surface.
     */
    public final Surface getCodecInputSurface() {
        MotoDesktopLog.debug("WebcamManager", LogFormatter.newBuilder("getCodecInputSurface mSession:").append(this.session).toString());
        Session session = this.session;
        if (session != null) {
            // Stop a running stream before handing out a new encoder input surface
            VideoStream videoStream = session.videoStream;
            if (videoStream.streaming) {
                if (videoStream.packetizer != null) {
                    MotoDesktopLog.debug("SRTP_VideoStream", "mPacketizer stop");
                    videoStream.packetizer.stop();
                }
                if (videoStream.mediaCodec != null) {
                    MotoDesktopLog.debug("SRTP_VideoStream", "mMediaCodec stop");
                    videoStream.mediaCodec.stop();
                    int encoderMode = videoStream.encoderMode;
                    VideoQuality quality = videoStream.quality;
                    // The registry is told the encoder mode and the width, height and maximum
                    // bitrate the codec ran with.
                    EncoderRegistry.onEncoderStopped(encoderMode, quality.width, quality.height, quality.maxBitrate);
                }
                videoStream.streaming = false;
            }
            // Unlike stop, this path dereferences session.videoStream without a null check, so a
            // session here must carry a video stream.
            return this.session.videoStream.getInputSurface(3);
        }
        MotoDesktopLog.debug("WebcamManager", "getCodecInputSurface mSession null");
        return null;
    }

    public final void notifyWirelessWebcamCallback(int message) {
        CallbackListener callbackListener = this.callbackListener;
        if (callbackListener != null) {
            callbackListener.onMessage(message, this.port, this.hostAddress, this.cameraId);
        }
    }

    public final void stopHostService() {
        MotoDesktopLog.debug("WebcamManager", "StopHostService:");
        stop();
    }

    /**
     * Stores the listener and connection settings, points the shared server at hostIp, and sets
     * the same 1280x720 size in both modes. The USB mode gets 5,000,000 and Wi-Fi gets 3,000,000
     * as the last setVideoQuality argument. The client address, port and callback are written
     * before setRunning, so the server is configured before it is switched on.
     */
    public final void startHostService(CallbackListener callbackListener, String hostIp, String clientIp, int port, boolean usb) {
        MotoDesktopLog.debug("WebcamManager", "StartHostService:  ,hostIP:" + hostIp + " ,clientIP: " + clientIp + " ,port: " + port + " ,bUSB:" + usb);
        this.callbackListener = callbackListener;
        this.clientIp = clientIp;
        this.port = port;
        this.usbMode = usb;
        try {
            this.streamServer.setHostAddress(InetAddress.getByName(hostIp));
        } catch (UnknownHostException e) {
            MotoDesktopLog.debug("WebcamManager", e.toString());
        }
        if (this.usbMode) {
            this.streamServer.setVideoQuality(1280, 720, 5000000);
        } else {
            this.streamServer.setVideoQuality(1280, 720, 3000000);
        }
        SrtpServer server = this.streamServer;
        String targetIp = this.clientIp;
        int targetPort = this.port;
        server.clientIp = targetIp;
        server.clientPort = targetPort;
        server.callback = new ServerCallback(this);
        // The running flag is set while holding the server object's own lock.
        synchronized (server) {
            server.setRunning(true);
        }
    }

    /**
     * Forwards the code and message unchanged; nothing happens if the listener is null.
     */
    public final void notifyWirelessWebcamCallbackError(int code, String message) {
        CallbackListener callbackListener = this.callbackListener;
        if (callbackListener != null) {
            callbackListener.onError(code, message);
        }
    }
}
