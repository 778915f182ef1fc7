/*
 * Packs many unrelated callbacks into one class: the type chosen at construction decides what
 * value holds and which interface methods fit that instance. Every method casts value to the class
 * it expects, such as WebRtcClient for the peer-connection callbacks, ScanFragment for pairing,
 * ChooserToolBar for the toolbar and AdvancedFragment for display modes. Callers must therefore
 * pair each callback with the matching type, or the cast fails. The WebRTC callbacks turn a local
 * answer or an ICE candidate into JSON and forward it to the remote device through the app-stream
 * view model; most other peer events only log.
 */
package com.motorola.mobiledesktop;

import androidx.room.Room;
import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.preference.Preference;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.motorola.controller.trackpad.ChooserToolBar;
import com.motorola.controller.trackpad.TrackpadTutorialActivity;
import com.motorola.leanbacklauncher.database.MllContactsDatabase;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.motocloudaccount.motocloudaccount.listeners.RegisterOrAuthenticateDeviceCallback;
import com.motorola.readyfor.pairing.ui.ScanFragment;
import com.motorola.readyforassist.appstream.beans.StreamData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.taskbar.settings.SettingsActivity;
import com.motorola.taskbar.settings.TimePreference;
import com.motorola.taskbar.settings.advanced.AdvancedFragment;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

public final class StateHolder4 implements PreferenceChangeListener2, ValueSupplier, PositionListener, PermissionDialogListener, MarkerInterface7, ActivityResultFactory, RegisterOrAuthenticateDeviceCallback, Marker6, RtcSessionObserver {
    // Selects which of the merged behaviours this instance provides.
    public final int type;
    /**
     * Per-type payload, set by the constructors and read by casting in every callback; it stays
     * null for type 5.
     */
    public Object value;
    public static final UtilityHub pool = new UtilityHub(16);
    public static volatile StateHolder4 instance = null;

    public StateHolder4(int i10) {
        this.type = i10;
        // Types without an explicit case get an empty ConcurrentHashMap; type 16 gets the
        // ArrayList that findHandlerFor walks.
        switch (i10) {
            case 5:
                return;
            case 16:
                this.value = new ArrayList();
                return;
            case 18:
                this.value = new LinkedHashMap();
                return;
            default:
                this.value = new ConcurrentHashMap();
                return;
        }
    }

    /**
     * Removed candidates are only logged; nothing is sent to the remote side.
     */
    @Override
    public final void onIceCandidatesRemoved(long j10, IceCandidate[] removedCandidates) {
        AssistLog.logInfo("WebRtcClient", "onIceCandidatesRemoved sessionid:" + j10);
    }

    @Override
    public final void onLocalDescription(long j10, SessionDescription description) {
        AssistLog.logInfo("WebRtcClient", "onLocalDescription sessionid:" + j10);
        // The local description is wrapped as {"sdp": ..., "type": "answer"} and cached in
        // mRemoteSdp before anything is sent.
        JSONObject jSONObject = new JSONObject();
        String str = description.description;
        WebRtcClient webRtcClient = (WebRtcClient) this.value;
        WebRtcClient.putJson(webRtcClient, jSONObject, "sdp", str);
        WebRtcClient.putJson(webRtcClient, jSONObject, "type", "answer");
        String jSONObject2 = jSONObject.toString();
        webRtcClient.mRemoteSdp = jSONObject2;
        AudioFocusHelper audioFocusHelper = webRtcClient.mAudioFocushelper;
        // With no audio focus helper attached, the answer is cached but never sent.
        if (audioFocusHelper != null) {
            AssistLog.logInfo("AppStreamViewModel", "WebRtcClient OnStarted sessionID:" + j10);
            StreamData.SessionIdData sessionIdData = new StreamData.SessionIdData();
            AppStreamViewModel2 viewModel = audioFocusHelper.viewModel;
            // The session id sent is the view model's lastStateTime, not the callback's j10.
            sessionIdData.setSessionId(viewModel.lastStateTime);
            sessionIdData.setResize(0);
            sessionIdData.setWebRTC(true);
            String localSdp = viewModel.overlayState.mRemoteSdp;
            // The SDP checked here is read from the view model's overlayState; an empty one ends
            // the session with sendStopSession instead of reporting success.
            if (!TextUtils.isEmpty(localSdp)) {
                sessionIdData.setWebRTCData(localSdp);
                AssistLog.logInfo("AppStreamViewModel", "localSdp generate success, sendPeerStreamSuccess to RF.");
                viewModel.appStreamHelper.sendPeerStreamSuccess(sessionIdData, viewModel.currentDevice.getRealDeviceId());
            } else {
                AssistLog.logError("AppStreamViewModel", "Local create Description Failed.");
                sessionIdData.setSessionId(viewModel.lastStateTime);
                viewModel.appStreamHelper.sendStopSession(sessionIdData, viewModel.currentDevice.getRealDeviceId());
            }
        }
    }

    @Override
    public final void onPeerConnectionClosed(long j10) {
        AssistLog.logInfo("WebRtcClient", "onPeerConnectionClosed sessionid:" + j10);
    }

    /**
     * Walks the bindings in insertion order and returns the serializer of the first one whose type
     * is cls or a supertype of it, or null if none matches. With [Number→s1, Integer→s2], asking
     * for Integer returns s1 because Number is checked first. Needs the ArrayList value that type
     * 16 creates; the lock on this guards the walk against other code synchronized on this
     * instance.
     */
    public final RankedItemComparator findHandlerFor(Class cls) {
        synchronized (this) {
            int size = ((ArrayList) this.value).size();
            for (int i10 = 0; i10 < size; i10++) {
                ClassBinding classBinding = (ClassBinding) ((ArrayList) this.value).get(i10);
                if (classBinding.type.isAssignableFrom(cls)) {
                    return classBinding.serializer;
                }
            }
            return null;
        }
    }

    @Override
    public final void onIceConnected(long j10) {
        AssistLog.logInfo("WebRtcClient", "onIceConnected sessionid:" + j10);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference) {
        TimePreference timePreference = (TimePreference) preference;
        AdvancedFragment advancedFragment = (AdvancedFragment) this.value;
        // timeSeconds is the lookup key into mSupportedModes; the chosen mode is applied, then
        // stored as width:height:fps, for example "1920:1080:60".
        MotoDisplayMode motoDisplayMode = (MotoDisplayMode) advancedFragment.mSupportedModes.get(timePreference.timeSeconds);
        advancedFragment.updateActiveDisplayMode(motoDisplayMode);
        Context context = advancedFragment.mActivityContext;
        MotoDesktopCoreManager.getInstance(context).putMotoSettingString(SettingsActivity.PREF_KEY_DISPLAY_MODE, motoDisplayMode.width + ":" + motoDisplayMode.height + ":" + motoDisplayMode.fps);
        // Always reports the change as accepted.
        return true;
    }

    @Override
    public final void onPeerConnectionError(long j10, String description) {
        AssistLog.logInfo("WebRtcClient", "onPeerConnectionError sessionid:" + j10 + ", description:" + description);
        // The stream is stopped only when an audio focus helper is attached; otherwise the error
        // is just logged.
        AudioFocusHelper audioFocusHelper = ((WebRtcClient) this.value).mAudioFocushelper;
        if (audioFocusHelper != null) {
            StringUtils4.warnWithValue("WebRtcClient Connection OnError. Reason:", description, "AppStreamViewModel");
            audioFocusHelper.viewModel.stopStream();
        }
    }

    @Override
    public final void onDisconnected(long j10) {
        AssistLog.logInfo("WebRtcClient", "onDisconnected sessionid:" + j10);
    }

    /**
     * Stores obj as value for the given type without checks, so the caller decides what the
     * callbacks will cast it to.
     */
    public StateHolder4(Object obj, int i10) {
        this.type = i10;
        this.value = obj;
    }

    /**
     * Type 0. The contacts database is built lazily under the MllContactsDatabase class lock from
     * the application context, not the passed one. The repository's deviceTag is "DC_" plus the device
     * id, so id "abc" gives "DC_abc".
     */
    public StateHolder4(Context context) {
        this.type = 0;
        Context applicationContext = context.getApplicationContext();
        MllContactsDatabase database = MllContactsDatabase.instance;
        if (database == null) {
            // The null check is repeated under the class lock so that two threads which both saw
            // null build only one database.
            synchronized (MllContactsDatabase.class) {
                database = MllContactsDatabase.instance;
                if (database == null) {
                    Context appContext = applicationContext.getApplicationContext();
                    database = Room.databaseBuilder(appContext, MllContactsDatabase.class, "mll_contacts_database")
                            .build();
                    MllContactsDatabase.instance = database;
                }
            }
        }
        // ContactsDataSource takes the dao of the database built above and its "DC_" log tag.
        ContactsDataSource repository = new ContactsDataSource(applicationContext);
        this.value = repository;
    }

    public static StateHolder4 obtainCollectionInfo(int i10, int i11, int i12, boolean z10) {
        // Arguments are reordered for CollectionInfo.obtain(rows, columns, hierarchical,
        // selectionMode): i10 rows, i11 columns, z10 hierarchical, i12 selection mode; the result
        // is wrapped as type 1.
        return new StateHolder4(AccessibilityNodeInfo.CollectionInfo.obtain(i10, i11, z10, i12), 1);
    }

    @Override
    public final androidx.activity.result.ActivityResultRegistry apply() {
        // Instances used through apply() must hold an ActivityResultRegistry in value.
        return (androidx.activity.result.ActivityResultRegistry) this.value;
    }

    @Override
    public final void onCaptureFormatChanged(int i10, int i11, int i12, long j10) {
        AssistLog.logInfo("WebRtcClient", "onCaptureFormatChanged sessionid:" + j10);
    }

    @Override
    public final void onConnected(long j10) {
        AssistLog.logInfo("WebRtcClient", "onConnected sessionid:" + j10);
    }

    @Override
    public final void onIceCandidate(long j10, IceCandidate candidate) {
        AssistLog.logInfo("WebRtcClient", "onIceCandidate sessionid:" + j10);
        // The candidate is encoded as {"type": "candidate", "label": sdpMLineIndex, "id": sdpMid,
        // "candidate": sdp}.
        JSONObject jSONObject = new JSONObject();
        WebRtcClient webRtcClient = (WebRtcClient) this.value;
        WebRtcClient.putJson(webRtcClient, jSONObject, "type", "candidate");
        WebRtcClient.putJson(webRtcClient, jSONObject, "label", Integer.valueOf(candidate.sdpMLineIndex));
        WebRtcClient.putJson(webRtcClient, jSONObject, "id", candidate.sdpMid);
        WebRtcClient.putJson(webRtcClient, jSONObject, "candidate", candidate.sdp);
        AppStreamViewModel2 appStreamViewModel2 = webRtcClient.events;
        // Without an events view model, the JSON is built but discarded.
        if (appStreamViewModel2 != null) {
            String jSONObject2 = jSONObject.toString();
            StreamData.WebRTCData webRTCData = new StreamData.WebRTCData();
            webRTCData.setData(jSONObject2);
            webRTCData.setType("candidate");
            webRTCData.setSessionId(j10);
            webRTCData.setUserId(appStreamViewModel2.sendStartData.getUserId());
            webRTCData.setPkg(appStreamViewModel2.sendStartData.getPkg());
            String realDeviceId = appStreamViewModel2.currentDevice.getRealDeviceId();
            AppStreamHelper appStreamHelper = appStreamViewModel2.appStreamHelper;
            AssistLog.logInfo("AppStreamHelper", "sendCandidate SessionId:" + webRTCData.getSessionId());
            // The candidate goes out as stream message kind 20 only over a valid socket for the
            // current device; if there is none it is logged and dropped, with no retry here.
            org.java_websocket.WebSocket connection = ((MotoConnectivityManager) appStreamHelper.first).getValidWebSocket(realDeviceId);
            if (connection != null) {
                appStreamHelper.sendStreamMessage(connection, 20, webRTCData);
            } else {
                StringUtils4.warnWithValue("sendCandidate conn = null realdeviceid=", realDeviceId, "AppStreamHelper");
            }
        }
    }

    @Override
    public final void onFailure(Error obj) {
        Throwable th2 = obj;
        MotoDesktopLog.debug("IotStatusManager", "onFailure authenticateDevice error:" + th2 + ", getMessage:" + th2.getMessage() + ", getLocalizedMessage:" + th2.getLocalizedMessage());
        IotStatusManager2 iotStatusManager2 = (IotStatusManager2) this.value;
        // On failure the fetch count is decreased with false and the account client reference is
        // cleared; onSuccess below only logs.
        IotStatusManager2.decreaseCaListFetchCount(iotStatusManager2, false);
        iotStatusManager2.accountClient = null;
    }

    @Override
    public final void onSuccess(Boolean obj) {
        Boolean bool = obj;
        MotoDesktopLog.debug("IotStatusManager", "onSuccess authenticateDevice");
    }

    @Override
    public final void onStatsReport(long j10, RTCStatsReport report) {
        StringBuilder sb2 = new StringBuilder();
        // Each RTCStats entry becomes one line of the logged report.
        for (RTCStats stats : report.getStatsMap().values()) {
            sb2.append(stats.toString());
            sb2.append("\n");
        }
        AssistLog.logInfo("WebRtcClient", "onPeerConnectionStatsReady(" + j10 + ") RTCStatsReport:" + ((Object) sb2));
    }

    @Override
    public final String toString() {
        switch (this.type) {
            // Only type 19 appends its fragment to the description.
            case 19:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void onAddDevice() {
        ((ScanFragment) this.value).goAddDevicesActivity();
    }

    @Override
    public final void onGoSetting() {
        ((ScanFragment) this.value).isGoSetting = true;
    }

    @Override
    public final void onPositionChanged(int i10) {
        final ChooserToolBar chooserToolBar = (ChooserToolBar) this.value;
        // Position 1 opens the trackpad tutorial, 0 the dashboard and 3 connects the selected
        // wireless display; any other position only closes the popup.
        if (i10 == 1) {
            TrackpadTutorialActivity.start(chooserToolBar.getContext(), false);
        } else if (i10 == 0) {
            DashboardUtils.openDashboard(chooserToolBar.getContext(), chooserToolBar.wifiDisplay, 0);
        } else if (i10 == 3) {
            // Without a wireless display, position 3 only logs a warning.
            if (chooserToolBar.wifiDisplay == null) {
                MotoDesktopLog.warnNoDetail("TrackpadToolBar", "mMotoWifiDisplay is null");
            } else {
                MotoDesktopLog.info("TrackpadToolBar", "Connect Display :" + chooserToolBar.wifiDisplay);
                NearbyDisplaysRepository.getInstance().connectDisplay(chooserToolBar.wifiDisplay, false, true);
            }
        }
        int i11 = ChooserToolBar.DEFAULT_INDEX;
        // The popup is dismissed for every position, including unhandled ones.
        chooserToolBar.dismissMorePopup();
    }
}
