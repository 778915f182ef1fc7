/*
 * Handles one app-stream message from a remote client as a Runnable. It first grants VDM
 * permission when the pre-parsed data carries command 1. Unless a pending flag is already set, it
 * stores a clone of the client with service id 15 on the shared AsRemoteClient. It then parses the
 * raw JSON again to read the command and dispatches on it. The handled commands are scan results
 * (1), heartbeats (9), monitor moves (15), resizes (17), ICE candidates (20), peer stream success
 * (4), pause (5), resume (6), stop (7), app list sync (24) and heartbeat pause (25); any other
 * command returns without effect. All state it reads or changes lives on the AsRemoteClient and
 * its AppStreamManager.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.DebugLog;

import android.os.Handler;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.AppInfoComparator;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AsRemoteClient;
import com.motorola.mobiledesktop.AppStreamInfo;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogMessageBuilder;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.ScanResultTask;
import com.motorola.mobiledesktop.SmartConnectDebug;
import com.motorola.mobiledesktop.VdmPermissionHelper;
import com.motorola.mobiledesktop.VirtualDisplayManager;
import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AppStreamData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds one message and the objects it acts on; nothing is done until run is called, typically on
 * a thread or executor that accepts a Runnable.
 */
public final class AppStreamRemoteMsgHandler implements Runnable {
    /**
     * Already-deserialized message data, used only for the command-1 permission check; the
     * dispatch command is read from jsonStr instead.
     */
    public final AppStreamData appStreamData;

    /**
     * Shared helper whose fields (pending, remoteClient, connectStatus, resizing, lastSessionId,
     * handler) this handler reads and mutates, so concurrent handlers on one helper see each
     * other's writes.
     */
    public final AsRemoteClient appStreamHelper;

    /**
     * Raw WsData JSON; every branch re-parses its own payload type from this string through
     * getAppStreamDataFromWsDataStr.
     */
    public final String jsonStr;

    public final RemoteClient remoteClient;

    /**
     * Only stores the references; no parsing or validation happens until run.
     */
    public AppStreamRemoteMsgHandler(AppStreamData baseServiceData, RemoteClient remoteClient2, AsRemoteClient appStreamHelper2, String str) {
        this.appStreamData = baseServiceData;
        this.remoteClient = remoteClient2;
        this.appStreamHelper = appStreamHelper2;
        this.jsonStr = str;
    }

    @Override
    public final void run() {
        BaseServiceData baseServiceData = this.appStreamData;
        RemoteClient remoteClient2 = this.remoteClient;
        AsRemoteClient appStreamHelper2 = this.appStreamHelper;
        String str = this.jsonStr;
        // The permission grant is decided from the pre-parsed data and runs before the client
        // update and before any command handling.
        if (baseServiceData.getCmd() == 1) {
            VdmPermissionHelper.getInstance().vdmPermissionGrant(remoteClient2, true);
        }
        // Once pending is true, later messages stop replacing the stored client. pending is only
        // set when the client has an RDP web socket, so a client without one is re-cloned on every
        // message.
        if (!appStreamHelper2.pending) {
            if (remoteClient2.getRdpWebSocket() != null) {
                appStreamHelper2.pending = true;
            }
            // Service id 15 is set on the clone returned here, not on remoteClient2 itself.
            appStreamHelper2.remoteClient = remoteClient2.clone();
            appStreamHelper2.remoteClient.setServiceId(15);
            DebugLog.appendAndLog(new StringBuilder("updateRemoteClient: "), appStreamHelper2.remoteClient, "AppStreamHelper");
        }
        StringBuilder sb = new StringBuilder("handleRemoteMsg mConnectStatus:");
        LogUtil.appendAll(appStreamHelper2.connectStatus, ", jsonStr:", str, ", client:", sb);
        MotoDesktopLog.debug("AppStreamHelper", sb.append(appStreamHelper2.remoteClient).toString());
        // The anonymous TypeToken subclass keeps the generic argument WsData<AppStreamData>, so
        // Gson builds the data field as AppStreamData and getCmd can be read from it.
        int cmd = ((AppStreamData) ((WsData) new Gson().fromJson(str, new TypeToken<WsData<AppStreamData>>() {
        }.getType())).getData()).getCmd();
        // This nested if chain routes 1, 9, 15, 17 and 20 to the else branches further down; every
        // other value reaches the switch.
        if (cmd != 1) {
            if (cmd != 9) {
                if (cmd != 15) {
                    if (cmd != 17) {
                        if (cmd != 20) {
                            switch (cmd) {
                                case 4:
                                    // Status 7 is logged as canceled; in that state a success
                                    // message is dropped before any session is started or stopped.
                                    if (appStreamHelper2.connectStatus == 7) {
                                        MotoDesktopLog.warnNoDetail("AppStreamHelper", "mConnectStatus is CONNECT_STATUS_CANCELED, return");
                                        return;
                                    }
                                    MotoDesktopLog.debug("AppStreamHelper", "CMD_RECEIVE_PEER_STREAM_SUCCESS");
                                    AppStreamData.SessionIdData sessionIdData = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.SessionIdData.class);
                                    // Error 0 is success; any other value stops the session named
                                    // in the message.
                                    if (sessionIdData.getError() == 0) {
                                        // A message with resize equal to 1 returns here without
                                        // starting the app; any other value starts it.
                                        if (sessionIdData.getResize() != 1) {
                                            appStreamHelper2.appStreamManager.startApp(appStreamHelper2.context, sessionIdData.getSessionId());
                                            // For WebRTC, the answer is applied and the session
                                            // resumed only when the session exists and is valid;
                                            // otherwise only a warning is logged.
                                            if (sessionIdData.isWebRTC()) {
                                                StreamSession r4AudioStream = appStreamHelper2.appStreamManager.sessions.get(sessionIdData.getSessionId());
                                                if (r4AudioStream == null || !r4AudioStream.isValid()) {
                                                    MotoDesktopLog.warn("AppStreamHelper", "can not get vaild session. sessionId=" + sessionIdData.getSessionId());
                                                    return;
                                                } else {
                                                    r4AudioStream.handleAnswer2(sessionIdData.getWebRTCData());
                                                    r4AudioStream.resume();
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        MotoDesktopLog.warn("AppStreamHelper", "handlerRemoteMsg CMD_RECEIVE_PEER_STREAM_SUCCESS error!");
                                        appStreamHelper2.stop(sessionIdData.getSessionId());
                                        return;
                                    }
                                case 5:
                                    MotoDesktopLog.debug("AppStreamHelper", "CMD_RECEIVE_PAUSE");
                                    AppStreamData.AppResumePauseData appResumePauseData = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.AppResumePauseData.class);
                                    // The paused state (with 0) is sent and listeners are notified
                                    // only when pauseSession reports success; a failed pause sends
                                    // nothing.
                                    if (appStreamHelper2.appStreamManager.pauseSession(appResumePauseData.sessionId)) {
                                        appStreamHelper2.sendPausedState(0, appResumePauseData.sessionId);
                                        appStreamHelper2.appStreamManager.notifyListeners();
                                        return;
                                    }
                                    return;
                                case 6:
                                    MotoDesktopLog.debug("AppStreamHelper", "CMD_RECEIVE_RESUME");
                                    AppStreamData.AppResumePauseData appResumePauseData2 = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.AppResumePauseData.class);
                                    // Mirrors the pause branch, except that no listeners are
                                    // notified after a successful resume.
                                    if (appStreamHelper2.appStreamManager.resumeSession(appResumePauseData2.sessionId)) {
                                        appStreamHelper2.sendResumedState(appResumePauseData2.sessionId);
                                        return;
                                    }
                                    return;
                                case 7:
                                    // Stop resets the connect status to 0 first. This also clears
                                    // the canceled state (7) that makes command 4 return early.
                                    appStreamHelper2.connectStatus = 0;
                                    AppStreamData.SessionIdData sessionIdData2 = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.SessionIdData.class);
                                    AppStreamManager manager = appStreamHelper2.appStreamManager;
                                    // apps of the stopped session, looked up through its display id
                                    Integer sessionDisplayId = manager.sessionDisplayIds.get(sessionIdData2.getSessionId());
                                    // The app set is read before releaseSession2 and reset run, so
                                    // it reflects the maps as they stood when the stop arrived; an
                                    // unknown session yields an empty set.
                                    HashSet<AppInfo> appInfoBySessionId;
                                    AppStreamInfo streamInfo;
                                    if (sessionDisplayId != null && (streamInfo = manager.appStreamInfos.get(sessionDisplayId)) != null) {
                                        appInfoBySessionId = streamInfo.pkgList;
                                    } else {
                                        appInfoBySessionId = new HashSet<>();
                                    }
                                    appStreamHelper2.appStreamManager.releaseSession2(sessionIdData2.getSessionId());
                                    appStreamHelper2.reset();
                                    // The service is told about the stop only when the session id
                                    // is no longer active after the release.
                                    if (!appStreamHelper2.isSessionActive(sessionIdData2.getSessionId())) {
                                        appStreamHelper2.service.notifyStop(appStreamHelper2.remoteClient);
                                    }
                                    // Only when no sessions remain is each app of the stopped
                                    // session checked. A stream-mode package clears the virtual
                                    // phone client, and any other package clears the in-use
                                    // client. An empty set clears neither.
                                    if (appStreamHelper2.sessionCount() == 0) {
                                        MotoDesktopLog.debug("AppStreamHelper", "CMD_RECEIVE_STOP session count == 0");
                                        Iterator<AppInfo> it = appInfoBySessionId.iterator();
                                        while (it.hasNext()) {
                                            if (AppStreamManager.isStreamMode(it.next().pkg)) {
                                                appStreamHelper2.service.setVirtualPhoneClient(null);
                                            } else {
                                                appStreamHelper2.service.setInUseClient(null);
                                            }
                                        }
                                    }
                                    appStreamHelper2.service.getClass();
                                    // Error 1 shows the codec-limited dialog. It names the device
                                    // through DeviceHelper and needs a non-null remoteClient.
                                    if (sessionIdData2.getError() == 1 && appStreamHelper2.remoteClient != null) {
                                        ActionNoticeCommonDialogActivity.showRemoteCodecLimitedDialog(DeviceHelper.getInstance().getDisplayName(appStreamHelper2.remoteClient.getDeviceId(), appStreamHelper2.remoteClient.getDeviceName()));
                                        return;
                                    }
                                    return;
                                default:
                                    switch (cmd) {
                                        case 24:
                                            AppStreamManager appStreamManager = appStreamHelper2.appStreamManager;
                                            ArrayList<AppStreamData.AppInfo> appList = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.AppListData.class).getAppList();
                                            // The list is replaced, sorted and announced under the
                                            // manager's lock. A null list leaves the current list
                                            // untouched, while an empty list clears it. Listeners
                                            // are notified while the lock is still held.
                                            synchronized (appStreamManager.lock) {
                                                if (appList != null) {
                                                    appStreamManager.appInfos.clear();
                                                    appStreamManager.appInfos.addAll(appList);
                                                    appStreamManager.appInfos.sort(new AppInfoComparator());
                                                    appStreamManager.notifyListeners();
                                                    MotoDesktopLog.debug("AppStreamManager", "syncAppList " + Arrays.toString(appStreamManager.appInfos.toArray()));
                                                }
                                            }
                                            return;
                                        case 25:
                                            // Removing message 1 cancels the 65-second timer armed
                                            // by the heartbeat branch, so nothing fires until the
                                            // next heartbeat arms it again.
                                            MotoDesktopLog.debug("AppStreamHelper", "pause heart beat");
                                            Handler handler = appStreamHelper2.handler;
                                            if (handler != null) {
                                                handler.removeMessages(1);
                                                return;
                                            }
                                            return;
                                        default:
                                            return;
                                    }
                            }
                        } else {
                            // ICE candidates are only passed to a session that exists and is
                            // valid; otherwise the message is dropped with a warning.
                            AppStreamData.WebRTCData webRTCData = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.WebRTCData.class);
                            StreamSession r4AudioStream2 = appStreamHelper2.appStreamManager.sessions.get(webRTCData.getSessionId());
                            if (r4AudioStream2 == null || !r4AudioStream2.isValid()) {
                                MotoDesktopLog.warn("AppStreamHelper", "can not get valid session. sessionId=" + webRTCData.getSessionId());
                                return;
                            } else {
                                r4AudioStream2.handleIceCandidate2(webRTCData.getData());
                                return;
                            }
                        }
                    } else if (FeatureFlags.multiMonitorEnabled) {
                        AppStreamData.AppResizeData appResizeData = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.AppResizeData.class);
                        // A virtual-tablet display (mode 4) is always refused when that debug
                        // option is on.
                        if (SmartConnectDebug.isVirtualTabletEnabled(appStreamHelper2.context) && VirtualDisplayManager.getInstance(appStreamHelper2.context).getDisplayMode(appResizeData.getDisplayId()) == 4) {
                            MotoDesktopLog.warn("AppStreamHelper", "don't resize for virtual tablet");
                            appStreamHelper2.sendResizeResult(appResizeData.getDisplayId(), false);
                            return;
                        }
                        // Display mode picks the package tag. Desktop needs a non-zero width and
                        // height, so a width of 0 is refused. Mode 2 becomes "mobile". Phone mode
                        // is tagged "mirror" and refused. Any other mode keeps the received
                        // package and is resized. For example, mode 2 at 1920x1080 is tagged
                        // "mobile", passed to resizeAppStream, and its boolean result is sent
                        // back.
                        if (VirtualDisplayManager.getInstance(appStreamHelper2.context).isDesktopMode(appResizeData.getDisplayId())) {
                            if (appResizeData.getWidth() == 0 || appResizeData.getHeight() == 0) {
                                appStreamHelper2.sendResizeResult(appResizeData.getDisplayId(), false);
                                return;
                            }
                            appResizeData.setPkg("desktop");
                        } else if (VirtualDisplayManager.getInstance(appStreamHelper2.context).getDisplayMode(appResizeData.getDisplayId()) == 2) {
                            appResizeData.setPkg("mobile");
                        } else if (VirtualDisplayManager.getInstance(appStreamHelper2.context).isPhoneMode(appResizeData.getDisplayId())) {
                            appResizeData.setPkg("mirror");
                            appStreamHelper2.sendResizeResult(appResizeData.getDisplayId(), false);
                            return;
                        }
                        boolean resized = appStreamHelper2.appStreamManager.resizeAppStream(appResizeData);
                        appStreamHelper2.sendResizeResult(appResizeData.getDisplayId(), resized);
                    }
                } else if (FeatureFlags.multiMonitorEnabled) {
                    // A move is handled only with multi-monitor enabled. The stream info is found
                    // by display id, and its session by the info's session id.
                    AppStreamData.ReceiveMoveMonitorData receiveMoveMonitorData = AppStreamData.getAppStreamDataFromWsDataStr(str, AppStreamData.ReceiveMoveMonitorData.class);
                    AppStreamInfo appStreamInfo = appStreamHelper2.appStreamManager.appStreamInfos.get(receiveMoveMonitorData.getDisplayId());
                    if (appStreamInfo != null) {
                        // New display resources are allocated before the session is touched. If
                        // allocation returns null, the current session keeps running unchanged.
                        if (appStreamHelper2.appStreamManager.createStreamDisplayInfo(receiveMoveMonitorData, receiveMoveMonitorData.getDisplayId(), AppStreamManager.isVersionSupported(appStreamHelper2.remoteClient)) != null) {
                            StreamSession session = appStreamHelper2.appStreamManager.sessions.get(appStreamInfo.sessionId);
                            if (session != null) {
                                session.log("setRestart " + session);
                                // The session is flagged for restart and given the move data
                                // before release, so the release can start it again on the new
                                // monitor. resizing marks that a restart is underway.
                                session.restart = true;
                                session.receivePeerStartData = receiveMoveMonitorData;
                                session.release();
                                appStreamHelper2.resizing = true;
                                return;
                            }
                            MotoDesktopLog.warn("AppStreamHelper", "CMD_RECEIVE_MOVE_TO_ANOTHER_MONITOR session is null");
                            return;
                        }
                        MotoDesktopLog.warn("AppStreamHelper", "failed to alloc display resource");
                        return;
                    }
                    MotoDesktopLog.warnNoDetail("AppStreamHelper", "CMD_RECEIVE_MOVE_TO_ANOTHER_MONITOR appStreamInfo is null!");
                }
            } else {
                // Each heartbeat stores the elapsed-realtime timestamp, in milliseconds since
                // boot, in lastSessionId.
                appStreamHelper2.lastSessionId = SystemClock.elapsedRealtime();
                int sessionCount = appStreamHelper2.sessionCount();
                LogUtil.logWithValue(sessionCount, "CMD_RECEIVE_HEARTBEAT sessionCount=", "AppStreamHelper");
                // Reply "1" with command 10 is sent only while at least one session exists.
                if (sessionCount > 0) {
                    appStreamHelper2.sendData(new AppStreamData<>("1", 10));
                }
                Handler handler2 = appStreamHelper2.handler;
                if (handler2 != null) {
                    // The old message 1 is removed before a new one is queued, so at most one
                    // timer is pending. For example, heartbeats every 30 s keep pushing it out,
                    // and it is delivered only after 65000 ms without a heartbeat.
                    handler2.removeMessages(1);
                    appStreamHelper2.handler.sendEmptyMessageDelayed(1, 65000);
                }
            }
        } else {
            // Command 1 is handed to the helper's executor as a ScanResultTask with 13, so the
            // scan result is processed off this thread, after run returns.
            appStreamHelper2.executor.submit(new ScanResultTask(appStreamHelper2, str, 13));
        }
    }
}
