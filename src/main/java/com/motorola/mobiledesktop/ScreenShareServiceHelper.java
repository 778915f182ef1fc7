package com.motorola.mobiledesktop;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.screenshare.service.ScreenShareServiceHelperFoldReceiver;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Connection state for the PC screen share (extend / mirror), service id 202. One instance per
 * process, built from the first caller's context. The peer is reached through the shared
 * connectivity manager; the WebRTC session itself lives in ScreenShareConnection2, which sends its
 * signalling through sendMessage.
 */
public final class ScreenShareServiceHelper extends BaseServiceHelper {
    public static final Companion Companion = new Companion();
    /**
     * The same accessor object as Companion, under the name some callers use.
     */
    public static final Companion sharedLimiter = Companion;
    public static ScreenShareServiceHelper instance;
    public final Object clientLock = new Object();
    public volatile RemoteClient remoteClient;
    /**
     * "extend" or "mirror"; extend until a start request or the per-device config says otherwise.
     */
    public String shareType = "extend";
    public int screenShareState;
    /**
     * 1 while the web socket to the current client is available (WS_AVAILABLE), else 0.
     */
    public volatile int wsState;
    public boolean peerConnected;
    public boolean peerRequestedStop;
    /**
     * Set when the user cancels the reconnect dialog of the screen-share activity.
     */
    public boolean reconnectCancelled;
    /**
     * Set while a start from the peer waits for the user to open the screen-share activity from
     * the notification; the activity clears it before handing the notification's text on.
     */
    public volatile boolean waitingForConnectionReady;
    /**
     * True when the share was started on the phone (startConnectOutSide), false for a share the
     * PC started; only locally started shares report their first-frame result.
     */
    public boolean mStartedByLocalUI;
    /**
     * Whether the first video frame of the current share was rendered, or the 20 s wait for it
     * ran out (set by ScreenShareActivity.onFirstVideoFrameRendered).
     */
    public boolean firstFrameSucceeded;
    public boolean firstFrameFailed;
    /**
     * Analytics parameters of the current share, reported with its start result: "type" is the
     * share type (extend or mirror).
     */
    public final LinkedHashMap<String, String> sessionInfo = new LinkedHashMap<>();
    /**
     * Hears the phone's fold-state changes (ACTION_FOLD_STATE_CHANGE on the ecosystem bus) while a
     * share is connected; reset unregisters it.
     */
    public ScreenShareServiceHelperFoldReceiver foldReceiver;

    public ScreenShareServiceHelper(Context context) {
        super(context, 202);
    }

    /**
     * Static accessors, as Kotlin's companion object of this class.
     */
    public static final class Companion {
        public final ScreenShareServiceHelper getInstance(Context context) {
            return ScreenShareServiceHelper.getInstance(context);
        }

        public final ScreenShareServiceHelper getHelper(Context context) {
            return ScreenShareServiceHelper.getHelper(context);
        }
    }

    /**
     * The context of the first caller builds the singleton; contexts passed later are ignored.
     */
    public static ScreenShareServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenShareServiceHelper.class) {
                if (instance == null) {
                    instance = new ScreenShareServiceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the helper only when one has been built; null means no screen share ever ran in this
     * process, so there is nothing to stop or query.
     */
    public static ScreenShareServiceHelper getHelper(Context context) {
        return instance;
    }

    /**
     * Returns a snapshot taken under the lock; the field may change right after.
     */
    public final RemoteClient getConnectedClient() {
        RemoteClient remoteClient;
        synchronized (this.clientLock) {
            remoteClient = this.remoteClient;
        }
        return remoteClient;
    }

    /**
     * Sends cmd with its JSON text (an SDP, an ICE candidate or a settings object) to the
     * connected client under service 202. Nothing is sent without a client.
     */
    public final void sendMessage(int cmd, String payload) {
        RemoteClient remoteClient = getConnectedClient();
        MotoDesktopLog.debug("R4SS ServiceHelper", "sendMessage cmd:" + cmd + ", client:" + (remoteClient != null));
        if (remoteClient == null) {
            MotoDesktopLog.warn("R4SS ServiceHelper", "sendMessage remoteClient is null");
            return;
        }
        LinkedHashMap data = new LinkedHashMap();
        data.put("ver", "1.0.0");
        data.put("cmd", cmd);
        data.put("data", payload);
        remoteClient.setServiceId(202);
        this.connectionManager.sendDataWithSource(remoteClient, data, false, false);
    }

    /**
     * Asks the peer to send the shared screen at width x height. mode is the resolution dialog's
     * switch mode ("auto" or "manual"). The keys are the ones the SDP offer's resolution object
     * uses. No other code names this request's command number; 56 is the one this app gives it.
     */
    public final void sendResolutionMessage(int width, int height, String mode) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("width", width);
            payload.put("height", height);
            payload.put("mode", mode);
            sendMessage(56, payload.toString());
        } catch (JSONException e) {
            MotoDesktopLog.debug("R4SS ServiceHelper", "sendResolutionMessage jsonException:" + e);
        }
    }

    /**
     * Phone-triggered start: the client becomes the current one at status 1, listeners hear
     * onStart, and the web socket to the peer is set up. The start command follows in
     * handleWsAvailable.
     */
    public final void startConnectOutSide(RemoteClient remoteClient) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "startConnectOutSide status:" + getStatusName() + ", client:" + remoteClient);
        if (remoteClient == null) {
            return;
        }
        if (TextUtils.isEmpty(remoteClient.getNoncePhoneId())) {
            remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(this.context));
        }
        remoteClient.setServiceId(202);
        synchronized (this.clientLock) {
            this.remoteClient = remoteClient;
            this.connectStatus = 1;
        }
        this.peerRequestedStop = false;
        this.mStartedByLocalUI = true;
        notifyStart(remoteClient);
        this.connectionManager.setupWsForClient(remoteClient);
    }

    /**
     * Once the socket to the current client is up, the share counts as connected and the start
     * command (50) goes out with the share type stored for that device, if any.
     */
    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        RemoteClient current = getConnectedClient();
        if (remoteClient == null || current == null
                || !DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), current.getDeviceId())) {
            return;
        }
        MotoDesktopLog.debug("R4SS ServiceHelper", "handleWsAvailable status:" + getStatusName());
        this.wsState = 1;
        if (this.connectStatus != 1) {
            return;
        }
        String storedType = ScreenShareConfig.getInstance(this.context).getDeviceShareType(current.getRealDeviceId());
        if (storedType != null) {
            this.shareType = storedType;
        }
        this.connectStatus = 4;
        this.sessionInfo.put("type", this.shareType);
        this.firstFrameSucceeded = false;
        this.firstFrameFailed = false;
        this.connectionTracker.update(this.serviceId, current);
        registerFoldReceiver();
        notifyConnect(current);
        try {
            JSONObject payload = new JSONObject();
            payload.put("shareType", this.shareType);
            payload.put("setAudio", SharedPrefsHelper.getBoolean(this.context, "setAudio", false));
            payload.put("setScale", SharedPrefsHelper.getInt(this.context, 200, "setScale"));
            sendMessage(50, payload.toString());
        } catch (JSONException e) {
            MotoDesktopLog.debug("R4SS ServiceHelper", "jsonException:" + e);
        }
    }

    /**
     * Messages for other services are ignored. A message from a PC while no client is held makes
     * that PC the current client (PC trigger, status 2).
     */
    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String jsonStr) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "handleRemoteMsg jsonStr:" + jsonStr + ", client:" + remoteClient);
        if (remoteClient == null) {
            MotoDesktopLog.warn("R4SS ServiceHelper", "handleRemoteMsg remoteClient is null");
            return;
        }
        WsData wsData = (WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<Object>>() {}.getType());
        if (wsData == null || wsData.getServiceId() != 202) {
            MotoDesktopLog.debug("R4SS ServiceHelper", "handleRemoteMsg ,non screen share service type");
            return;
        }
        synchronized (this.clientLock) {
            if (this.remoteClient == null) {
                this.remoteClient = remoteClient;
                this.connectStatus = 2;
                this.mStartedByLocalUI = false;
                // the PC's start waits for the user to open the screen-share activity from the notification
                this.waitingForConnectionReady = true;
                sendScreenShareNotification(jsonStr);
            }
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "inviteConnect status" + getStatusName() + ", client:" + remoteClient);
        startConnectOutSide(remoteClient);
    }

    /**
     * Ends the share with the given device (any device when deviceId is empty): the client is
     * dropped, status returns to 0 and listeners hear onStop.
     */
    @Override
    public final void onSessionStart(String deviceId) {
        RemoteClient remoteClient = getConnectedClient();
        MotoDesktopLog.debug("R4SS ServiceHelper", "stopHostService deviceId:" + deviceId + ", client:" + remoteClient);
        if (remoteClient != null
                && (TextUtils.isEmpty(deviceId)
                || DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), deviceId))) {
            reset();
            notifyStop(remoteClient);
        }
    }

    /**
     * The user ended the share (notification or another feature taking over): same as the
     * session stop for that device.
     */
    public final void disconnect(String deviceId) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "disconnect deviceId:" + deviceId);
        onSessionStart(deviceId);
    }

    /**
     * Ends the current share from the phone: the client is dropped and listeners hear onStop (as
     * the session stop for any device). byLocalUser is true when the user or a phone policy ended
     * it (the stop button, DP-IN mode), false when the activity gives up (connection or first-frame
     * timeout, reconnect cancelled).
     */
    public final void stopScreenShare(boolean byLocalUser) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "stopScreenShare byLocalUser:" + byLocalUser + ", status:" + getStatusName());
        onSessionStart("");
    }

    /**
     * Counts a share result event ("su_pc_sc_s" success, "fa_pc_sc_s" failure) with the share's
     * parameters.
     */
    public final void reportStatus(String event, Map<String, String> params) {
        Analytics2.getInstance(this.context).logEvent(event, params);
    }

    /**
     * Counts a share event (e.g. "pcss_start") with the share's parameters.
     */
    public final void reportEvent(Map<String, String> params, String event) {
        Analytics2.getInstance(this.context).logEvent(event, params);
    }

    /**
     * Brings the running screen-share activity back to the front (notification tap). Without a
     * helper no share ever ran, so there is nothing to bring back.
     */
    public static void bringBackActivity() {
        if (instance == null) {
            return;
        }
        Context context = instance.context;
        MotoDesktopLog.debug("R4SS ServiceHelper", "bringBackActivity");
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.motorola.mobiledesktop.screenshare.ScreenShareActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public final void handleWsClosed(RemoteClient remoteClient) {
        RemoteClient current = getConnectedClient();
        if (current == null || remoteClient == null
                || !DeviceHelper.getInstance().isSameDevice(current.getDeviceId(), remoteClient.getDeviceId())) {
            return;
        }
        MotoDesktopLog.debug("R4SS ServiceHelper", "handleWsClosed status:" + getStatusName());
        reset();
        notifyStop(current);
    }

    /**
     * Failures for the current device are passed on; a phone-triggered start that fails is
     * abandoned.
     */
    @Override
    public final void handleFailure(RemoteClient remoteClient, int code, String reason) {
        RemoteClient current = getConnectedClient();
        MotoDesktopLog.debug("R4SS ServiceHelper", "handleFailure - code:" + code + ", reason:" + reason + " ,client:" + remoteClient);
        if (current == null || remoteClient == null
                || !DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), current.getDeviceId())) {
            return;
        }
        notifyFailure(remoteClient, code, reason);
        if (this.connectStatus == 1) {
            reset();
        }
    }

    /**
     * The screen-share activity was opened from the notification of a share that waited for it
     * (waitingForConnectionReady, cleared by the activity): the share with the current client counts
     * as connected (status 4) with the share type, listeners hear onConnect and the peer gets the start
     * message (50), as handleWsAvailable sends it. connectText is the
     * notification's text; startedByLocalUI tells whether the phone started the share.
     */
    public final void handleConnectionReady(String connectText, boolean startedByLocalUI) {
        RemoteClient current = getConnectedClient();
        MotoDesktopLog.debug("R4SS ServiceHelper", "handleConnectionReady status:" + getStatusName() + ", text:" + connectText + ", client:" + current);
        if (current == null) {
            return;
        }
        this.mStartedByLocalUI = startedByLocalUI;
        this.connectStatus = 4;
        this.sessionInfo.put("type", this.shareType);
        this.firstFrameSucceeded = false;
        this.firstFrameFailed = false;
        this.connectionTracker.update(this.serviceId, current);
        registerFoldReceiver();
        notifyConnect(current);
        try {
            JSONObject payload = new JSONObject();
            payload.put("shareType", this.shareType);
            payload.put("setAudio", SharedPrefsHelper.getBoolean(this.context, "setAudio", false));
            payload.put("setScale", SharedPrefsHelper.getInt(this.context, 200, "setScale"));
            sendMessage(50, payload.toString());
        } catch (JSONException e) {
            MotoDesktopLog.debug("R4SS ServiceHelper", "jsonException:" + e);
        }
    }

    /**
     * Called by the WebRTC side when its peer connection comes up (true) or goes down (false).
     */
    public final void onPeerConnectStatusChanged(boolean connected) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "onPeerConnectStatusChanged connected:" + connected + ", status:" + getStatusName());
        this.peerConnected = connected;
    }

    /**
     * The share's audio switch changed (GaussianBlurDialog, after the peer got message 54 with
     * setAudio): the share's parameters that reportEvent/reportStatus count carry it as setAudio.
     * Reading: no audio listener is shown in the tree.
     */
    public final void notifyAudioState(boolean enabled) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "notifyAudioState enabled:" + enabled);
        this.sessionInfo.put("setAudio", String.valueOf(enabled));
    }

    /**
     * Whether the PC's audio is played out on the phone during this share (same switch): kept with
     * the share's parameters as audioOutput. Reading, as notifyAudioState.
     */
    public final void notifyAudioOutputState(boolean enabled) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "notifyAudioOutputState enabled:" + enabled + ", client:" + (getConnectedClient() != null));
        this.sessionInfo.put("audioOutput", enabled ? "phone" : "none");
    }

    public final void registerFoldReceiver() {
        if (this.foldReceiver == null) {
            this.foldReceiver = new ScreenShareServiceHelperFoldReceiver(this);
            EcosystemDeviceHelper.getInstance(this.context).registerReceiver(this.foldReceiver,
                    new IntentFilter("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE"));
        }
    }

    public final void reset() {
        MotoDesktopLog.debug("R4SS ServiceHelper", "reset");
        if (this.foldReceiver != null) {
            EcosystemDeviceHelper.getInstance(this.context).unregisterReceiver(this.foldReceiver);
            this.foldReceiver = null;
        }
        synchronized (this.clientLock) {
            this.remoteClient = null;
            this.connectStatus = 0;
        }
        this.peerConnected = false;
        this.screenShareState = 0;
        this.wsState = 0;
        this.waitingForConnectionReady = false;
        this.mStartedByLocalUI = false;
        this.connectionTracker.update(this.serviceId, null);
    }

    /**
     * Posts the screen-share notification under service 202's id (the one the disconnect and
     * move-to-front actions cancel). Tapping it opens the screen-share activity with connectText,
     * which the activity hands to the connection when one is waiting for it.
     */
    public final void sendScreenShareNotification(String connectText) {
        MotoDesktopLog.debug("R4SS ServiceHelper", "sendScreenShareNotification");
        int id = ConnectNotificationManager.requestCode(202, "");
        Intent intent = new Intent();
        intent.setClassName(this.context.getPackageName(), "com.motorola.mobiledesktop.screenshare.ScreenShareActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("connectText", connectText);
        NotificationChannelHelper.createOngoingActivityChannel(this.context);
        NotificationBuilder eh = new NotificationBuilder(this.context, "OngoingActivity");
        eh.notification.icon = R.drawable.ic_sc1_black;
        eh.contentTitle = NotificationBuilder.limitLength(this.context.getString(R.string.app_name));
        eh.contentText = NotificationBuilder.limitLength(this.context.getString(
                "mirror".equals(this.shareType) ? R.string.notification_connected_content_ss_mirror
                        : R.string.notification_connected_content_ss_extend));
        eh.contentIntent = PendingIntent.getActivity(this.context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        eh.setFlag(16, true);
        eh.groupKey = "ongoing_activity_group";
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, eh.build2());
    }
}
