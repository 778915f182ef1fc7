/*
 * Runs queued work for many unrelated components. Each instance holds an owner, a payload and an
 * integer kind, and run() casts the owner and payload to the types that kind expects, so a kind
 * paired with the wrong objects fails with a ClassCastException only when it runs. The tasks cover
 * WebRTC peer connection setup and callbacks, notification forwarding, paired-device scanning,
 * clipboard history, audio session teardown, package-change registration and screen list updates.
 * Some kinds chain through shared state: kind 19 posts a kind 20 snapshot to the scanner's
 * handler, and kind 11 clears the closed flag that kind 9 sets. Work on shared lists takes the
 * owner's monitor or a dedicated lock.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.notification.BasePhoneNotificationData;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.test.pkb.PkbActivity;
import com.motorola.mobiledesktop.audio.RFAudioData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.AudioHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Runnable that carries one of several posted tasks; {@code kind} selects which one runs.
 */
public final class ScanTask2 implements Runnable {

    /**
     * Selects the branch of run(). Kinds 3 and 7 have no case of their own, so they reach the
     * default branch, as does any value not listed.
     */
    public final int kind;
    /**
     * The object the task acts on. run() casts it to the type the kind expects, so a mismatched
     * owner fails when the task runs, not when it is built.
     */
    public final Object owner;
    /**
     * The argument for the task, such as a device id, an id list, an SDP, an ICE candidate or an
     * Intent. Its expected type also depends on kind.
     */
    public final Object payload;

    /**
     * Arguments come as owner, payload, kind, the reverse of the field order. For example, the
     * scanner posts new ScanTask2(listener, deviceSnapshot, 20).
     */
    public ScanTask2(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Starts a background connect to one device only when none is pending, because an empty
     * bgConnectDeviceId is the idle state. A second call while a target is set only logs and
     * returns, whatever id it carries. When idle, the method records the target, hooks the scan
     * listener into the discovery manager, replays the devices already found and arms the
     * timeouts.
     */
    private final void backgroundScanAndConnect() {
        ConnectionHelper session = (ConnectionHelper) owner;
        String deviceId = (String) payload;
        // getClass() only forces a NullPointerException on a null owner before any state is read.
        session.getClass();
        StringBuilder sb = new StringBuilder("backgroundScanAndConnect deviceId:");
        sb.append(deviceId);
        sb.append(", mBgConnectDeviceId:");
        ToolHelper.logDebugAppend(sb, session.bgConnectDeviceId, "QuickDeviceScanner");
        if (TextUtils.isEmpty(session.bgConnectDeviceId)) {
            session.bgConnectDeviceId = deviceId;
            MotoDiscoveryManager bleServicePolicy = session.connectionManager;
            QuickScanListener quickScanListener = session.listener;
            boolean added;
            // The contains check and the add happen in one monitor hold, so two callers cannot
            // register the same listener twice. If the listener is already registered, added stays
            // false and no replay is posted.
            synchronized (bleServicePolicy) {
                added = !bleServicePolicy.deviceListListeners.contains(quickScanListener) ? bleServicePolicy.deviceListListeners.add(quickScanListener) : false;
            }
            if (added) {
                ArrayList arrayList;
                ArrayList arrayList2 = bleServicePolicy.deviceList;
                // The device list is copied under the manager's monitor. The posted kind 20 task
                // then walks a snapshot that later discovery updates cannot change.
                synchronized (bleServicePolicy) {
                    arrayList = new ArrayList(arrayList2);
                }
                // Report the already known devices to the newly added listener on the scanner's handler.
                quickScanListener.session.handler.post(new ScanTask2(quickScanListener, arrayList, 20));
            }
            // 120000 ms is two minutes. Kind 20 removes this callback once the target is matched,
            // so it only fires if no matching device shows up in time.
            session.handler.postDelayed(session.timeoutRunnable, 120000L);
            session.startScanTimeout();
        }
    }

    /**
     * Tears down the audio stream tied to one device. It removes the device's session from the
     * session manager, asks the remote side to stop, and stops local playback and the peer
     * session. It stops the shared recording output only once no sessions remain.
     */
    private final void releaseR4Audio() {
        AudioHelper audioHelper = (AudioHelper) owner;
        DeviceBean deviceBean = (DeviceBean) payload;
        audioHelper.getClass();
        // An empty real device id returns before any map is touched, including the cleanup at the
        // end.
        if (TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            return;
        }
        RFAllowList rFAllowList = audioHelper.audioSessionManager;
        Object obj = rFAllowList.lock;
        // Breaking out of this labelled block skips all teardown but still reaches the map cleanup
        // after it.
        releaseSession:
        {
            R4AudioWebRtcSession r4AudioWebRtcSession;
            R4AudioOutput blockCipher3;
            // Only map changes happen under the manager's lock. The slower stop work runs after
            // the lock is released, using the session and output taken out here.
            synchronized (obj) {
                AssistLog.debug("R4AudioManager", "releaseR4Audio: " + deviceBean.getRealDeviceId());
                if (TextUtils.isEmpty(deviceBean.getRealDeviceId()) || !rFAllowList.sessionIds.containsKey(deviceBean.getRealDeviceId())) {
                    break releaseSession;
                }
                r4AudioWebRtcSession = (R4AudioWebRtcSession) rFAllowList.sessions.remove(deviceBean.getRealDeviceId());
                rFAllowList.sessionIds.remove(deviceBean.getRealDeviceId());
                // The shared output is handed out only when this removal left no sessions.
                // Example: with devices A and B streaming, releasing A leaves B's session, so the
                // output keeps running; releasing B afterwards takes the holder, clears the field
                // and stops it.
                if (rFAllowList.outputHolder != null && rFAllowList.sessions.isEmpty()) {
                    blockCipher3 = rFAllowList.outputHolder;
                    rFAllowList.outputHolder = null;
                } else {
                    blockCipher3 = null;
                }
            }
            // The session can be null when the id was in sessionIds but had no entry in sessions.
            // The stop request and local teardown are then skipped, but the manager release below
            // still runs.
            if (r4AudioWebRtcSession != null) {
                AudioHelper stopHelper = AudioHelper.getInstance(rFAllowList.context);
                stopHelper.getClass();
                String realDeviceId = deviceBean.getRealDeviceId();
                org.java_websocket.WebSocket channel = ((MotoConnectivityManager) stopHelper.first).getValidWebSocket(realDeviceId);
                // With an open socket, a stop message of type 5 goes to the remote side. Without
                // one, only an error is logged and the helper's disconnectAudio is used instead.
                if (channel != null) {
                    String sessionId = (String) stopHelper.sessionIds.get(deviceBean.getRealDeviceId());
                    String requestId = (String) stopHelper.requestIds.get(deviceBean.getRealDeviceId());
                    RFAudioData.StopData stopData = new RFAudioData.StopData();
                    // A missing session or request id is sent as -1. A stored id that is not
                    // numeric makes parseLong or parseInt throw, which aborts the rest of this
                    // release.
                    stopData.setSessionId(TextUtils.isEmpty(sessionId) ? -1L : Long.parseLong(sessionId));
                    stopData.setRequestId(TextUtils.isEmpty(requestId) ? -1 : Integer.parseInt(requestId));
                    AssistLog.debug("R4AudioHelper", "requestOutputStop: " + stopData);
                    stopHelper.sendAudioMessage(channel, 5, stopData);
                } else {
                    AssistLog.error("R4AudioHelper", "requestOutputStop: " + deviceBean.getRealDeviceId() + " failed.");
                    stopHelper.disconnectAudio(deviceBean);
                }
                String sessionDeviceId = r4AudioWebRtcSession.device.getRealDeviceId();
                LogUtil.appendIntAndLog("Stop: ", sessionDeviceId, "R4AudioWebRTCService");
                AppStreamManager appStreamManager = AppStreamManager.getInstance(r4AudioWebRtcSession.context);
                appStreamManager.getClass();
                AssistLog.debug("AppStreamManager", "notifyAudioDisconnected: " + sessionDeviceId);
                List streams = appStreamManager.getVisibleAppsForDevice(sessionDeviceId);
                // A null stream list from getVisibleAppsForDevice just skips the flag reset.
                if (streams != null) {
                    AppStreamManager.resetForegroundFlags(streams);
                }
                // The state change to 0 is made before playback and the track are stopped.
                r4AudioWebRtcSession._onStateChanged(0);
                r4AudioWebRtcSession.stopPlayback();
                R4AudioInput audioInput = r4AudioWebRtcSession.streamConfig;
                if (audioInput != null) {
                    AssistLog.debug("R4AudioInput", "stopAudioTrack");
                    AudioTrack audioTrack = audioInput.audioTrack;
                    // The AudioTrack is stopped, then released, then nulled, so a later pass finds
                    // nothing left to free.
                    if (audioTrack != null) {
                        audioTrack.stop();
                        audioInput.audioTrack.release();
                        audioInput.audioTrack = null;
                    }
                    r4AudioWebRtcSession.streamConfig = null;
                }
                StreamSession peerClient = r4AudioWebRtcSession.peerSession;
                // Nulling peerSession after release keeps a repeated teardown from releasing it a
                // second time.
                if (peerClient != null) {
                    peerClient.release();
                    r4AudioWebRtcSession.peerSession = null;
                }
            }
            if (blockCipher3 != null) {
                AssistLog.debug("R4AudioOutput", "stopR4AudioOutput");
                AssistLog.debug("R4AudioOutput", "releaseRFAudioOutputThread");
                // The output thread is interrupted and dropped before the output lock is taken.
                Thread outputThread = blockCipher3.outputThread;
                if (outputThread != null) {
                    outputThread.interrupt();
                    blockCipher3.outputThread = null;
                }
                Object outputLock = blockCipher3.lock;
                // Under the output lock, the AudioRecord held in the AppHelper singleton's target
                // is released and cleared. If it is already null, only a warning is logged.
                // Setting running to false and state to 2 happens either way.
                synchronized (outputLock) {
                    AssistLog.debug("R4AudioOutput", "stopAudioRecord");
                    AppHelper recordManager = AppHelper.getInstance();
                    if ((AudioRecord) recordManager.target == null) {
                        AssistLog.warn("R4AudioRecordManager", "releaseAudioRecord failed due to uninitialized.");
                    } else {
                        AssistLog.debug("R4AudioRecordManager", "releaseAudioRecord");
                        ((AudioRecord) recordManager.target).release();
                        recordManager.target = null;
                    }
                    blockCipher3.running = false;
                    blockCipher3.state = 2;
                }
            }
            // The manager's own release runs only when a session id was registered for the device.
            rFAllowList.release(deviceBean.getRealDeviceId(), true);
        }
        // These four maps are cleared on every path past the empty-id check, including when the
        // manager had no session for the device.
        audioHelper.requestIds.remove(deviceBean.getRealDeviceId());
        audioHelper.sessionIds.remove(deviceBean.getRealDeviceId());
        audioHelper.instanceIds.remove(deviceBean.getRealDeviceId());
        audioHelper.activeSessionIds.remove(deviceBean.getRealDeviceId());
    }

    /**
     * Marks clipboard records as read in the database, then reloads the in-memory list from it. A
     * null or empty id list does nothing at all, not even a reload.
     */
    private final void setClipboardIsRead() {
        ClipboardHistoryManager clipboardHistoryManager = (ClipboardHistoryManager) owner;
        clipboardHistoryManager.getClass();
        List list = (List) payload;
        MotoDesktopLog.debug("R4ClipboardManager", "setIsRead:" + list);
        if (list != null && !list.isEmpty()) {
            DatabaseManager databaseManager = DatabaseManager.getInstance(clipboardHistoryManager.context);
            databaseManager.getClass();
            // One try wraps the whole loop. A failure on one id stops the updates for the
            // remaining ids, but the reload below still runs and reflects whatever was written.
            try {
                ClipboardDao wfdConnectedDeviceDao = ((AppDatabase) databaseManager.database).getWfdConnectedDeviceDao();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each payload element must be an Integer record id; another type fails with a
                    // ClassCastException that this catch also absorbs.
                    int intValue = ((Integer) it.next()).intValue();
                    wfdConnectedDeviceDao.getClass();
                    // Each id gets its own ClipboardQueryTask with second argument 2, run through
                    // performBlocking on the database. The caller therefore waits for each write
                    // in turn.
                    ClipboardQueryTask clipboardStatement = new ClipboardQueryTask(intValue, 2);
                    RoomQueryHelper.performBlocking((AppDatabase_Impl) wfdConnectedDeviceDao.store, false, true, clipboardStatement);
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("DBManager", "update ClipboardRecord error!", e);
            }
            // The list is replaced by a fresh load from the database rather than patched in place,
            // and dispatchPending runs after it.
            clipboardHistoryManager.records = databaseManager.loadRecords();
            clipboardHistoryManager.dispatchPending();
        }
    }

    /**
     * Deletes several clipboard records by id. Only ids found in the in-memory records list are
     * handled; an id missing from that list is not deleted from the database either.
     */
    private final void deleteClipboardHistory() {
        ClipboardHistoryManager clipboardHistoryManager = (ClipboardHistoryManager) owner;
        clipboardHistoryManager.getClass();
        MotoDesktopLog.debug("R4ClipboardManager", "deleteClipboardHistory");
        DatabaseManager databaseManager = DatabaseManager.getInstance(clipboardHistoryManager.context);
        ArrayList arrayList = (ArrayList) payload;
        for (int i = 0; i < arrayList.size(); i++) {
            int intValue = ((Integer) arrayList.get(i)).intValue();
            ClipRecord clipRecord = null;
            // This is a linear search for the first record with this id. If records share an id,
            // only the first is removed per payload entry.
            Iterator it = clipboardHistoryManager.records.iterator();
            while (it.hasNext()) {
                ClipRecord candidate = (ClipRecord) it.next();
                if (candidate.id == intValue) {
                    clipRecord = candidate;
                    // The search ends before the list is modified, so the removal below never
                    // happens during iteration.
                    break;
                }
            }
            if (clipRecord != null) {
                // For each record the order is: database row, downloaded file, in-memory entry,
                // then both clipboard clears.
                databaseManager.deleteById(intValue);
                clipboardHistoryManager.deleteDownloadedFile(clipRecord);
                clipboardHistoryManager.records.remove(clipRecord);
                clipboardHistoryManager.clearSystemClipboard(clipRecord);
                clipboardHistoryManager.clearClipboardIfMatch(clipRecord);
            }
        }
        // dispatchPending runs once after all ids, also when the payload is empty or nothing
        // matched.
        clipboardHistoryManager.dispatchPending();
    }

    /**
     * Deletes one clipboard record. The database row is deleted by id first, whether or not the
     * record is in memory. The in-memory list is then searched for an entry with the same id,
     * which may be a different object than the payload.
     */
    private final void removeClipboardRecord() {
        ClipboardHistoryManager clipboardHistoryManager = (ClipboardHistoryManager) owner;
        clipboardHistoryManager.getClass();
        ClipRecord clipRecord = (ClipRecord) payload;
        MotoDesktopLog.debug("R4ClipboardManager", "removeClipboardRecord record:" + clipRecord);
        DatabaseManager.getInstance(clipboardHistoryManager.context).deleteById(clipRecord.id);
        Iterator it = clipboardHistoryManager.records.iterator();
        while (true) {
            if (it.hasNext()) {
                ClipRecord clipRecord2 = (ClipRecord) it.next();
                if (clipRecord2.id == clipRecord.id) {
                    // The file deletion uses the payload record, while the list removal and the
                    // clipboard clears use the matching in-memory entry.
                    clipboardHistoryManager.deleteDownloadedFile(clipRecord);
                    clipboardHistoryManager.records.remove(clipRecord2);
                    clipboardHistoryManager.clearSystemClipboard(clipRecord2);
                    clipboardHistoryManager.clearClipboardIfMatch(clipRecord2);
                    // Iteration stops right after the removal, so the iterator is never advanced
                    // over the modified list.
                    break;
                }
            } else {
                break;
            }
        }
        // dispatchPending runs even when no in-memory entry matched.
        clipboardHistoryManager.dispatchPending();
    }

    /**
     * The peer deleted its key (DELETE_KEY): the pairing with the device id carried in the R4Data
     * payload is deleted.
     */
    private final void disconnectDevice() {
        ConnectivityManager2 castSessionManager = (ConnectivityManager2) owner;
        castSessionManager.getClass();
        // The payload must be an R4Data whose device is set; the id comes from that device.
        String deviceId = ((R4Data) payload).getDevice().getDeviceId();
        DeviceHelper castSessionHelper = castSessionManager.deviceHelper;
        Context context = castSessionManager.context;
        // Only the helper's paired-device record changes here; no other state of the manager is
        // touched.
        castSessionHelper.deletePairedDevice(context, deviceId);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right after its work, so no case falls into the next.
        switch (this.kind) {
            // Connects to the chosen wireless display, passing false for both flags.
            case 0:
                ((NearbyDisplaysViewModel) this.owner).repository.connectDisplay((MotoWifiDisplay) this.payload, false, false);
                return;
            // Forwards a phone notification to each pending client while the helper is enabled. A
            // client receives it only if its real device id is enabled for service 1 and
            // do-not-disturb is off for its device id. Each send logs one "notif" analytics event,
            // so three eligible clients give three events.
            case 1:
                NtfServiceHelper ntfServiceHelper = (NtfServiceHelper) this.owner;
                StringBuilder sb = new StringBuilder("handleNotificationComing clint size:");
                ArrayList arrayList = ntfServiceHelper.pendingClients;
                sb.append(arrayList.size());
                sb.append(", mEnabled:");
                CommonUtils2.appendBooleanAndLog(sb, "NtfServiceHelper", ntfServiceHelper.residentMemoryEnabled);
                // While disabled, the clients are only counted in the log line above.
                if (ntfServiceHelper.residentMemoryEnabled) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        RemoteClient remoteClient = (RemoteClient) it.next();
                        List list = (List) ntfServiceHelper.clientMap.get(remoteClient.getDeviceId());
                        String realDeviceId = remoteClient.getRealDeviceId();
                        boolean z = ntfServiceHelper.residentMemory.isDeviceEnabled(1, realDeviceId);
                        if (z) {
                            // The service id is set on every enabled client before the
                            // do-not-disturb check, so even a skipped client carries it.
                            remoteClient.setServiceId(ntfServiceHelper.serviceId);
                            if (DeviceFeatures.isDndEnabled(ntfServiceHelper.context, remoteClient.getDeviceId())) {
                                MotoDesktopLog.debug("NtfServiceHelper", "handleNotificationComing client isDNDEnable DeviceId:" + remoteClient.getDeviceId());
                            } else {
                                BasePhoneNotificationData basePhoneNotificationData = (BasePhoneNotificationData) this.payload;
                                ntfServiceHelper.connectionManager.sendDataWithSource(remoteClient, basePhoneNotificationData, false, false);
                                Analytics2.getInstance(ntfServiceHelper.context).logEvent("notif");
                            }
                        }
                    }
                    return;
                }
                return;
            // Forwards notifications the same way as kind 1, but for the widget helper and gated
            // by its enabled flag. Clients follow the same service-1 and do-not-disturb rules.
            case 2:
                NtfWidgetRemoteHandler ntfWidgetServiceHelper = (NtfWidgetRemoteHandler) this.owner;
                StringBuilder sb2 = new StringBuilder("handleNotificationComing clint size:");
                ArrayList arrayList2 = ntfWidgetServiceHelper.pendingClients;
                sb2.append(arrayList2.size());
                sb2.append(", mEnabled:");
                CommonUtils2.appendBooleanAndLog(sb2, "NtfWidgetServiceHelper", ntfWidgetServiceHelper.enabled);
                if (ntfWidgetServiceHelper.enabled) {
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        RemoteClient remoteClient2 = (RemoteClient) it2.next();
                        boolean z2 = ntfWidgetServiceHelper.residentMemory.isDeviceEnabled(1, remoteClient2.getRealDeviceId());
                        if (z2) {
                            remoteClient2.setServiceId(ntfWidgetServiceHelper.serviceId);
                            if (DeviceFeatures.isDndEnabled(ntfWidgetServiceHelper.context, remoteClient2.getDeviceId())) {
                                MotoDesktopLog.debug("NtfWidgetServiceHelper", "handleNotificationComing client isDNDEnable DeviceId:" + remoteClient2.getDeviceId());
                            } else {
                                BasePhoneNotificationData basePhoneNotificationData2 = (BasePhoneNotificationData) this.payload;
                                ntfWidgetServiceHelper.connectionManager.sendDataWithSource(remoteClient2, basePhoneNotificationData2, false, false);
                                Analytics2.getInstance(ntfWidgetServiceHelper.context).logEvent("notif");
                            }
                        }
                    }
                    return;
                }
                return;
            // Rebuilds the list of devices from a user-devices lookup, keeping only devices whose
            // ids appear in the pending id snapshot, and posts the result on the EventBus. A
            // failed or empty lookup, or no pending ids, returns without touching pendingRequests.
            case 4:
                P2PChannel p2PChannel = (P2PChannel) this.owner;
                GetUserDevicesEvent getUserDevicesEvent = (GetUserDevicesEvent) this.payload;
                p2PChannel.getClass();
                MotoDesktopLog.debug("P2PChannel", "onGetUserDevicesEvent event:" + getUserDevicesEvent);
                if (!getUserDevicesEvent.success) {
                    return;
                }
                ArrayList arrayList3 = getUserDevicesEvent.userDevices;
                if (arrayList3 == null || arrayList3.isEmpty()) {
                    return;
                }
                ArrayList arrayList4 = getUserDevicesEvent.userDevices;
                // pendingMessages is copied under its own lock, so the matching below runs on a
                // stable snapshot of pending ids.
                synchronized (p2PChannel.pendingMessages) {
                    arrayList = new ArrayList(p2PChannel.pendingMessages);
                }
                if (arrayList.isEmpty()) {
                    MotoDesktopLog.debug("P2PChannel", "handleGetUserDevice id list is empty");
                    return;
                }
                // The list is cleared, refilled and posted while pendingRequests is locked, so
                // other users of that lock never see a half-built list.
                synchronized (p2PChannel.pendingRequests) {
                    p2PChannel.pendingRequests.clear();
                    String deviceSerial = MotoDesktopCoreManager.getInstance(p2PChannel.context).getDeviceSerial();
                    String realDeviceId2 = Utils.getRealDeviceId(p2PChannel.context);
                    MotoDesktopLog.debug("P2PChannel", "handleGetUserDevice sn:" + deviceSerial + ", phoneRealId:" + realDeviceId2);
                    Iterator it3 = arrayList4.iterator();
                    while (it3.hasNext()) {
                        UserDevice.Device device = (UserDevice.Device) it3.next();
                        String userDeviceId = device.deviceId;
                        // Entries missing an id or a serial are logged and skipped instead of
                        // failing in the equals calls below.
                        if (userDeviceId == null || device.sn == null) {
                            MotoDesktopLog.warnNoDetail("P2PChannel", "Skipping device with null id or sn: " + device);
                        } else if (!userDeviceId.equals(realDeviceId2) && !device.sn.equals(deviceSerial)) {
                            Iterator<String> it4 = arrayList.iterator();
                            // Every pending id equal to the device id adds one bean, so a
                            // duplicated pending id gives duplicate beans.
                            while (it4.hasNext()) {
                                if (device.deviceId.equals(it4.next())) {
                                    com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean = new com.motorola.mobiledesktop.desktop.pc.DeviceBean();
                                    // The source value "-1" is overwritten with "10" before the
                                    // bean is added.
                                    deviceBean.source = "-1";
                                    deviceBean.pendingItems = new ArrayList<>();
                                    deviceBean.setDeviceId(device.deviceId);
                                    deviceBean.setDeviceName(device.deviceName);
                                    deviceBean.setDeviceOs(device.os);
                                    deviceBean.setCapabilities(device.cap);
                                    deviceBean.setDeviceType(device.type);
                                    deviceBean.source = String.valueOf(10);
                                    p2PChannel.pendingRequests.add(deviceBean);
                                }
                            }
                        }
                    }
                    MotoDesktopLog.debug("P2PChannel", "handleGetUserDevice mConnectedDevices:" + p2PChannel.pendingRequests);
                    EventBus eventBus = EventBus.getDefault();
                    ArrayList arrayList5 = p2PChannel.pendingRequests;
                    // The event gets its own copy of the list, so later rebuilds do not change
                    // what subscribers received.
                    ArrayList arrayList6 = new ArrayList(arrayList5);
                    P2pDiscoveredDevicesEvent p2pDiscoveredDevicesEvent = new P2pDiscoveredDevicesEvent();
                    p2pDiscoveredDevicesEvent.devices = new ArrayList();
                    p2pDiscoveredDevicesEvent.devices.addAll(arrayList6);
                    eventBus.post(p2pDiscoveredDevicesEvent);
                }
                return;
            // Adds a package-change listener if it is not already listed. The LauncherApps
            // callback is registered on the main looper only while the list holds exactly one
            // listener and initialized is false.
            case 5:
                ChooserWindow chooserWindow = (ChooserWindow) this.owner;
                ArrayList arrayList7 = (ArrayList) chooserWindow.owner;
                MessageCallback packageChangeListener = (MessageCallback) this.payload;
                if (!arrayList7.contains(packageChangeListener)) {
                    arrayList7.add(packageChangeListener);
                }
                if (arrayList7.size() == 1 && !chooserWindow.initialized) {
                    MotoDesktopLog.info("PackageChangeManager", "addPackageChangeListener() register LauncherApps callback");
                    try {
                        LauncherApps launcherApps = (LauncherApps) MobileDesktopApplication.instance.getSystemService("launcherapps");
                        // A null service returns without setting initialized, and a thrown
                        // exception is logged with initialized still false. A later add that
                        // leaves the list at size one tries again.
                        if (launcherApps != null) {
                            LauncherApps.Callback packageCallback = (LauncherApps.Callback) chooserWindow.holder;
                            Looper mainLooper = Looper.getMainLooper();
                            launcherApps.registerCallback(packageCallback, new Handler(mainLooper));
                            chooserWindow.initialized = true;
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("PackageChangeManager", "register LauncherApps callback failed: ", e);
                        return;
                    }
                }
                return;
            // Cancels a pending connect. With an empty id, a client is cancelled only when exactly
            // one is listed, and it is removed from the list under its lock; with zero or several
            // listed, nothing happens. A non-empty id is looked up through findClient.
            case 6:
                PairServiceHelper pairServiceHelper = (PairServiceHelper) this.owner;
                String str = (String) this.payload;
                pairServiceHelper.getClass();
                MotoDesktopLog.debug("PairServiceHelper", "cancelConnect:" + str);
                RemoteClient findClient = null;
                if (TextUtils.isEmpty(str)) {
                    ArrayList arrayList8 = pairServiceHelper.clients;
                    synchronized (arrayList8) {
                        if (pairServiceHelper.clients.size() == 1) {
                            findClient = (RemoteClient) pairServiceHelper.clients.get(0);
                            pairServiceHelper.clients.remove(findClient);
                        }
                    }
                } else {
                    findClient = pairServiceHelper.findClient(str);
                }
                if (findClient != null) {
                    ConnectivityManager2 castSessionManager = pairServiceHelper.connectionManager;
                    String deviceId = findClient.getDeviceId();
                    // The disconnect work is posted as R4ConnectivityTask kind 1 on the manager's
                    // executeHandler. onClientCancelled then runs on this thread without waiting
                    // for that task.
                    castSessionManager.executeHandler.post(new R4ConnectivityTask(castSessionManager, deviceId, 1));
                    pairServiceHelper.onClientCancelled(findClient);
                    return;
                }
                return;
            // Applies a remote SDP, and does nothing once the connection is missing or closed.
            // With video on, preferCodec first rewrites the SDP to favour the configured codec.
            case 8:
                PeerConnectionClient peerSession = (PeerConnectionClient) this.owner;
                PeerConnection peerConnection = peerSession.peerConnection;
                if (peerConnection != null && !peerSession.closed) {
                    SessionDescription sessionDescription = (SessionDescription) this.payload;
                    String str2 = sessionDescription.description;
                    if (peerSession.isVideoCallEnabled()) {
                        PeerConnectionParams peerOptions = peerSession.options;
                        String str3 = peerOptions.videoCodec;
                        // A null videoCodec throws a NullPointerException here, before the switch.
                        str3.getClass();
                        int codecIndex;
                        // Codec names map to SDP names: "H264 High" and "H264 Baseline" both give
                        // "H264", and "VP9" and "H265" keep their names. Any other value, for
                        // example "VP8" or "AV1", falls back to "VP8".
                        switch (str3) {
                            case "H264 High":
                                codecIndex = 0;
                                break;
                            case "H264 Baseline":
                                codecIndex = 1;
                                break;
                            case "VP9":
                                codecIndex = 2;
                                break;
                            case "H265":
                                codecIndex = 3;
                                break;
                            default:
                                codecIndex = -1;
                                break;
                        }
                        String str4;
                        switch (codecIndex) {
                            case 0:
                            case 1:
                                str4 = "H264";
                                break;
                            case 2:
                                str4 = "VP9";
                                break;
                            case 3:
                                str4 = "H265";
                                break;
                            default:
                                str4 = "VP8";
                                break;
                        }
                        str2 = peerSession.preferCodec(str2, str4, false);
                    }
                    peerSession.logInfo("Set remote SDP.");
                    SessionDescription.Type type = sessionDescription.type;
                    // A new description carries the possibly rewritten text with the original
                    // type; the received object is not changed.
                    SessionDescription sessionDescription2 = new SessionDescription(type, str2);
                    // The result of applying the description is reported to sdpObserver.
                    peerSession.peerConnection.setRemoteDescription(peerSession.sdpObserver, sessionDescription2);
                    return;
                }
                return;
            case 9:
                // Reports the error once (queued by reportError). Setting closed afterwards makes
                // cases 8 and 10, and later runs of this case, skip.
                PeerConnectionClient peerSession2 = (PeerConnectionClient) this.owner;
                if (!peerSession2.closed) {
                    long j = peerSession2.connectionId;
                    String str5 = (String) this.payload;
                    peerSession2.events.onPeerConnectionError(j, str5);
                    peerSession2.closed = true;
                    return;
                }
                return;
            // Adds a remote ICE candidate. While pendingCandidates is non-null, candidates are
            // queued there; once it is null, they go straight to the connection. On a closed or
            // missing connection the candidate is dropped.
            case 10:
                PeerConnectionClient peerSession3 = (PeerConnectionClient) this.owner;
                PeerConnection peerConnection2 = peerSession3.peerConnection;
                if (peerConnection2 != null && !peerSession3.closed) {
                    ArrayList arrayList9 = peerSession3.pendingCandidates;
                    IceCandidate iceCandidate = (IceCandidate) this.payload;
                    if (arrayList9 != null) {
                        arrayList9.add(iceCandidate);
                        return;
                    } else {
                        peerConnection2.addIceCandidate(iceCandidate);
                        return;
                    }
                }
                return;
            // Builds the peer connection factory from the payload options. closed is reset first,
            // so kinds 8 and 10 act again on this client.
            case 11:
                PeerConnectionClient peerSession4 = (PeerConnectionClient) this.owner;
                peerSession4.closed = false;
                PeerConnectionParams peerOptions2 = peerSession4.options;
                peerOptions2.getClass();
                PeerConnectionFactory.Options options = (PeerConnectionFactory.Options) this.payload;
                peerSession4.logInfo("Factory networkIgnoreMask option: " + options.networkIgnoreMask);
                PeerConnectionFactory.Builder options2 = PeerConnectionFactory.builder().setOptions(options);
                // Without video, no codec factories are set on the builder.
                if (peerOptions2.videoCallEnabled) {
                    int i = peerSession4.callFlags;
                    long j2 = peerSession4.connectionId;
                    boolean z3 = peerOptions2.hardwareCodec;
                    EglBase eglBase = peerSession4.eglBase;
                    VideoEncoderFactory videoEncoderFactory;
                    // Hardware encoding needs both bit 2 of callFlags and hardwareCodec. Example:
                    // callFlags 3 with hardwareCodec gives the R4 encoder and
                    // DefaultVideoDecoderFactory. callFlags 1 gives the software encoder, and the
                    // decoder then depends on hardwareCodec alone.
                    if ((i & 2) != 0) {
                        // High profile is requested only for the exact "H264 High" setting.
                        boolean highProfile = "H264 High".equals(peerOptions2.videoCodec);
                        if (z3) {
                            videoEncoderFactory = new R4VideoEncoderFactory(eglBase.getEglBaseContext(), true, highProfile);
                        } else {
                            videoEncoderFactory = new SoftwareVideoEncoderFactory();
                        }
                    } else {
                        videoEncoderFactory = new SoftwareVideoEncoderFactory();
                    }
                    options2.setVideoEncoderFactory(videoEncoderFactory);
                    // Bit 1 of callFlags decides whether a decoder factory is set at all.
                    if ((i & 1) != 0) {
                        VideoDecoderFactory videoDecoderFactory;
                        if (z3) {
                            videoDecoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
                        } else {
                            videoDecoderFactory = new SoftwareVideoDecoderFactory();
                        }
                        options2.setVideoDecoderFactory(videoDecoderFactory);
                    }
                }
                String str6 = peerOptions2.audioCodec;
                // initialized is true only for the exact "ISAC" audio codec; a null codec gives
                // false.
                peerSession4.initialized = str6 != null && str6.equals("ISAC");
                // The JavaAudioDeviceModule is built only when both audioCallEnabled and
                // externalAdm are set. Otherwise the factory is created without a module from this
                // code.
                if (!peerOptions2.audioCallEnabled || !peerOptions2.externalAdm) {
                    peerSession4.factory = options2.createPeerConnectionFactory();
                } else {
                    peerSession4.logWarning("External OpenSLES ADM not implemented yet.");
                    AudioDeviceModule createAudioDeviceModule = JavaAudioDeviceModule.builder(peerSession4.context).setUseHardwareAcousticEchoCanceler(true).setUseHardwareNoiseSuppressor(true).setAudioRecordErrorCallback(new AudioRecordErrorHandler(peerSession4)).setAudioTrackErrorCallback(new AudioTrackErrorListener(peerSession4)).setAudioRecordStateCallback(new AudioRecordStateHandler(peerSession4)).setAudioTrackStateCallback(new AudioTrackStateHandler(peerSession4)).setAudioSource(1).setUseStereoInput(true).setUseStereoOutput(true).setInputSampleRate(peerOptions2.recordingSampleRate).setOutputSampleRate(peerOptions2.playoutSampleRate).setUseLowLatency(true).createAudioDeviceModule();
                    peerSession4.factory = options2.setAudioDeviceModule(createAudioDeviceModule).createPeerConnectionFactory();
                    // The module is released right after the factory is built and is not kept in a
                    // field.
                    createAudioDeviceModule.release();
                }
                // Java-side library logging goes to debug output at INFO when DEBUG is false.
                // Verbose output to debug logging additionally needs enableDebugDetail.
                if (!PeerConnectionClient.DEBUG) {
                    Logging.setJavaLogLevelToDebugOutput(Logging.Severity.LS_INFO);
                }
                if (MotoDesktopLog.enableDebugDetail) {
                    Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE);
                }
                peerSession4.logInfo("Peer connection factory created.");
                return;
            // Maps connection state changes to callbacks. CONNECTED and DISCONNECTED go to events
            // with the connection id, and FAILED goes through reportError, which leads to kind 9.
            // Other states are only logged.
            case 12:
                PeerConnectionEventListener peerConnectionEventListener = (PeerConnectionEventListener) this.owner;
                peerConnectionEventListener.getClass();
                PeerConnection.PeerConnectionState peerConnectionState = (PeerConnection.PeerConnectionState) this.payload;
                PeerConnectionClient peerSession5 = peerConnectionEventListener.owner;
                peerSession5.logInfo("PeerConnectionState: " + peerConnectionState);
                PeerConnection.PeerConnectionState peerConnectionState2 = PeerConnection.PeerConnectionState.CONNECTED;
                long j3 = peerSession5.connectionId;
                RtcSessionObserver peerEventReporter2 = peerSession5.events;
                if (peerConnectionState == peerConnectionState2) {
                    peerEventReporter2.onConnected(j3);
                } else if (peerConnectionState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                    peerEventReporter2.onDisconnected(j3);
                } else if (peerConnectionState == PeerConnection.PeerConnectionState.FAILED) {
                    peerSession5.reportError("DTLS connection failed.");
                }
                return;
            // Maps ICE state the same way as kind 12, except that DISCONNECTED triggers no
            // callback.
            case 13:
                PeerConnectionEventListener peerConnectionEventListener2 = (PeerConnectionEventListener) this.owner;
                peerConnectionEventListener2.getClass();
                PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) this.payload;
                PeerConnectionClient peerSession6 = peerConnectionEventListener2.owner;
                peerSession6.logInfo("IceConnectionState: " + iceConnectionState);
                PeerConnection.IceConnectionState iceConnectionState2 = PeerConnection.IceConnectionState.CONNECTED;
                long j4 = peerSession6.connectionId;
                RtcSessionObserver peerEventReporter3 = peerSession6.events;
                if (iceConnectionState == iceConnectionState2) {
                    peerEventReporter3.onIceConnected(j4);
                } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    peerEventReporter3.getClass();
                } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    peerSession6.reportError("ICE connection failed.");
                }
                return;
            // Passes the candidate to events, tagged with the client's connection id.
            case 14:
                PeerConnectionClient peerSession7 = ((PeerConnectionEventListener) this.owner).owner;
                peerSession7.events.onIceCandidate(peerSession7.connectionId, (IceCandidate) this.payload);
                return;
            // Passes the removed candidates to events the same way.
            case 15:
                PeerConnectionClient peerSession8 = ((PeerConnectionEventListener) this.owner).owner;
                peerSession8.events.onIceCandidatesRemoved(peerSession8.connectionId, (IceCandidate[]) this.payload);
                return;
            case 16:
                Phone2PcFilesTransferActivity phone2PcFilesTransferActivity = (Phone2PcFilesTransferActivity) this.owner;
                ArrayList arrayList10 = (ArrayList) this.payload;
                // Replaces the device list under the activity's lock. An empty list shows the
                // empty view.
                synchronized (phone2PcFilesTransferActivity) {
                    phone2PcFilesTransferActivity.mDevices.clear();
                    phone2PcFilesTransferActivity.mDevices.addAll(arrayList10);
                    MotoDesktopLog.debug("Phone2PcFilesTransferActivity", "mDeviceList " + phone2PcFilesTransferActivity.mDevices);
                    // The adapter is notified inside the lock, after the list holds its new
                    // contents.
                    phone2PcFilesTransferActivity.mAdapter.notifyDataSetChanged();
                    if (phone2PcFilesTransferActivity.mDevices.size() == 0) {
                        phone2PcFilesTransferActivity.mBinding.noPairedDevicesRl.setVisibility(View.VISIBLE);
                        phone2PcFilesTransferActivity.mBinding.hasPairedDevicesRl.setVisibility(View.GONE);
                    } else {
                        phone2PcFilesTransferActivity.mBinding.noPairedDevicesRl.setVisibility(View.GONE);
                        phone2PcFilesTransferActivity.mBinding.hasPairedDevicesRl.setVisibility(View.VISIBLE);
                    }
                }
                return;
            // Shows a new item. An item with an empty key replaces the single dataStore slot, so
            // only the latest such item is kept. Keyed items accumulate in pendingItems,
            // duplicates included.
            case 17:
                PkbActivity pkbActivity = (PkbActivity) this.owner;
                pkbActivity.getClass();
                PkbItem pkbItem = (PkbItem) this.payload;
                boolean empty = TextUtils.isEmpty(pkbItem.key);
                ArrayList arrayList11 = pkbActivity.pendingItems;
                if (empty) {
                    pkbActivity.dataStore = pkbItem;
                } else {
                    arrayList11.add(pkbItem);
                }
                // results is rebuilt on each run with dataStore first, then the keyed items in
                // arrival order. Example: keyed items a and b, then an unkeyed c, show as c, a, b.
                ArrayList arrayList12 = pkbActivity.results;
                arrayList12.clear();
                PkbItem pkbItem2 = pkbActivity.dataStore;
                if (pkbItem2 != null) {
                    arrayList12.add(pkbItem2);
                }
                arrayList12.addAll(arrayList11);
                PkbAdapter pkbAdapter = pkbActivity.adapter;
                // The adapter receives the results list itself, which the next run clears and
                // refills.
                pkbAdapter.items = arrayList12;
                pkbAdapter.notifyDataSetChanged();
                return;
            // Sends the entries to the bound service for embedding. With no service bound, nothing
            // is sent, and a RemoteException is logged and dropped.
            case 18:
                PkbCallbackHolder pkbCallbackHolder = (PkbCallbackHolder) this.owner;
                ArrayList arrayList13 = (ArrayList) this.payload;
                MotoDesktopLog.debug("PkbManager", "embedding size:" + arrayList13.size() + ", mPkbService:" + ((PkbService) pkbCallbackHolder.service));
                try {
                    PkbService pkbService = (PkbService) pkbCallbackHolder.service;
                    if (pkbService != null) {
                        MotoDesktopLog.debug("PkbManager", "embedding qid:" + ((PkbStub) pkbService).embedEntries(arrayList13));
                        return;
                    }
                    return;
                } catch (RemoteException e3) {
                    MotoDesktopLog.warnWithThrowable("PkbManager", "embedding pkb failed", e3);
                    return;
                }
            case 19:
                backgroundScanAndConnect();
                return;
            // Matches a device snapshot against the background connect target, and does nothing
            // once bgConnectDeviceId is empty. The first device that isSameDevice accepts gets an
            // invite, the two-minute timeout is removed and the scan is finished. Later devices
            // are ignored, and with no match the timeout stays armed.
            case 20:
                QuickScanListener quickScanListener2 = (QuickScanListener) this.owner;
                ArrayList arrayList14 = (ArrayList) this.payload;
                quickScanListener2.getClass();
                MotoDesktopLog.debug("QuickDeviceScanner", "DiscoveredPairedDeviceListListener changed:" + arrayList14);
                if (TextUtils.isEmpty(quickScanListener2.session.bgConnectDeviceId)) {
                    return;
                }
                Iterator it5 = arrayList14.iterator();
                while (it5.hasNext()) {
                    com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean2 = (com.motorola.mobiledesktop.desktop.pc.DeviceBean) it5.next();
                    DeviceHelper clientIdMatcher2 = DeviceHelper.getInstance();
                    ConnectionHelper quickScanSession = quickScanListener2.session;
                    Context sessionContext = quickScanSession.context;
                    if (clientIdMatcher2.isSameDevice(quickScanSession.bgConnectDeviceId, deviceBean2.getDeviceId())) {
                        MotoDesktopLog.debug("QuickDeviceScanner", "DiscoveredPairedDeviceListListener find and connect:" + deviceBean2);
                        RemoteClient remoteClient3 = deviceBean2.getRemoteClient();
                        PairServiceHelper.getInstance(quickScanListener2.session.context).inviteConnect2(remoteClient3);
                        ConnectionHelper quickScanSession2 = quickScanListener2.session;
                        quickScanSession2.handler.removeCallbacks(quickScanSession2.timeoutRunnable);
                        quickScanListener2.session.finishScan();
                        return;
                    }
                }
                return;
            // Records the current device. enabled becomes true when the device switches to a
            // different one and is never reset here. A null old or new device skips the
            // comparison.
            case 21:
                LinkState linkState = (LinkState) this.owner;
                PairedDeviceConnectStateModel pairedDevice2 = linkState.currentDevice;
                PairedDeviceConnectStateModel pairedDevice22 = (PairedDeviceConnectStateModel) this.payload;
                if (pairedDevice2 != null && pairedDevice22 != null) {
                    DeviceHelper clientIdMatcher = DeviceHelper.getInstance();
                    LinkedList linkedList = MobileDesktopApplication.activities;
                    if (!clientIdMatcher.isSameDevice(linkState.currentDevice.deviceId, pairedDevice22.deviceId)) {
                        linkState.enabled = true;
                    }
                }
                // The new model replaces the old one, even when it is null, before updateStatus
                // runs.
                linkState.currentDevice = pairedDevice22;
                linkState.updateStatus();
                return;
            // Passes received data to the delegate with arguments 8, null and true. Empty data or
            // a missing delegate drops it.
            case 22:
                ConnectivityState connectivityState = (ConnectivityState) this.owner;
                connectivityState.getClass();
                String str7 = (String) this.payload;
                MotoDesktopLog.debug("R4AccChannel", "receive acc data:" + str7);
                R4AccDelegate r4AccDelegate = (R4AccDelegate) connectivityState.payload;
                if (r4AccDelegate.delegate != null && !TextUtils.isEmpty(str7)) {
                    r4AccDelegate.delegate.handleReceived(str7, 8, null, true);
                }
                return;
            case 23:
                releaseR4Audio();
                return;
            // Resolves a shared image URI to a file path and stores it with the display id in
            // tempFileMap. A missing display_id extra gives -1.
            case 24:
                EventDispatchReceiver imageShareIntent = (EventDispatchReceiver) this.owner;
                imageShareIntent.getClass();
                Intent intent = (Intent) this.payload;
                int intExtra = intent.getIntExtra("display_id", -1);
                String stringExtra = intent.getStringExtra("image_uri");
                R4ClipboardManager r4ClipboardManager = (R4ClipboardManager) imageShareIntent.target;
                Context context = r4ClipboardManager.context;
                Uri parse = Uri.parse(stringExtra);
                String[] strArr = FileUtils4.QUERY_PROJECTION;
                Object filePath = null;
                // Document URIs are resolved per provider authority; any other URI is passed
                // directly to getDataColumn.
                if (DocumentsContract.isDocumentUri(context, parse)) {
                    if ("com.android.externalstorage.documents".equals(parse.getAuthority())) {
                        // Example: document id "primary:DCIM/a.jpg" splits into "primary" and
                        // "DCIM/a.jpg", giving the external storage directory plus "/DCIM/a.jpg".
                        // An id without a colon makes split[1] throw.
                        String[] split = DocumentsContract.getDocumentId(parse).split(":");
                        // Volumes other than primary leave filePath null.
                        if ("primary".equalsIgnoreCase(split[0])) {
                            filePath = Environment.getExternalStorageDirectory() + File.separator + split[1];
                        }
                    } else if ("com.android.providers.media.documents".equals(parse.getAuthority())) {
                        String[] split2 = DocumentsContract.getDocumentId(parse).split(":");
                        String str8 = split2[0];
                        // The type before the colon picks the images, video or audio table, and
                        // the part after it is matched against _id. Example: "image:42" queries
                        // the images table for _id 42. An unknown type passes a null URI to
                        // getDataColumn.
                        filePath = FileUtils4.getDataColumn(context, "image".equals(str8) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(str8) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(str8) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null, "_id=?", new String[]{split2[1]});
                    } else if ("com.android.providers.downloads.documents".equals(parse.getAuthority())) {
                        MotoDesktopLog.debug("FileUtils", "getDisplayNameColumn:");
                        String[] strArr2 = {"_display_name"};
                        String displayName = null;
                        Cursor cursor = null;
                        try {
                            // For downloads only the display name is read, and the path is built
                            // under Download on external storage.
                            cursor = context.getContentResolver().query(parse, strArr2, null, null, null);
                            if (cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                            }
                        } catch (Exception e4) {
                            MotoDesktopLog.debug("FileUtils", "getDisplayNameColumn - exception:" + e4.toString());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (displayName != null) {
                            filePath = Environment.getExternalStorageDirectory() + "/Download/" + displayName;
                        }
                    }
                } else {
                    filePath = FileUtils4.getDataColumn(context, parse, null, null);
                }
                // The key is the resolved path and the value is the display id from the intent.
                r4ClipboardManager.tempFileMap.put(filePath, intExtra);
                return;
            case 25:
                setClipboardIsRead();
                return;
            case 26:
                deleteClipboardHistory();
                return;
            case 27:
                removeClipboardRecord();
                return;
            case 28:
                disconnectDevice();
                return;
            // Kinds without their own case report the payload client as available to a
            // ServiceListener owner. A null owner makes this a no-op.
            default:
                ServiceListener clientHandler = (ServiceListener) this.owner;
                if (clientHandler != null) {
                    clientHandler.onWSAvailable((RemoteClient) this.payload);
                    return;
                }
                return;
        }
    }
}
