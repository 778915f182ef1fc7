/*
 * Coordinates a wireless webcam stream as one process-wide instance. startHostService fills the
 * shared SrtpSessionBuilder with addresses, video quality and callbacks, then hands it to
 * MultiPurposeHolder to create the session. handleCommand stores each incoming JSON command,
 * reports it to the command sink, and may change the capture's mirror flag. stop releases the
 * session and restores the initial field values. The launch methods build intents that open a
 * webcam screen on the display reported by Utils. The command sink, lastCommand and mPort together
 * form the payload of every notifyCommandSink call.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import com.motorola.mobiledesktop.webcam.WebcamManager.CommandListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Surface;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.WebcamEventListener;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebcamManager {
    public static final String[] MESSAGE_NAMES = {"MESSAGE_SERVER_STARTED", "MESSAGE_SERVER_STOPPED", "MESSAGE_STREAMING_STARTED", "MESSAGE_STREAMING_STOPPED", "MESSAGE_CLIENT_CONNECT", "MESSAGE_CLIENT_DISCONNECT", "MESSAGE_SYNC_CAMERA_STATUS", "MESSAGE_SERVER_ERROR"};
    private static final String TAG = "WebcamManager";
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public static volatile WebcamManager instance;
    /**
     * Raw text of the most recent command; it holds "0xffff" before any command and again after
     * stop, and it is sent with every sink notification.
     */
    public String lastCommand;
    public final Context mContext;
    /**
     * Guarded by locking on the list itself; all three listener methods take that lock.
     */
    public final ArrayList mCommandListeners = new ArrayList();
    /**
     * Starts as a DataSourceAdapter and is replaced by the event listener passed to
     * startHostService.
     */
    public CommandSink mCommandSink;
    public String mIp;
    public int mPort;
    public StreamSession session;
    /**
     * Holds -1 until a session id is set, and stop puts it back to -1.
     */
    public long mSessionId;
    /** The peer device of the running WebRTC session (AppHelper.onSessionStarted copies it). */
    public String deviceId;
    public String mSessionToken;
    public SrtpSessionBuilder streamServer;

    /**
     * The first caller's context decides the stored application context, and contexts passed on
     * later calls are ignored.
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

    public WebcamManager(Context context) {
        this.lastCommand = "0xffff";
        this.mPort = 6466;
        this.session = null;
        this.mSessionId = -1L;
        this.mIp = null;
        this.streamServer = null;
        this.mSessionToken = null;
        this.mCommandSink = new DataSourceAdapter(4);
        Context applicationContext = context.getApplicationContext();
        // Only the application context is kept, so the long-lived instance holds no reference to
        // an activity.
        this.mContext = applicationContext;
        this.streamServer = new SrtpSessionBuilder(applicationContext);
    }

    public void registerCommandListener(CommandListener closeListener) {
        synchronized (this.mCommandListeners) {
            // Registering a listener twice has no effect, and the list keeps first-registration
            // order.
            if (!this.mCommandListeners.contains(closeListener)) {
                this.mCommandListeners.add(closeListener);
                MotoDesktopLog.debug(TAG, "Registering CommandListener: " + closeListener);
            }
        }
    }

    public void unregisterCommandListener(CommandListener closeListener) {
        synchronized (this.mCommandListeners) {
            // Removing a listener that was never registered changes nothing but is still logged.
            this.mCommandListeners.remove(closeListener);
            MotoDesktopLog.debug(TAG, "Unregistering CommandListener: " + closeListener);
        }
    }

    public ArrayList getCommandListeners() {
        ArrayList arrayList;
        synchronized (this.mCommandListeners) {
            // Returns a copy made under the lock, so callers can iterate while other threads
            // register or unregister.
            arrayList = new ArrayList(this.mCommandListeners);
        }
        return arrayList;
    }

    public void startHostService(WebcamEventListener webcamEventListener, String hostIp, String clientIp, int port, boolean isUsb) {
        SrtpSessionBuilder srtpSessionBuilder = this.streamServer;
        MotoDesktopLog.debug(TAG, "StartHostService:  ,hostIP:" + hostIp + " ,clientIP: " + clientIp + " ,port: " + port + " ,bUSB:" + isUsb);
        // From here on, notifyCommandSink delivers events to this listener.
        this.mCommandSink = webcamEventListener;
        this.mIp = clientIp;
        this.mPort = port;
        try {
            srtpSessionBuilder.setPhoneIp(InetAddress.getByName(hostIp));
        } catch (UnknownHostException e) {
            // An unresolvable host address is only logged; the phone IP stays unset and setup
            // continues.
            MotoDesktopLog.debug(TAG, e.toString());
        }
        srtpSessionBuilder.host = this.mIp;
        srtpSessionBuilder.port = 3;
        srtpSessionBuilder.sessionKey = new AppHelper(this, 21);
        MultiPurposeHolder multiPurposeHolder = MultiPurposeHolder.getInstance();
        srtpSessionBuilder.flags = 2;
        // Non-positive presets fall back to the built-in defaults
        int presetBitrate = VideoQuality.presetBitrate;
        int bitrate = presetBitrate <= 0 ? 8000 : presetBitrate;
        int limit = VideoQuality.presetLimit;
        if (limit <= 0) {
            limit = 460;
        }
        srtpSessionBuilder.state = new VideoQuality(1280, 720, 30, bitrate, limit);
        srtpSessionBuilder.transform = new TaggedHolder(this, 25);
        srtpSessionBuilder.flags = 2;
        Context context = this.mContext;
        RemoteClient remoteClient = WebcamServiceHelper.getInstance(context).getRemoteClient();
        // The UDP service port is set only for a remote client with a non-empty real device id.
        // Because the same builder object is reused, mode otherwise keeps whatever an earlier call
        // set.
        if (remoteClient != null && !TextUtils.isEmpty(remoteClient.getRealDeviceId())) {
            ConnectivityManager2.getInstance(context);
            String realDeviceId = remoteClient.getRealDeviceId();
            srtpSessionBuilder.mode = ConnectivityManager2.getServicePort(realDeviceId, "udp");
        }
        // The builder is handed over only after every field above has been assigned.
        multiPurposeHolder.createSession(srtpSessionBuilder);
    }

    /**
     * Synchronized and resets every session field, so getCodecInputSurface returns null afterwards
     * and launchDesktopCamera treats the stream as not running.
     */
    public synchronized void stop() {
        MotoDesktopLog.debug(TAG, "stop()");
        StreamSession r4AudioStream = this.session;
        if (r4AudioStream != null) {
            r4AudioStream.release();
        }
        this.lastCommand = "0xffff";
        this.session = null;
        this.mSessionId = -1L;
        this.mSessionToken = null;
    }

    public void handleCommand(String str) {
        // The text is stored and the sink notified before parsing, so the sink receives the raw
        // command even when it is not valid JSON.
        this.lastCommand = str;
        notifyCommandSink(6);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Only cmd 5 acts on the session; missing "cmd", "data" or "cameraId" keys throw
            // JSONException, which the catch below logs.
            if (jSONObject.getInt("cmd") == 5) {
                int i = jSONObject.getJSONObject("data").getInt("cameraId");
                StreamSession r4AudioStream = this.session;
                if (r4AudioStream != null) {
                    // cameraId 0 sets mirror to true, and any other id sets it to false.
                    boolean primaryCamera = i == 0;
                    // The wireless webcam's capture is the ImageReader CaptureSource; its mirror
                    // flag is applied to every frame it wraps.
                    if (r4AudioStream.stream != null && r4AudioStream.stream.capture instanceof CaptureSource) {
                        ((CaptureSource) r4AudioStream.stream.capture).mirror = primaryCamera;
                    }
                }
            }
        } catch (JSONException e) {
            MotoDesktopLog.warnNoDetail(TAG, "can not find invalid cameraId");
        }
    }

    public void notifyCommandSink(int i) {
        CommandSink commandSink = this.mCommandSink;
        if (commandSink != null) {
            // With no sink set the event is dropped.
            commandSink.onEvent(i, this.mPort, this.lastCommand);
        }
    }

    public Surface getCodecInputSurface() {
        MotoDesktopLog.debug(TAG, "getCodecInputSurface mSession:" + this.session);
        StreamSession r4AudioStream = this.session;
        // Returns null when there is no session or stream; otherwise each call asks the capture
        // for a surface.
        if (r4AudioStream != null && r4AudioStream.stream != null) {
            return r4AudioStream.stream.capture.createSurface();
        }
        MotoDesktopLog.debug(TAG, "getCodecInputSurface mSession null");
        return null;
    }

    /**
     * Chooses one of three targets. Wireless webcam support opens the external camera package;
     * otherwise a fold device in cached mode 4 with no running stream opens the fragment; every
     * other case opens this package's webcam activity. For example, no support, a fold in mode 4
     * and a null session lead to launchWebcamFragment, which returns without the extras set below.
     */
    public void launchDesktopCamera() {
        Context context = this.mContext;
        boolean isWebcamSupport = Utils.isWirelessWebcamSupported(context);
        boolean needFaceUnlock = false;
        if (Utils.isFoldDeviceOrSimulated(context) && DisplayService.getInstance(context).getCachedMode() == 4) {
            needFaceUnlock = true;
        }
        MotoDesktopLog.debug(TAG, "launchDesktopCamera isUvcSupport=" + isWebcamSupport);
        Intent intent = new Intent();
        if (isWebcamSupport) {
            intent.setAction("com.motorola.motcameradesktop.webcam.action.START_WIRELESS_WEBCAM");
            intent.setPackage("com.motorola.motcameradesktop");
        } else if (needFaceUnlock && (this.session == null || this.session.stream == null || !this.session.stream.running)) {
            launchWebcamFragment();
            return;
        } else {
            intent.setAction("com.motorola.mobiledesktop.action.START_WIRELESS_WEBCAM");
            intent.setPackage("com.motorola.mobiledesktop");
        }
        RemoteClient remoteClient = WebcamServiceHelper.getInstance(context).getRemoteClient();
        // Without a remote client no activity is started and only a warning is logged.
        if (remoteClient != null) {
            intent.putExtra("ready_for_wireless_webcam", true);
            intent.putExtra("device_id", remoteClient.getDeviceId());
            intent.putExtra("feature_id", 4);
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an
            // activity from an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
            MotoDesktopLog.debug(TAG, "launchDesktopCamera to displayId ");
            return;
        }
        MotoDesktopLog.warnNoDetail(TAG, "launchDesktopCamera remoteClient is null!");
    }

    public void launchWebcamFragment() {
        // Opens the main screen with the client's device id and feature id 4, and does nothing but
        // log when no remote client exists.
        Context context = this.mContext;
        RemoteClient remoteClient = WebcamServiceHelper.getInstance(context).getRemoteClient();
        if (remoteClient != null) {
            Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
            intent.putExtra("device_id", remoteClient.getDeviceId());
            intent.putExtra("feature_id", 4);
            intent.addFlags(335544320);
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
            MotoDesktopLog.debug(TAG, "launchWebcamFragment to displayId ");
            return;
        }
        MotoDesktopLog.debug(TAG, "launchWebcamFragment,remoteClient null");
    }

    public void launchWebcamActivity() throws IOException {
        // Always targets this package's webcam action, skipping the support and fold checks that
        // launchDesktopCamera makes.
        Context context = this.mContext;
        RemoteClient remoteClient = WebcamServiceHelper.getInstance(context).getRemoteClient();
        if (remoteClient != null) {
            Intent intent = new Intent();
            intent.setAction("com.motorola.mobiledesktop.action.START_WIRELESS_WEBCAM");
            intent.setPackage("com.motorola.mobiledesktop");
            intent.putExtra("ready_for_wireless_webcam", true);
            intent.putExtra("device_id", remoteClient.getDeviceId());
            intent.putExtra("feature_id", 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
            MotoDesktopLog.debug(TAG, "launchWebcamActivity to displayId ");
            return;
        }
        MotoDesktopLog.debug(TAG, "launchWebcamActivity,remoteClient null");
    }
}
