/*
 * Reacts to streaming-engine callbacks for one stream start request, using the manager, user id,
 * start data and client id it was built with. A counter report pauses a running session. A timed
 * counter report pushes parameters to the session, then does one of two things: it restarts the
 * app when a resize switches stream type, or it launches a StreamStartTask thread for the
 * session's display. A message report becomes a "candidate" WebRTC message sent to the remote
 * client that owns the session. Session, display and app info lookups all read the manager's
 * shared maps at call time.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

public final class AppStreamCallback3 implements StatsListener {
    public final AppStreamManager appStream;
    /**
     * Copied as the user id onto every candidate message built in reportMessage.
     */
    public final int userId;
    /**
     * Start request this callback belongs to; reportMessage copies its package, component and
     * shortcut id into each candidate.
     */
    public final AppStreamData.ReceivePeerStartData startData;
    /**
     * Passed to isStreamMode in the resize path to choose between the virtual phone client and the
     * in-use client.
     */
    public final String clientId;

    public AppStreamCallback3(AppStreamManager appStreamManager, int i, AppStreamData.ReceivePeerStartData receivePeerStartData, String str) {
        this.appStream = appStreamManager;
        this.userId = i;
        this.startData = receivePeerStartData;
        this.clientId = str;
    }

    @Override
    public final void reportEvent(long sessionId, String str, String str2) {
    }

    /**
     * Only a session that exists and is running is paused. The display-state broadcast with 0 goes
     * out only when pauseSession returns true, so a failed pause notifies nobody.
     */
    @Override
    public final void reportCounter(int width, int height, long sessionId) {
        DebugLog.debug("AppStreamManager", "onStreaming sessionid: " + sessionId + "<" + width + ", " + height + ">");
        AppStreamManager appStreamManager = this.appStream;
        StreamSession streamSession = appStreamManager.sessions.get(sessionId);
        DebugLog.debug("AppStreamManager", "Session: " + streamSession);
        if (streamSession != null) {
            if (streamSession.running) {
                if (appStreamManager.pauseSession(sessionId)) {
                    AppStreamHelper.getInstance(appStreamManager.context).broadcastDisplayState(0, sessionId);
                }
            }
        }
    }

    @Override
    public final void reportTimedCounter(int width, int height, int format, long sessionId) {
        AppStreamManager appStreamManager = this.appStream;
        StringBuilder message = ToolHelper.concatTwoInts(width, height, "onCaptureFormatChanged <", ", ", ">, ");
        LogAppender.appendAndLog(message, format, "AppStreamManager");
        // Parameters are sent before the session lookup, so they go out even when the session id
        // is unknown.
        AppStreamManager.sendSetParameters(appStreamManager, sessionId);
        StreamSession streamSession = appStreamManager.sessions.get(sessionId);
        DebugLog.debug("AppStreamManager", "Session: " + streamSession);
        if (streamSession != null) {
            AppStreamData.ReceivePeerStartData receivePeerStartData = streamSession.receivePeerStartData;
            DebugLog.debug("AppStreamManager", "data: " + receivePeerStartData);
            // A resize to an app of another stream type restarts the stream on a new display.
            if (receivePeerStartData instanceof AppStreamData.AppResizeData) {
                AppStreamData.AppResizeData appResizeData = (AppStreamData.AppResizeData) receivePeerStartData;
                int displayId = appResizeData.getDisplayId();
                AppStreamInfo appStreamInfo = appStreamManager.appStreamInfos.get(displayId);
                DebugLog.debug("AppStreamManager", "streamInfo: " + appStreamInfo);
                DebugLog.debug("AppStreamManager", "resizeData: " + appResizeData);
                // The restart needs three things: a known app on the display, a non-empty new
                // package, and stream types that differ between the two packages. If both packages
                // map to the same stream type, control falls through to the normal start path
                // below.
                if (appStreamInfo != null && !TextUtils.isEmpty(appResizeData.getPkg()) && AppStreamManager.getStreamType(appResizeData.getPkg()) != AppStreamManager.getStreamType(appStreamInfo.packageName)) {
                    StreamDisplayInfo streamDisplayInfo = appStreamManager.streamDisplayInfos.get(sessionId);
                    DebugLog.debug("AppStreamManager", "displayInfo: " + streamDisplayInfo);
                    if (streamDisplayInfo != null) {
                        String str = this.clientId;
                        // In stream mode the virtual phone client is used; otherwise the client
                        // currently in use.
                        RemoteClient virtualPhoneClientCopy = AppStreamManager.isStreamMode(str) ? AppStreamHelper.getInstance(appStreamManager.context).getVirtualPhoneClientCopy() : AppStreamHelper.getInstance(appStreamManager.context).getInUseClientCopy();
                        LogUtil.appendIntAndLog("remoteClient=", virtualPhoneClientCopy, "AppStreamManager");
                        // With no client, the display is cleaned up with an empty device id.
                        String realDeviceId = virtualPhoneClientCopy == null ? "" : virtualPhoneClientCopy.getRealDeviceId();
                        // Cleanup and the stop report for the old app come before startApp, and
                        // the new display id is read back only after startApp has run for this
                        // session.
                        appStreamManager.cleanupDisplay(displayId, realDeviceId);
                        AppStreamRequest appStreamRequest = new AppStreamRequest(appStreamInfo.packageName, appStreamInfo.userId, appStreamInfo.cmp, appStreamInfo.shortcutId, 0);
                        AppStreamManager.onAppStopped(appStreamManager, appStreamRequest);
                        appStreamManager.startApp(appStreamManager.context, sessionId);
                        int displayId2 = appStreamManager.getDisplayId(sessionId);
                        AppStreamInfo appStreamInfo2 = appStreamManager.appStreamInfos.get(displayId2);
                        if (appStreamInfo2 != null) {
                            // Focus is sent for the newly assigned display only if an app info is
                            // already recorded for it.
                            AppStreamHelper.getInstance(appStreamManager.context).sendFocusChanged(displayId2, appStreamInfo2.userId, appStreamInfo2.packageName);
                        }
                        // Returning here skips the StreamStartTask path below.
                        return;
                    }
                }
            }
            // Normal path, also reached when the resize checks fail: the display is found from the
            // session id.
            Integer num = appStreamManager.sessionDisplayIds.get(sessionId);
            if (num != null) {
                int intValue = num.intValue();
                AppStreamInfo appStreamInfo3 = appStreamManager.appStreamInfos.get(intValue);
                if (appStreamInfo3 != null) {
                    // Display info is keyed here by the session id stored in the app info, not by
                    // this callback's sessionId argument.
                    StreamDisplayInfo streamDisplayInfo2 = appStreamManager.streamDisplayInfos.get(appStreamInfo3.sessionId);
                    if (streamDisplayInfo2 != null) {
                        // The start runs on a new thread, so this callback returns without
                        // waiting. A missing app info or display info skips it with no log.
                        new Thread(new StreamStartTask(this, appStreamInfo3, streamSession, intValue, sessionId, streamDisplayInfo2)).start();
                    }
                }
            } else {
                DebugLog.warn("AppStreamManager", "onCaptureFormatChanged displayId is NULL!");
            }
        }
    }

    @Override
    public final void reportDuration(long sessionId) {
        DebugLog.debug("AppStreamManager", "webrtc onConnected");
    }

    @Override
    public final void reportMessage(long sessionId, String str) {
        // The message text is the candidate payload, tagged with this callback's user id and start
        // request fields.
        AppStreamData.WebRTCData webRTCData = new AppStreamData.WebRTCData();
        webRTCData.setData(str);
        webRTCData.setType("candidate");
        webRTCData.setSessionId(sessionId);
        webRTCData.setUserId(this.userId);
        AppStreamData.ReceivePeerStartData receivePeerStartData = this.startData;
        webRTCData.setPkg(receivePeerStartData.getPkg());
        webRTCData.setCmp(receivePeerStartData.getCmp());
        webRTCData.setShortcutId(receivePeerStartData.getShortcutId());
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(this.appStream.context);
        DebugLog.debug("AppStreamHelper", "sendCandidate json:" + webRTCData);
        // The owning client is found by the session id set above; with no client the candidate is
        // dropped after a warning.
        AsRemoteClient appStreamClient = appStreamHelper.findClientBySession(webRTCData.getSessionId());
        if (appStreamClient != null) {
            DebugLog.debug("AppStreamHelper", "sendCandidate json:" + webRTCData);
            // The candidate is wrapped in an AppStreamData envelope built with these fixed
            // constructor values before sending.
            AppStreamData appStreamData = new AppStreamData<>("1", 20);
            appStreamData.setData(webRTCData);
            appStreamClient.sendData(appStreamData);
        } else {
            DebugLog.warn("AppStreamHelper", "sendCandidate asRemoteClient is null");
        }
    }
}
