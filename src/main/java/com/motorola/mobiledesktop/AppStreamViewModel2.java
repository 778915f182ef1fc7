/*
 * Keeps the state of one streamed app session and drives its life: visibility changes, sending the
 * app list, WebRTC client setup, IME requests and teardown. It works on state inherited from
 * BaseViewModel2: currentDevice, lastStateTime (used throughout as the session id), viewBinding,
 * overlayState (the WebRtcClient) and receiveStateChangeData. It reaches the remote side through
 * AppStreamHelper and the running-app cache through AppStreamManager. initWebRtcClient handles an
 * offer only if lastKeyText is already set. stopStream is the teardown path: it tells the peer,
 * drops the app from the cache, calls release, finishes the activity, notifies listeners and
 * closes the peer connection and worker thread.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.content.ContextWrapper;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.appstream.beans.StreamData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.RdpServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

public final class AppStreamViewModel2 extends BaseViewModel2 implements DeviceCallback2 {
    /**
     * Activity that shows this stream; stopStream flags it to keep the stream on destroy and
     * finishes its task.
     */
    public AppStreamClientActivity streamActivity;
    public boolean isStreaming;
    /** Set once stopStream has run: the stream of this app was stopped. */
    public boolean isStopped;
    /** Set by AppStreamManager.syncForegroundApp when this app holds the synced audio focus; cleared by resetForegroundFlags. */
    public boolean sessionStarted;
    /** Made by AppStreamService.initAppStreamViewModel; the measured bounds stay in BaseViewModel2.displayMetrics. */
    public DisplayMetrics realDisplayMetrics;
    /** RDP-in-VR stream size (the maximum VR panel, made even), set and read by AppStreamService. */
    public int rdpMaxWidth;
    /**
     * Height paired with rdpMaxWidth.
     */
    public int rdpMaxHeight;
    /** Id of the video codec capability this stream holds (CodecCapabilityManager), released in stopStream. */
    public int capabilityUsageId;

    /**
     * Used only when isRdpOverAppStream is set, to report a disconnect at the end of stopStream.
     */
    public RdpServiceHelper connectionManager;
    /**
     * Owns the runningApps cache that visibility updates, app-list sends and stop all read or
     * change.
     */
    public AppStreamManager appStreamManager;
    /**
     * Sends stream messages to the remote device; may be null, in which case resume, pause and
     * stop messages are skipped.
     */
    public AppStreamHelper appStreamHelper;

    /**
     * Marks the cached app entry for this session as visible or hidden, then tells the remote
     * side. Showing sends a resume and restarts the heartbeat; hiding sends only a pause. Without
     * a helper the cache is still updated, but nothing is sent.
     */
    public final void updateAppInfoVisible(boolean visible) {
        AppStreamManager appStreamManager = this.appStreamManager;
        if (appStreamManager != null) {
            long sessionId = this.lastStateTime;
            // Every cache entry whose session id matches is updated, and the list is refreshed
            // once per match when the feature is enabled.
            for (AppStreamManager$CacheRunningAppData cachedApp : appStreamManager.runningApps) {
                if (cachedApp.appInfo.getSessionId() == sessionId) {
                    AssistLog.logInfo("AppStreamManager", "updateAppInfoVisible sessionId:" + sessionId + ",visible:" + visible);
                    cachedApp.appInfo.setVisible(visible);
                    if (appStreamManager.isFeatureEnabled) {
                        appStreamManager.refreshRunningApps(false);
                    }
                }
            }
        }
        DeviceBean deviceBean = this.currentDevice;
        if (visible) {
            if (this.appStreamHelper != null) {
                this.appStreamHelper.sendStreamResume(this.lastStateTime, deviceBean.getRealDeviceId());
                this.appStreamHelper.resumeHeartbeat(deviceBean);
                return;
            }
            return;
        }
        if (this.appStreamHelper != null) {
            this.appStreamHelper.sendStreamPause(this.lastStateTime, deviceBean.getRealDeviceId());
        }
    }

    /**
     * Hides the content and drops focusability before reporting the view as
     * hidden.
     */
    public final void hideView() {
        // release sets visibilityListener to null, so after release this only hides the view and
        // reports nothing.
        FloatSessionView floatSessionView = this.viewBinding;
        if (floatSessionView != null) {
            if (floatSessionView.floatView != null) {
                floatSessionView.floatView.setVisibility(View.GONE);
            }
            if (floatSessionView.visibilityListener != null) {
                floatSessionView.isFocusable = false;
                floatSessionView.visibilityListener.updateAppInfoVisible(false);
            }
        }
    }

    /**
     * Collects every cached running app that belongs to this device and sends them as one list
     * message, type 24, over the device's WebSocket.
     */
    public final void sendAppListData() {
        StreamData.AppListData appListData = new StreamData.AppListData();
        DeviceBean deviceBean = this.currentDevice;
        String deviceId = deviceBean.getRealDeviceId();
        AppStreamManager appStreamManager = this.appStreamManager;
        ArrayList runningApps = new ArrayList<>();
        for (AppStreamManager$CacheRunningAppData cachedApp : appStreamManager.runningApps) {
            // Matching is by real device id; TextUtils.equals also treats two null ids as equal.
            if (TextUtils.equals(deviceId, cachedApp.deviceId)) {
                runningApps.add(cachedApp.appInfo);
                AssistLog.logInfo("AppStreamManager", "StreamData appInfo:" + String.valueOf(cachedApp.appInfo));
            }
        }
        appListData.setAppList(runningApps);
        if (this.appStreamHelper != null) {
            AppStreamHelper appStreamHelper2 = this.appStreamHelper;
            String realDeviceId = deviceBean.getRealDeviceId();
            AssistLog.logInfo("AppStreamHelper", "sendAppListData");
            WebSocket validWebSocket = ((com.motorola.readyforassist.connectivity.MotoConnectivityManager) appStreamHelper2.first).getValidWebSocket(realDeviceId);
            // With no valid socket the list is logged and dropped, not queued for later.
            if (validWebSocket != null) {
                appStreamHelper2.sendStreamMessage(validWebSocket, 24, appListData);
            } else {
                StringUtils4.logConcat("sendAppListData conn = null realdeviceid=", realDeviceId, "AppStreamHelper");
            }
        }
    }

    /**
     * Unhooks this model from the helper's listener set and clears the view's visibility and
     * resize listeners, so later events no longer reach it. stopStream calls this at the end of
     * its try block.
     */
    public final void release() {
        Log.d("AppStreamViewModel", "release, remove listeners. ");
        if (this.appStreamHelper != null) {
            this.appStreamHelper.appStreamListeners.remove(this);
        }
        if (this.viewBinding != null) {
            this.viewBinding.visibilityListener = null;
            this.viewBinding.resizeListener = null;
        }
    }

    /**
     * Creates the WebRtcClient for session lastStateTime and stores it in overlayState. It gives
     * the client a fresh VideoQuality built from the caller's values, so later changes to
     * screenInfo don't affect the client. It then feeds the stored server offer and attaches audio
     * focus handling.
     */
    public final void initWebRtcClient(ContextWrapper contextWrapper, VideoQuality screenInfo, VideoSink videoSink, EglBase eglBase) {
        AssistLog.logInfo("BaseViewModel", "initWebRtcClient serverSessionId:" + this.lastStateTime);
        this.overlayState = new WebRtcClient(contextWrapper, this.lastStateTime, videoSink, eglBase, this);
        VideoQuality screenInfo2 = new VideoQuality(screenInfo.width, screenInfo.height, screenInfo.fps, screenInfo.maxBitrate, screenInfo.minBitrate);
        WebRtcClient webRtcClient = this.overlayState;
        webRtcClient.sessionConfig = screenInfo2;
        AssistLog.logInfo("WebRtcClient", "setVideoQuality: " + screenInfo2);
        // With an empty offer the client still exists, but no negotiation starts; only a warning
        // is logged.
        if (!TextUtils.isEmpty(this.lastKeyText)) {
            this.overlayState.handleOffer2(this.lastKeyText);
        } else {
            AssistLog.logWarning("BaseViewModel", "mServerSpd is NULL, Please check it!");
        }
        WebRtcClient webRtcClient2 = this.overlayState;
        // A session id of 0 gets no AudioFocusHelper.
        if (webRtcClient2 != null && this.lastStateTime != 0) {
            webRtcClient2.mAudioFocushelper = new AudioFocusHelper(this);
        }
    }

    /**
     * Asks AppStreamManager to sync audio focus for this stream's package. It prefers the package
     * from receiveStateChangeData, falls back to sendStartData, and requests nothing when both are
     * null.
     */
    public final void reportForegroundApp() {
        StreamData.ReceiveStateChangeData receiveStateChangeData = this.receiveStateChangeData;
        DeviceBean deviceBean = this.currentDevice;
        AppStreamManager appStreamManager = this.appStreamManager;
        if (receiveStateChangeData != null) {
            appStreamManager.requestSyncAudioFocus(deviceBean.getRealDeviceId(), this.receiveStateChangeData.getPkg());
        } else if (sendStartData != null) {
            appStreamManager.requestSyncAudioFocus(deviceBean.getRealDeviceId(), sendStartData.getPkg());
        }
    }

    /**
     * The display id is only logged. The focus flag both shows or hides the soft keyboard and is
     * recorded in isSoftInputShown.
     */
    public final void requestShowIme(int i, boolean z) {
        AssistLog.logInfo("AppStreamViewModel", "requestShowIme showSoftInputMethod displayId:" + i + ",focused:" + z);
        if (this.viewBinding != null) {
            this.viewBinding.showSoftInputMethod(z);
            this.viewBinding.isSoftInputShown = z;
        }
    }

    /**
     * Tears down the stream in a fixed order: state flag and codec capability, the stop message
     * and cache cleanup, listener release, the activity, listener notification, then WebRTC
     * resources.
     */
    @Override
    public final void stopStream() {
        DeviceBean deviceBean = this.currentDevice;
        this.isStopped = true;
        // Frees the codec capability first, so it is released even if a later step throws.
        CodecCapabilityManager.removeVideoCapabilityUsage(this.capabilityUsageId);
        this.handler.sendEmptyMessage(20);
        try {
            StreamData.ReceiveStateChangeData receiveStateChangeData = this.receiveStateChangeData;
            AppStreamHelper appStreamHelper = this.appStreamHelper;
            // With known session data, the stop carries that session id and the app is removed
            // from the running-app cache. Otherwise a stop with session id 0 is still sent and the
            // cache is left alone.
            if (receiveStateChangeData != null) {
                AssistLog.logVerbose("AppStreamViewModel", "stop app stream sessionId:" + this.receiveStateChangeData.getSessionId());
                StreamData.SessionIdData sessionIdData = new StreamData.SessionIdData();
                sessionIdData.setSessionId(this.receiveStateChangeData.getSessionId());
                if (appStreamHelper != null) {
                    appStreamHelper.sendStopSession(sessionIdData, deviceBean.getRealDeviceId());
                }
                this.appStreamManager.removeRunningAppsFromCache(this.receiveStateChangeData.getSessionId(), deviceBean.getRealDeviceId());
            } else {
                AssistLog.logVerbose("AppStreamViewModel", "stop app stream without sessionId. This means that the server or client is not ready to connect.");
                StreamData.SessionIdData sessionIdData2 = new StreamData.SessionIdData();
                sessionIdData2.setSessionId(0L);
                if (appStreamHelper != null) {
                    appStreamHelper.sendStopSession(sessionIdData2, deviceBean.getRealDeviceId());
                }
            }
            AssistLog.logInfo("AppStreamViewModel", "Stop release.");
            release();
        } catch (Exception e) {
            AssistLog.logWarning("AppStreamViewModel", "Stop error, e:" + e.getMessage());
        }
        if (this.streamActivity != null) {
            // The flag is set before finishAndRemoveTask, so it is already in place when the
            // activity is destroyed.
            this.streamActivity.keepStreamOnDestroy = true;
            this.streamActivity.finishAndRemoveTask();
        }
        AppStreamHelper streamHelper = AppStreamHelper.getInstance(this.appStreamService);
        long sessionId = this.lastStateTime;
        AssistLog.logInfo("AppStreamHelper", "notifyDisconnected, sessionId = " + sessionId);
        // Every listener in the singleton helper gets onDeviceLost for this device. release has
        // normally removed this model already, and its own onDeviceLost does nothing.
        // CopyOnWriteArraySet iteration tolerates listeners removing themselves meanwhile.
        for (DeviceCallback2 callback : (CopyOnWriteArraySet<DeviceCallback2>) streamHelper.appStreamListeners) {
            callback.onDeviceLost(deviceBean);
        }
        WebRtcClient webRtcClient = this.overlayState;
        if (webRtcClient != null) {
            webRtcClient.mAudioFocushelper = null;
            AssistLog.logInfo("WebRtcClient", "WebRTCStream stop mSessionId:" + webRtcClient.mSessionId);
            PeerConnectionClient peerConnectionClient = webRtcClient.mPeerConnectionManager;
            if (peerConnectionClient != null) {
                // Audio sync is detached (set to 0) only when a peer connection exists and audio
                // was enabled.
                if (peerConnectionClient.peerConnection != null && peerConnectionClient.audioEnabled) {
                    org.webrtc.PeerConnectionAudioSync.setSyncableAudio(peerConnectionClient.peerConnection, 0L);
                }
                // The close runs on the shared executor, and the field is cleared right after. A
                // second stop therefore finds no peer connection and skips the close.
                ClientTask2 closeTask = new ClientTask2(webRtcClient.mPeerConnectionManager, 0);
                PeerConnectionClient.EXECUTOR.execute(closeTask);
            }
            webRtcClient.mPeerConnectionManager = null;
            HandlerThread handlerThread = webRtcClient.workerThread;
            if (handlerThread != null) {
                // quitSafely lets already-queued messages run before the thread stops. The field
                // is cleared so no further work is posted to it.
                handlerThread.quitSafely();
                webRtcClient.workerThread = null;
            }
            if (webRtcClient.mRemoteVideoSink != null) {
                AssistLog.logInfo("WebRtcClient", "WebRTCStream stop remove mRemoteVideoSink.");
                webRtcClient.mRemoteVideoSink = null;
            }
        }
        // In RDP-over-app-stream mode the RDP helper also gets a disconnect for this device, with
        // code 0.
        if (this.isRdpOverAppStream) {
            this.connectionManager.notifyDisconnected(deviceBean, 0);
        }
    }

    /**
     * Reacts only to changes for this session id. The update is posted through the app name view,
     * so it runs on that view's UI thread.
     */
    @Override // com.motorola.mobiledesktop.DeviceCallback2
    public final void onConnectionChanged(long j, boolean z) {
        FloatSessionView floatSessionView = this.viewBinding;
        if (floatSessionView != null && j == this.lastStateTime) {
            TextView textView = floatSessionView.maxAppNameText;
            if (textView != null) {
                textView.post(new DeferredAction(0, z, floatSessionView));
            }
        }
    }

    /**
     * Device discovery does not concern a single stream, so it is ignored.
     */
    @Override // com.motorola.mobiledesktop.DeviceCallback2
    public final void onDeviceFound(DeviceBean deviceBean) {
    }

    /**
     * Ignored here; stopStream does its own teardown.
     */
    @Override // com.motorola.mobiledesktop.DeviceCallback2
    public final void onDeviceLost(DeviceBean deviceBean) {
    }

    public AppStreamViewModel2(AppStreamService service, DeviceBean bean, boolean z) {
        super(service, bean, z);
    }
}
