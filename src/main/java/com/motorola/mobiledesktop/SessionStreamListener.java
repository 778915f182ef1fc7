/*
 * Follows the lifecycle of one app-streaming session for AppStreamManager, built with the display
 * id, user, display info and start request of the stream being opened. Configure and start put the
 * session into manager.sessions, and the audio package listener is registered when that map was
 * empty. Start also fills in the display info and sends the set-parameters call. Errors and stops
 * remove the session and its display info, report the app as stopped, release the session and
 * refresh the syncable audio data. Once no sessions remain they also drop the audio listener and
 * clear the pending lists. A stop flagged for restart instead opens a new stream for a moved
 * monitor or a resized app.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

public final class SessionStreamListener implements SessionListener2 {
    public final AppStreamManager manager;
    public final int displayId;
    public final int userId;
    public final StreamDisplayInfo displayInfo;
    public final AppStreamData.ReceivePeerStartData receiveData;

    public SessionStreamListener(AppStreamManager manager, int displayId, int userId, StreamDisplayInfo streamDisplayInfo, AppStreamData.ReceivePeerStartData receivePeerStartData) {
        this.manager = manager;
        this.displayId = displayId;
        this.userId = userId;
        this.displayInfo = streamDisplayInfo;
        this.receiveData = receivePeerStartData;
    }

    @Override
    public final void onSessionConfigured(StreamSession streamSession) {
        MotoDesktopLog.debug("AppStreamManager", "onSessionConfigured:" + streamSession);
        // Only positive session ids are put into the map, but every session is still started
        // below.
        if (streamSession.getSessionId() > 0) {
            AppStreamManager manager = this.manager;
            // The audio package listener is registered when the first session is added, and
            // unregistered in the error and stop paths once the map is empty again.
            if (manager.sessions.isEmpty()) {
                MotoDesktopCoreManager.getInstance(manager.context).registerAudioPbPkgNameListChangeListener(manager.appStreamCallback);
            }
            manager.sessions.put(streamSession.getSessionId(), streamSession);
        }
        // A WebRTC session starts its audio stream, if it has one, before start4 is called.
        if (streamSession.isWebRtc()) {
            AudioStream audioStream = streamSession.stream;
            if (audioStream != null) {
                audioStream.start();
            }
        }
        streamSession.start4();
    }

    @Override
    public final void onSessionError(int errorType, long sessionId, String reason) {
        AppStreamManager manager = this.manager;
        StreamDisplayInfo streamDisplayInfo = manager.streamDisplayInfos.get(sessionId);
        MotoDesktopLog.warn("AppStreamManager",
                "onSessionError: errorType=" + errorType + ", sessionId=" + sessionId + ", reason=" + reason + " displayInfo=" + streamDisplayInfo);
        // Error type 4 on a display with known info is retried first. A power-save session is
        // paused, codec resources are checked for its projection width, height and frame rate, and
        // on success it resumes, the broadcast goes out and nothing is torn down. Otherwise the
        // code falls through to the normal teardown below.
        if (errorType == 4 && streamDisplayInfo != null) {
            StreamSession streamSession = manager.sessions.get(sessionId);
            if (streamSession != null && streamSession.powerSaveEnabled) {
                streamSession.pause();
                int fps = streamDisplayInfo.fps;
                // If the codec check fails, the session stays paused and is torn down below.
                if (manager.ensureCodecResources(streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight, fps, false)) {
                    streamSession.resume();
                    // Despite its name this sends the resumed state (3) to every client.
                    AppStreamHelper.getInstance(manager.context).broadcastSessionStop(sessionId);
                    return;
                }
            } else {
                MotoDesktopLog.warnNoDetail("AppStreamManager", "no session found");
            }
        }
        // Without display info there is no package to report, so only the map cleanup and release
        // below run.
        if (streamDisplayInfo != null) {
            AppStreamHelper helper = AppStreamHelper.getInstance(manager.context);
            Integer num = manager.sessionDisplayIds.get(sessionId);
            // cancelStateChange is sent only when a display id was recorded for this session.
            if (num != null) {
                AppStreamData.SendStateChangeData sendStateChangeData = new AppStreamData.SendStateChangeData();
                sendStateChangeData.setPkg(streamDisplayInfo.packageName);
                sendStateChangeData.setUserId(streamDisplayInfo.userId);
                sendStateChangeData.setDisplayId(num);
                sendStateChangeData.setSessionId(sessionId);
                helper.cancelStateChange(sendStateChangeData);
            }
            AppStreamManager.onAppStopped(manager, new AppStreamRequest(streamDisplayInfo.packageName, streamDisplayInfo.userId, streamDisplayInfo.cmp, streamDisplayInfo.shortcutId, 0));
        }
        manager.sessions.remove(Long.valueOf(sessionId));
        manager.streamDisplayInfos.remove(Long.valueOf(sessionId));
        // When the last session is gone, the audio listener is unregistered and the callback,
        // pending apps and audio app list are reset.
        if (manager.sessions.isEmpty()) {
            MotoDesktopCoreManager.getInstance(manager.context).unregisterAudioPbPkgNameListChangeListener(manager.appStreamCallback);
            manager.appStreamCallback.release();
            manager.pendingApps.clear();
            manager.audioAppList.clear();
        }
        // Release and the audio refresh run for every error, whether or not display info was
        // found.
        manager.releaseSession2(sessionId);
        manager.updateSyncableAudioData();
    }

    @Override
    public final void onSessionStopped(StreamSession streamSession) {
        AppStreamManager manager = this.manager;
        if (streamSession != null) {
            MotoDesktopLog.debug("AppStreamManager", "onSessionStopped:" + streamSession + ", sessionId=" + streamSession.getSessionId());
            // With the restart flag set, the saved start request decides what new stream to open:
            // a move to another monitor or a resize.
            if (streamSession.restart) {
                AppStreamData.ReceivePeerStartData startData = streamSession.receivePeerStartData;
                if (startData instanceof AppStreamData.ReceiveMoveMonitorData) {
                    AppStreamHelper helper = AppStreamHelper.getInstance(manager.context);
                    AppStreamData.ReceiveMoveMonitorData receiveMoveMonitorData = (AppStreamData.ReceiveMoveMonitorData) startData;
                    StreamDisplayInfo streamDisplayInfo = manager.streamDisplayInfos.get(streamSession.getSessionId());
                    MotoDesktopLog.debug("AppStreamManager", "onSessionStopped move monitor: " + streamDisplayInfo);
                    if (streamDisplayInfo != null) {
                        // The moved stream goes to the in-use client on the display named in the
                        // move request, with the user id taken from the old display info.
                        manager.startStream(helper.getInUseClientCopy(), receiveMoveMonitorData, receiveMoveMonitorData.getDisplayId(), streamDisplayInfo.userId);
                    } else {
                        MotoDesktopLog.warn("AppStreamManager", "onSessionStopped streamDisplayInfo1 is null! resize error! ");
                    }
                } else if (startData instanceof AppStreamData.AppResizeData) {
                    AppStreamHelper helper = AppStreamHelper.getInstance(manager.context);
                    AppStreamData.AppResizeData appResizeData = (AppStreamData.AppResizeData) startData;
                    int displayId = appResizeData.getDisplayId();
                    AppStreamRequest appStreamInfo = manager.appStreamInfos.get(displayId);
                    if (appStreamInfo != null) {
                        // If the resize names a package whose stream type differs from the one on
                        // the display, the old display is cleaned up for the matching client (the
                        // virtual-phone client when the old package is in stream mode). displayId
                        // is then set to -1, the value onSessionStarted treats as having no known
                        // display.
                        if (!TextUtils.isEmpty(appResizeData.getPkg()) && AppStreamManager.getStreamType(appResizeData.getPkg()) != AppStreamManager.getStreamType(appStreamInfo.packageName)) {
                            RemoteClient client = AppStreamManager.isStreamMode(appStreamInfo.packageName) ? AppStreamHelper.getInstance(manager.context).getVirtualPhoneClientCopy() : AppStreamHelper.getInstance(manager.context).getInUseClientCopy();
                            LogFormatter.logValue("remoteClient=", client, "AppStreamManager");
                            // A missing client leads to an empty device id being passed.
                            manager.cleanupDisplay(displayId, client == null ? "" : client.getRealDeviceId());
                            displayId = -1;
                        }
                        // The request then takes the package and user stored for the display,
                        // replacing whatever it carried.
                        appResizeData.setPkg(appStreamInfo.packageName);
                        appResizeData.setUserId(appStreamInfo.userId);
                    }
                    MotoDesktopLog.debug("AppStreamManager", "onSessionStopped resize: " + appStreamInfo);
                    // When nothing is stored for the display, the request is restarted as it came
                    // in.
                    manager.startStream(helper.getInUseClientCopy(), appResizeData, displayId, appResizeData.getUserId());
                }
            } else {
                // Out of the map first, as onSessionError does, so releaseSession2 releases the
                // display instead of calling release() on this already released session again.
                manager.sessions.remove(Long.valueOf(streamSession.getSessionId()));
                manager.releaseSession2(streamSession.getSessionId());
            }
            // On the restart path this is the first removal; on the other path the session is
            // already gone, so this does nothing.
            manager.sessions.remove(Long.valueOf(streamSession.getSessionId()));
            StreamDisplayInfo removedDisplayInfo = manager.streamDisplayInfos.remove(Long.valueOf(streamSession.getSessionId()));
            // Only sessions that still had display info report their app as stopped.
            if (removedDisplayInfo != null) {
                AppStreamManager.onAppStopped(manager, new AppStreamRequest(removedDisplayInfo.packageName, removedDisplayInfo.userId, removedDisplayInfo.cmp, removedDisplayInfo.shortcutId, 0));
            }
            if (manager.sessions.isEmpty()) {
                MotoDesktopCoreManager.getInstance(manager.context).unregisterAudioPbPkgNameListChangeListener(manager.appStreamCallback);
                manager.appStreamCallback.release();
                manager.pendingApps.clear();
                manager.audioAppList.clear();
            }
            manager.updateSyncableAudioData();
        } else {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "onSessionStopped session is null!");
        }
        // Posted to the manager's handler even when the session was null.
        manager.handler.post(new DispatchRunnable6(this, 11));
    }

    @Override
    public final void onSessionStarted(StreamSession streamSession) {
        long sessionId = streamSession.getSessionId();
        StringBuilder builder = StringBuilderUtil.startWith(sessionId, "onSessionStarted=", ", displayId=");
        builder.append(this.displayId).append(", userId=");
        DebugLog.appendAndLog(builder, this.userId, "AppStreamManager");
        AppStreamManager manager = this.manager;
        // Unlike onSessionConfigured, this path also stores sessions whose id is not positive.
        if (manager.sessions.isEmpty()) {
            MotoDesktopCoreManager.getInstance(manager.context).registerAudioPbPkgNameListChangeListener(manager.appStreamCallback);
        }
        manager.sessions.put(sessionId, streamSession);
        StreamDisplayInfo streamDisplayInfo = this.displayInfo;
        // displayId -1 means there is no existing display. The display info gets this user,
        // component and shortcut, but no display id mapping or density is recorded.
        if (this.displayId == -1) {
            streamDisplayInfo.userId = this.userId;
            streamDisplayInfo.cmp = this.receiveData.cmp;
            streamDisplayInfo.shortcutId = this.receiveData.shortcutId;
            manager.streamDisplayInfos.put(sessionId, streamDisplayInfo);
            AppStreamManager.sendSetParameters(manager, sessionId);
            return;
        }
        AppStreamInfo appStreamInfo = manager.appStreamInfos.get(this.displayId);
        // A display with no stored info is handled like the -1 case, after a warning.
        if (appStreamInfo == null) {
            MotoDesktopLog.warn("AppStreamManager", "onSessionStarted appStreamInfo is null !");
            streamDisplayInfo.userId = this.userId;
            streamDisplayInfo.cmp = this.receiveData.cmp;
            streamDisplayInfo.shortcutId = this.receiveData.shortcutId;
            manager.streamDisplayInfos.put(sessionId, streamDisplayInfo);
            AppStreamManager.sendSetParameters(manager, sessionId);
            return;
        }
        // Links the display's info to this session and records the session's display id, which
        // onSessionError later needs for cancelStateChange.
        appStreamInfo.sessionId = sessionId;
        manager.sessionDisplayIds.put(sessionId, this.displayId);
        // Only this path copies a projection density from the display's stored info.
        streamDisplayInfo.projectionDensity = appStreamInfo.density;
        streamDisplayInfo.userId = this.userId;
        streamDisplayInfo.cmp = this.receiveData.cmp;
        streamDisplayInfo.shortcutId = this.receiveData.shortcutId;
        manager.streamDisplayInfos.put(sessionId, streamDisplayInfo);
        AppStreamManager.sendSetParameters(manager, sessionId);
    }
}
