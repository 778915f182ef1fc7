/*
 * Manages one peer device's app-stream link: it parses the peer's start request and either refuses
 * it, hands it to the service as a connection request, or starts the app at once. It then sends
 * state-change, merge, focus and move-to-top messages back through the shared message sender.
 * Per-session bookkeeping lives in three maps keyed by session id, each locked on itself, and
 * removeSession reads them to decide when to release the service's in-use or virtual-phone client
 * slot. connectStatus is volatile because stop, cancel, cancelInConfirmDialog and
 * sendPhoneStopByInUse set it to 7, and the start path checks for that value before connecting.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsRemoteClient {
    public final Context context;
    public final AppStreamHelper service;
    /**
     * Holds the result of remoteClient.clone() from the constructor, and setServiceId and setData
     * act on that object, not on the argument. Every outgoing message is addressed to it through
     * sendData.
     */
    public volatile RemoteClient remoteClient;
    /**
     * Its data map is wrapped with Collections.synchronizedMap, so single get and put calls from
     * different threads need no extra lock.
     */
    public final GattCallbackSlot cache;
    /**
     * Stays 0 until the first start request. A later start with a different instance id makes
     * handleReceivePeerStart release all sessions held for the previous one.
     */
    public long instanceId;
    public long lastSessionId;
    public HeartbeatHandler handler;
    public final ConnectivityManager2 messageSender;
    public final AppStreamManager appStreamManager;
    public final PackageManager packageManager;
    /**
     * Set only when createStreamDisplayInfo fails and the peer version is not supported. While
     * true, startAppOnLastDisplay merges a new app into an existing display even when fewer than 5
     * streams are open. It is cleared by reset, by each start request and by
     * startAppOnLastDisplay.
     */
    public boolean codecLack = false;
    public boolean pending = false;
    public boolean resizing;
    public final SharedPrefsHelper prefs;
    public final ExecutorService executor;
    /**
     * acceptConnect calls notify on this monitor after an app is placed on an existing display,
     * waking one thread waiting on it.
     */
    public final Object workingLock = new Object();
    /**
     * Values written here are 0 (reset), 2 (start received), 4 (accepted on an existing display)
     * and 7 (stopped or canceled).
     */
    public volatile int connectStatus = 0;

    /**
     * Each of these three collections is guarded by synchronizing on the collection itself, and no
     * method holds two of those locks at once. In displayModes, modes 0, 1 and 2 count as active,
     * while removeSession checks separately for mode 3.
     */
    public final HashSet<Long> sessionIds = new HashSet<>();
    public final HashMap<Long, Integer> sessionDisplays = new HashMap<>();
    public final HashMap<Long, Integer> displayModes = new HashMap<>();

    public AsRemoteClient(Context context, AppStreamHelper appStreamController, RemoteClient remoteClient) {
        GattCallbackSlot slot = new GattCallbackSlot(2, false);
        slot.data = Collections.synchronizedMap(new HashMap<String, Object>());
        this.cache = slot;
        this.context = context.getApplicationContext();
        this.service = appStreamController;
        this.remoteClient = remoteClient.clone();
        // Tags the copied client with service id 15. This is the same id used for the capability,
        // version and connection-tracker lookups below.
        this.remoteClient.setServiceId(15);
        this.messageSender = ConnectivityManager2.getInstance(this.context);
        this.appStreamManager = AppStreamManager.getInstance(this.context);
        this.packageManager = this.context.getPackageManager();
        this.prefs = new SharedPrefsHelper(context, "sp_as");
        // A single-thread executor runs submitted tasks one at a time, in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Synchronized so that two resets do not interleave. Passing null to
     * removeCallbacksAndMessages drops every pending heartbeat callback and message. Sessions and
     * client slots are left as they are.
     */
    public final synchronized void reset() {
        MotoDesktopLog.debug("AppStreamHelper", "reset");
        HeartbeatHandler heartbeatHandler = this.handler;
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacksAndMessages(null);
        }
        this.connectStatus = 0;
        this.codecLack = false;
    }

    /**
     * Parses a peer start command and walks through a series of gates: host capability, another
     * device already in use, instance change, and codec availability. It then either connects at
     * once through acceptConnect or passes the client to the service's connection-request flow.
     */
    public final void handleReceivePeerStart(String jsonStr) {
        String pkg;
        int userId;
        int openedForAsFullMode;

        AppStreamData.ReceivePeerStartData startData = AppStreamData.getAppStreamDataFromWsDataStr(jsonStr, AppStreamData.ReceivePeerStartData.class);
        // If the payload fails to parse, the method only logs a warning, and status and slots stay
        // unchanged.
        if (startData == null) {
            MotoDesktopLog.warn("AppStreamHelper", "handleReceivePeerStartCmd receivePeerStartData is null");
        } else {
            this.resizing = false;
            this.connectStatus = 2;
            MotoDesktopLog.debug("AppStreamHelper", "handleReceivePeerStartCmd r4a app stream version:" + RemoteVersionHelper.versionManager.getServiceVersion(15, this.remoteClient.getRealDeviceId()));

            pkg = startData.getPkg();
            String cmp = startData.getCmp();
            userId = startData.getUserId();
            // check host capability
            if (!AppStreamManager.isStreamMode(pkg) && !ReadyForCapabilityManager.getInstance(this.context).hasCapability(15)) {
                MotoDesktopLog.warn("AppStreamHelper", "handleReceivePeerStartCmd app stream host capability is false");
                this.cancel(pkg, cmp, false, userId, -1L);
                return;
            }

            openedForAsFullMode = this.appStreamManager.countAppStreams();
            MotoDesktopLog.debug("AppStreamHelper", "handleReceivePeerStartCmd openedAsDisplayCount=" + openedForAsFullMode);
            MotoDesktopLog.debug("AppStreamHelper", "handleReceivePeerStartCmd mRemoteClient=" + this.remoteClient);
            MotoDesktopLog.debug("AppStreamHelper", "handleReceivePeerStartCmd mInstanceId=" + this.instanceId);
            boolean isVpnServiceStreamFlow = AppStreamManager.isStreamMode(pkg);
            // Requests with source 1, and stream-mode requests, skip this check. Otherwise, when a
            // client for a different real device holds the in-use slot, the peer is told to stop
            // before instanceId or any slot changes.
            if (startData.getSource() != 1 && !isVpnServiceStreamFlow) {
                AsRemoteClient h = this.service.getInUseClient();
                if (h != null && !DeviceHelper.getInstance().isSameRealDevice(this.remoteClient.getRealDeviceId(), h.remoteClient.getRealDeviceId())) {
                    this.sendPhoneStopByInUse(this.remoteClient, pkg, userId);
                    return;
                }
            }

            // A first start (instanceId 0) releases nothing. A restart with the same instance id
            // keeps its sessions.
            if (this.instanceId != 0L && this.instanceId != startData.getInstanceId()) {
                this.releaseAllSessions();
            }

            this.instanceId = startData.getInstanceId();
            startData.getPort();
            this.codecLack = false;
            // Stores the start data that acceptConnect later reads back from
            // remoteClient.getData().
            this.remoteClient.setData(startData);
            // These branches only log; the slot is taken over just below in either case.
            if (isVpnServiceStreamFlow && this.service.getVirtualPhoneClient() != null && this.service.getVirtualPhoneClient() != this) {
                MotoDesktopLog.warnNoDetail("AppStreamHelper", "not same client request start");
            } else if (!isVpnServiceStreamFlow && this.service.getInUseClient() != null && this.service.getInUseClient() != this) {
                MotoDesktopLog.warnNoDetail("AppStreamHelper", "not same client request start");
            }

            if (isVpnServiceStreamFlow) {
                this.service.setVirtualPhoneClient(this);
            } else {
                this.service.setInUseClient(this);
            }

            if (!isVpnServiceStreamFlow) {
                // A null display info is treated as a codec shortage. With no stream open, the
                // codec-lack UI is shown and the start ends here. Example: with 2 streams open and
                // an unsupported peer version, codecLack becomes true and the flow continues, so
                // startAppOnLastDisplay merges the app into an existing display.
                if (this.appStreamManager.createStreamDisplayInfo(startData, -1, AppStreamManager.isVersionSupported(this.remoteClient)) == null) {
                    MotoDesktopLog.warnNoDetail("AppStreamHelper", "enter codec lack " + startData + " numOpened: " + openedForAsFullMode);
                    if (!AppStreamManager.isVersionSupported(this.remoteClient)) {
                        this.codecLack = true;
                    }
                    if (openedForAsFullMode == 0) {
                        this.service.showCodecLack(startData.getSource(), userId, pkg);
                        return;
                    }
                }
            }

            // connectStatus was set to 2 above. A 7 here means a concurrent stop or cancel ran
            // while this start was in progress.
            if (this.connectStatus == 7) {
                MotoDesktopLog.warnNoDetail("AppStreamHelper", "mConnectStatus is CONNECT_STATUS_CANCELED, return");
            } else {
                this.service.connectionTracker.update(15, this.remoteClient);
                // A normal request with a source other than 1 goes through the service. When the
                // used source is 6 and an fs device id is present, only the tracker is refreshed,
                // with no connect request. Source 1 and stream-mode requests connect immediately.
                if (startData.getSource() != 1 && !AppStreamManager.isStreamMode(startData.getPkg())) {
                    if (this.remoteClient.getUsedSource() == 6 && !TextUtils.isEmpty(this.remoteClient.getFsDeviceId())) {
                        this.service.connectionTracker.update(15, this.remoteClient);
                    } else {
                        this.service.handleConnectRequest(this.remoteClient);
                    }
                } else {
                    this.acceptConnect();
                }

            }
        }
    }

    /**
     * Returns without doing anything when no start data is stored. A true result from
     * startAppOnLastDisplay means no new stream is needed; false starts a fresh stream with
     * display id -1.
     */
    public final void acceptConnect() {
        AppStreamData.ReceivePeerStartData startData = (AppStreamData.ReceivePeerStartData) this.remoteClient.getData();
        if (startData != null) {
            if (this.startAppOnLastDisplay(new AppStreamRequest(startData.getPkg(), startData.getUserId(), startData.getCmp(), startData.getShortcutId(), 0))) {
                this.connectStatus = 4;
                // The start notification and success record are skipped for stream-mode packages,
                // matching the slot split in handleReceivePeerStart.
                if (!AppStreamManager.isStreamMode(startData.getPkg())) {
                    this.service.notifyStart(this.remoteClient);
                    AppStreamCheckInManager.getInstance().recordSuccess2(this.remoteClient.getRealDeviceId(), startData.getPkg());
                }

                synchronized (this.workingLock) {
                    this.workingLock.notify();
                    MotoDesktopLog.debug("AppStreamHelper", "acceptConnect mWorkingLock.notify()");
                }
            } else {
                this.appStreamManager.startStream(this.remoteClient, startData, -1, startData.getUserId());
            }
        }

    }

    /**
     * Tells the peer its start was refused because another device holds the stream. The message is
     * state 0 with reason 3858 and includes this client's device name. No slot or session is
     * touched.
     */
    private void sendPhoneStopByInUse(RemoteClient client, String pkg, int userId) {
        this.connectStatus = 7;
        MotoDesktopLog.debug("AppStreamHelper", "sendPhoneStopByInUse CMD_SEND_STATE_CHANGE" + pkg + ", userId=" + userId);
        AppStreamData.SendStateChangeData data = new AppStreamData.SendStateChangeData();
        data.setReason(3858);
        data.setState(0);
        data.setPkg(pkg);
        data.setDeviceName(client.getDeviceName());
        data.setUserId(userId);
        AppStreamData<AppStreamData.SendStateChangeData> streamData = new AppStreamData<>("1", 8);
        streamData.setData(data);
        this.sendData(streamData);
    }

    /**
     * Sends state 0 for the session and drops local bookkeeping for it.
     */
    public final void stop(long sessionId) {
        this.connectStatus = 7;
        MotoDesktopLog.debug("AppStreamHelper", "stop CMD_SEND_STATE_CHANGE");
        // Must be read before removeSession, which deletes the session's display mode; afterwards
        // the check would always be false. Example: a session in mode 3 triggers notifyStop, while
        // one in mode 1 does not.
        boolean sessionActive = this.isSessionActive(sessionId);
        this.removeSession(sessionId);
        AppStreamData.SendStateChangeData data = new AppStreamData.SendStateChangeData();
        data.setState(0);
        data.setSessionId(sessionId);
        AppStreamData<AppStreamData.SendStateChangeData> streamData = new AppStreamData<>("1", 8);
        streamData.setData(data);
        this.sendData(streamData);
        if (!sessionActive) {
            this.service.notifyStop(this.remoteClient);
        }
    }

    /**
     * When reason is true, reason 145 is attached; when false, no reason is set. A session id of
     * -1, as sent by the capability refusal, removes nothing and leaves the slots alone.
     */
    public final void cancel(String pkg, String cmp, boolean reason, int userId, long sessionId) {
        this.connectStatus = 7;
        MotoDesktopLog.debug("AppStreamHelper", "cancel CMD_SEND_STATE_CHANGE");
        this.removeSession(sessionId);
        AppStreamData.SendStateChangeData data = new AppStreamData.SendStateChangeData();
        data.setState(0);
        if (reason) {
            data.setReason(145);
        }
        data.setPkg(pkg);
        data.setCmp(cmp);
        data.setUserId(userId);
        data.setSessionId(sessionId);
        AppStreamData<AppStreamData.SendStateChangeData> streamData = new AppStreamData<>("1", 8);
        streamData.setData(data);
        this.sendData(streamData);
        if (!AppStreamManager.isStreamMode(pkg)) {
            this.service.notifyStop(this.remoteClient);
        }
    }

    /**
     * Unlike cancel, a reason is always set (145 or 147), and no session id is sent or removed.
     * The matching service slot is cleared only when no session ids remain, whichever client holds
     * that slot.
     */
    public final void cancelInConfirmDialog(String pkg, int userId, String cmp, boolean reason) {
        this.connectStatus = 7;
        MotoDesktopLog.debug("AppStreamHelper", "cancelInConfirmDialog CMD_SEND_STATE_CHANGE");
        AppStreamData.SendStateChangeData data = new AppStreamData.SendStateChangeData();
        data.setState(0);
        data.setReason(reason ? 145 : 147);
        data.setPkg(pkg);
        data.setCmp(cmp);
        data.setUserId(userId);
        AppStreamData<AppStreamData.SendStateChangeData> streamData = new AppStreamData<>("1", 8);
        streamData.setData(data);
        this.sendData(streamData);
        if (!AppStreamManager.isStreamMode(pkg)) {
            this.service.notifyStop(this.remoteClient);
        }

        if (this.sessionCount() == 0) {
            MotoDesktopLog.debug("AppStreamHelper", "cancelInConfirmDialog session count == 0");
            if (AppStreamManager.isStreamMode(pkg)) {
                this.service.setVirtualPhoneClient(null);
            } else {
                this.service.setInUseClient(null);
            }
        }

    }

    /**
     * State 3 for the given session, with no reason field.
     */
    public final void sendResumedState(long sessionId) {
        MotoDesktopLog.debug("AppStreamHelper", "sendResumedState CMD_SEND_STATE_CHANGE");
        AppStreamData streamData = new AppStreamData<>("1", 8);
        AppStreamData.SendStateChangeData stateChangeData = new AppStreamData.SendStateChangeData();
        stateChangeData.setState(3);
        stateChangeData.setSessionId(sessionId);
        streamData.setData(stateChangeData);
        this.sendData(streamData);
    }

    /**
     * State 2, carrying the caller's reason code unchanged.
     */
    public final void sendPausedState(int reason, long sessionId) {
        MotoDesktopLog.debug("AppStreamHelper", "sendPausedState CMD_SEND_STATE_CHANGE");
        AppStreamData<AppStreamData.SendStateChangeData> streamData = new AppStreamData<>("1", 8);
        AppStreamData.SendStateChangeData stateChangeData = new AppStreamData.SendStateChangeData();
        stateChangeData.setState(2);
        stateChangeData.setSessionId(sessionId);
        stateChangeData.setReason(reason);
        streamData.setData(stateChangeData);
        this.sendData(streamData);
    }

    /**
     * Message type 26, with the display id and result packed into ResizeResultData along with a
     * third argument of 0.
     */
    public final void sendResizeResult(int displayId, boolean success) {
        AppStreamData.ResizeResultData resizeResultData = new AppStreamData.ResizeResultData(displayId, success, 0);
        AppStreamData streamData = new AppStreamData<>("1", 26);
        streamData.setData(resizeResultData);
        this.sendData(streamData);
    }

    /**
     * Message type 12. It tells the peer that the app now runs on the given display.
     */
    public final void sendAppMerge(int displayId, int userId, String pkg, String cmp, String shortCutId) {
        AppStreamData streamData = new AppStreamData<>("1", 12);
        AppStreamData.AppMergeData mergeData = new AppStreamData.AppMergeData();
        mergeData.setPkg(pkg);
        mergeData.setCmp(cmp);
        mergeData.setShortcutId(shortCutId);
        mergeData.setDisplayId(displayId);
        mergeData.setUserId(userId);
        streamData.setData(mergeData);
        MotoDesktopLog.debug("AppStreamHelper", "sendAppMerge appStreamData=" + streamData);
        this.sendData(streamData);
    }

    /**
     * Message type 13. If the package info cannot be found, the icon and app name are left unset,
     * but the package, display and user ids are still sent.
     */
    public final void sendFocusChanged(int displayId, int userId, String pkg) {
        MotoDesktopLog.debug("AppStreamHelper", "sendFocusChanged displayId=" + displayId + ", pkg=" + pkg + ", userId=" + userId);
        AppStreamData<AppStreamData.AppTopData> data = new AppStreamData<>("1", 13);
        AppStreamData.AppTopData topData = new AppStreamData.AppTopData();
        PackageInfo packageInfo = MotoDesktopCoreManager.getInstance(this.context).getPackageInfoAsUser(userId, pkg);
        if (packageInfo != null) {
            byte[] iconBytes = AppStreamHelper.getIconPngBytes(this.context, this.packageManager, packageInfo, userId, null);
            // Flag 2 is Base64.NO_WRAP, so the icon string has no line breaks.
            String icon = iconBytes == null ? null : Base64.encodeToString(iconBytes, 2);
            topData.setIcon(icon);
            // The desk UI package is reported under a string resource name instead of its package
            // label.
            if ("com.motorola.systemui.desk".equals(pkg)) {
                topData.setAppName(this.context.getString(R.string.as_recent_ui_name));
            } else {
                topData.setAppName(packageInfo.applicationInfo.loadLabel(this.packageManager).toString());
            }
        }

        topData.setPkg(pkg);
        topData.setDisplayId(displayId);
        topData.setUserId(userId);
        data.setData(topData);
        this.sendData(data);
    }

    /**
     * Releases every session of this client through the stream manager.
     */
    public final void releaseAllSessions() {
        MotoDesktopLog.debug("AppStreamHelper", "releaseAllSessions");
        ArrayList<Long> sessions = new ArrayList<>();
        // The snapshot is taken under the lock, so the loop neither holds the lock during
        // releaseSession2 nor iterates sessionIds while other calls change it.
        synchronized (this.sessionIds) {
            sessions.addAll(this.sessionIds);
        }
        for (Long sessionId : sessions) {
            this.appStreamManager.releaseSession2(sessionId);
        }
    }

    /**
     * Removes the session from the id set, the display map and the mode map, locking each one
     * separately.
     */
    public final void removeSession(long sessionId) {
        MotoDesktopLog.debug("AppStreamHelper", "removeSession: " + sessionId);
        boolean removed;
        synchronized (this.sessionIds) {
            removed = this.sessionIds.remove(sessionId);
        }

        synchronized (this.sessionDisplays) {
            this.sessionDisplays.remove(sessionId);
        }

        MotoDesktopLog.debug("AppStreamHelper", "removeDisplay: sessionId: " + sessionId);
        Integer displayMode;
        synchronized (this.displayModes) {
            displayMode = this.displayModes.remove(sessionId);
        }

        MotoDesktopLog.debug("AppStreamHelper", "removeDisplayMode: displayMode: " + displayMode);
        // Slots are reconsidered only when the id was actually tracked. The in-use slot is freed
        // when no session remains in mode 3, this client holds it, and the service status is not
        // 1. The virtual-phone slot is freed when no active mode (0, 1, 2) remains. Example:
        // remaining modes {3} keep the in-use slot but release the virtual-phone slot.
        if (removed) {
            boolean foundForFloatMode = false;
            synchronized (this.displayModes) {
                for (Integer mode : this.displayModes.values()) {
                    if (mode == 3) {
                        foundForFloatMode = true;
                    }
                }
            }

            if (!foundForFloatMode && this.service.getInUseClient() == this && this.service.connectStatus != 1) {
                this.service.setInUseClient(null);
            }

            if (this.countActiveDisplayModes() == 0 && this.service.getVirtualPhoneClient() == this) {
                this.service.setVirtualPhoneClient(null);
            }
        }

    }

    /**
     * Counts sessions whose mode is 0, 1 or 2. Mode 3, and any other value, is not counted.
     */
    public final int countActiveDisplayModes() {
        int count = 0;
        synchronized (this.displayModes) {
            for (Integer mode : this.displayModes.values()) {
                if (mode == 0 || mode == 1 || mode == 2) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Replaces any earlier mode for the same session.
     */
    public final void setDisplayMode(int displayMode, long sessionId) {
        MotoDesktopLog.debug("AppStreamHelper", "setDisplayMode: sessionId: " + sessionId + " displayMode: " + displayMode);

        synchronized (this.displayModes) {
            this.displayModes.put(sessionId, displayMode);
        }
    }

    public final int sessionCount() {
        synchronized (this.sessionIds) {
            return this.sessionIds.size();
        }
    }

    /**
     * A session with no recorded mode counts as inactive.
     */
    public final boolean isSessionActive(long sessionId) {
        boolean foundFullOrFloat = false;
        synchronized (this.displayModes) {
            Integer mode = this.displayModes.get(sessionId);
            if (mode != null && (mode == 0 || mode == 1 || mode == 2)) {
                foundFullOrFloat = true;
            }
        }

        return foundFullOrFloat;
    }

    /**
     * Message type 14, carrying only the display id.
     */
    public final void sendMoveToTop(int displayId) {
        MotoDesktopLog.debug("AppStreamHelper", "sendMoveToTop displayId=" + displayId);
        AppStreamData<AppStreamData.AppTopData> streamData = new AppStreamData<>("1", 14);
        AppStreamData.AppTopData topData = new AppStreamData.AppTopData();
        topData.setDisplayId(displayId);
        streamData.setData(topData);
        this.sendData(streamData);
    }

    /**
     * Every outgoing message goes through this method, using whatever remoteClient this field
     * holds at the time of the call.
     */
    public final void sendData(AppStreamData data) {
        this.messageSender.sendSimple(this.remoteClient, data);
    }

    @Override
    public final String toString() {
        return "AsRemoteClient{, mRemoteClient=" + this.remoteClient + ", mInstanceId=" + this.instanceId + ", mIsCodecLack=" + this.codecLack + ", mIsResizing=" + this.resizing + ", mConnectStatus=" + this.connectStatus + '}';
    }

    @Override
    public final int hashCode() {
        // Hashes only the real device id, while equals compares the whole RemoteClient objects.
        return this.remoteClient.getRealDeviceId().hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AsRemoteClient helper = (AsRemoteClient) obj;
            return this.remoteClient.equals(helper.remoteClient);
        }
        return false;
    }

    /**
     * Returns true when the request has been handled on an existing display, and false when the
     * caller must open a new stream. Stream-mode packages always get false.
     */
    public final boolean startAppOnLastDisplay(AppStreamRequest appStreamRequestBean) {
        if (AppStreamManager.isStreamMode(appStreamRequestBean.packageName)) {
            return false;
        }
        AppStreamManager manager = this.appStreamManager;
        List list = manager.getAppStreamInfoList();
        HashMap appStreamInfos = manager.appStreamInfos;
        MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay appStreamRequestBean=" + appStreamRequestBean);

        // reuse a display on which this app is already shown
        for (AppStreamInfo appStreamInfo : (List<AppStreamInfo>) list) {
            if (appStreamInfo != null) {
                for (AppInfo appInfo : appStreamInfo.pkgList) {
                    // In strict mode a match needs the same package and user, and also the same
                    // component when the request names one; a null request component matches any.
                    // Otherwise the package alone decides the match.
                    if (FeatureFlags.STRICT_APP_MATCH) {
                        MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay appInfo=" + appInfo);
                        if (!appInfo.pkg.equals(appStreamRequestBean.packageName) || appInfo.userId != appStreamRequestBean.userId) {
                            continue;
                        }
                        String cmp = appStreamRequestBean.cmp;
                        if (cmp != null && !cmp.equals(appInfo.cmp)) {
                            continue;
                        }
                    } else if (!appInfo.pkg.equals(appStreamRequestBean.packageName)) {
                        continue;
                    }

                    // This overwrites the manager's shared display record, so the display now
                    // reports the requested app as its current one.
                    appStreamInfo.packageName = appStreamRequestBean.packageName;
                    appStreamInfo.cmp = appStreamRequestBean.cmp;
                    appStreamInfo.shortcutId = appStreamRequestBean.shortcutId;
                    appStreamInfo.userId = appStreamRequestBean.userId;
                    MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay sendPendingIntent " + manager.pendingIntent);
                    // Without a pending intent the app is launched directly on the display;
                    // otherwise the stored pending intent is sent there.
                    if (manager.pendingIntent == null) {
                        MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay appStreamInfo=" + appStreamInfo);
                        manager.startAppAfterDisplayAdded(appStreamInfo.displayId, appStreamRequestBean.userId);
                    } else {
                        manager.sendPendingIntent(appStreamInfo.displayId);
                    }

                    this.sendAppMerge(appStreamInfo.displayId, appStreamRequestBean.userId, appStreamRequestBean.packageName, appStreamRequestBean.cmp, appStreamRequestBean.shortcutId);
                    MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay This app has already started pkg=" + appStreamRequestBean.packageName);
                    this.sendMoveToTop(appStreamInfo.displayId);
                    this.codecLack = false;
                    return true;
                }
            }
        }

        MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay This app is a new app, getOpenDisplayCount=" + manager.countAppStreams());
        // With fewer than 5 open streams and no codec shortage, a new display is opened. Otherwise
        // the app is merged into the highest-numbered tertiary display. Example: with 5 streams
        // and tertiary displays {3, 7}, the app goes to display 7.
        if (manager.countAppStreams() < 5 && !this.codecLack) {
            return false;
        }

        this.codecLack = false;
        MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay=" + appStreamRequestBean);
        // merge the app into the last matching display
        Set<Integer> displayIds = new HashSet<>();
        for (Integer displayId : (Set<Integer>) appStreamInfos.keySet()) {
            if (VirtualDisplayManager.getInstance(this.context).isTertiaryMode(displayId)) {
                displayIds.add(displayId);
            }
        }

        // Returns true even though nothing was started, so acceptConnect does not open a new
        // stream.
        if (displayIds.isEmpty()) {
            MotoDesktopLog.warn("AppStreamHelper", "startAppOnLastDisplay no tertiary display!");
            return true;
        }
        Integer lastDisplayId = Collections.max(displayIds);
        int displayId = lastDisplayId;
        AppStreamInfo appStreamInfo = (AppStreamInfo) appStreamInfos.get(lastDisplayId);
        if (appStreamInfo != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.pkg = appStreamRequestBean.packageName;
            appInfo.userId = appStreamRequestBean.userId;
            appInfo.cmp = appStreamRequestBean.cmp;
            appInfo.shortcutId = appStreamRequestBean.shortcutId;
            // The new app is added to the display's list, so a later request for it matches in the
            // first loop.
            appStreamInfo.pkgList.add(appInfo);
            appStreamInfo.packageName = appStreamRequestBean.packageName;
            appStreamInfo.cmp = appStreamRequestBean.cmp;
            appStreamInfo.shortcutId = appStreamRequestBean.shortcutId;
            MotoDesktopLog.debug("AppStreamHelper", "startAppOnLastDisplay appStreamInfo=" + appStreamInfo);
            manager.startAppAfterDisplayAdded(displayId, appStreamRequestBean.userId);
            sendAppMerge(displayId, appStreamRequestBean.userId, appStreamRequestBean.packageName, appStreamRequestBean.cmp, appStreamRequestBean.shortcutId);
            sendFocusChanged(displayId, appStreamRequestBean.userId, appStreamRequestBean.packageName);
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "startAppOnLastDisplay appStreamInfo is null!");
        }

        return true;
    }
}
