/*
 * Keeps the phone clipboard in step with connected remote devices. Local copies (text through
 * setText, file paths through setFileList) become a numbered clip under a shared lock, go into
 * clipboard history, and each active per-device sender gets a clone as message 3 on its own
 * handler thread. Clips that arrive from a device go through handleClipboardFromDevice, which
 * writes text or one small image into the system clipboard and sends an empty clip to the other
 * devices. A sender is created for each device when it connects and removed when it disconnects;
 * the first sender starts history listening and file-exchange monitoring, and removing the last
 * one stops them.
 */
package com.motorola.readyforassist.service;

import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ClipboardHistoryManager;
import com.motorola.mobiledesktop.ClipboardHistoryTask;
import com.motorola.mobiledesktop.ClipboardJobCallback;
import com.motorola.mobiledesktop.ClipboardListener;
import com.motorola.mobiledesktop.ClipboardSender;
import com.motorola.mobiledesktop.ClipboardTask;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DowntimeListener;
import com.motorola.mobiledesktop.FexListener;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.ListFunctions;
import com.motorola.mobiledesktop.MediaFileUtils;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.TypeChecks;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.clipboard.ClipboardMonitorService;
import com.motorola.readyforassist.clipboard.R4PhotosContentJob;
import com.motorola.readyforassist.clipboard.RemoteClipboardHandler;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Used as one process-wide instance through getInstance; the constructor registers it with the
 * sharing settings and the RDP helper, so building it has side effects.
 */
public final class R4ClipboardHelper extends ChannelHelper implements FexListener, DowntimeListener {
    private static final String TAG = "R4A_Clipboard";
    private static final String TAG_R4A_REMOTE = "R4A_RemoteClipboard";
    /**
     * Shared parser for the websocket messages read in onDeviceChanged.
     */
    public static final Gson gson = new Gson();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    public static volatile R4ClipboardHelper instance = null;

    public final Context appContext;
    public final Handler mainHandler;
    /**
     * Runs on its own thread and receives the 1001–1004 messages queued by the channel callbacks,
     * so they are handled one at a time in arrival order.
     */
    public final MessageDispatchHandler workerHandler;
    public final ClipboardListener storageListener;
    public final ClipboardManager clipboardManager;
    public final ExecutorService executor;
    public final HashSet<Object> devices;

    /**
     * Real id of the device that supplied the current clip; null while the clip came from this
     * phone. The empty-clip check and the file pull in handleClipboardFromDevice depend on it.
     */
    public String remoteDeviceId;
    /**
     * Bumped under lock for each new local clip, so each broadcast carries a fresh id; for
     * example, the third local copy is sent with id 3.
     */
    public int clipId;
    public final AtomicInteger updateCount;
    public final ClipboardJobCallback jobCallback;
    /**
     * Keyed by real device id; its size decides whether local copies are broadcast at all.
     */
    public final ConcurrentHashMap<String, ClipboardSender> remoteClipboardsByDevice = new ConcurrentHashMap<>();
    /**
     * Also keyed by real device id, but filled only for non-empty ids; every broadcast loop sends
     * to this map, not to remoteClipboardsByDevice.
     */
    public final ConcurrentHashMap<String, ClipboardSender> remoteClipboardsById;
    /**
     * Display ids (getDeviceId, not the real id) of the active senders, rebuilt by
     * updateClipboardMap.
     */
    public ArrayList<String> activeDeviceIds = new ArrayList<>();
    public File clipDir;
    /**
     * Guards clipboardData, clipId and remoteDeviceId, which local copies and received clips both
     * change.
     */
    public final Object lock;
    /**
     * Current clip: either the last local copy or the last clip received from a device.
     */
    public ClipboardData.ClipboardDataClipboard clipboardData;
    public boolean fexInitialized;
    public boolean storageListening;
    public boolean instantShareEnabled;
    /**
     * True while at least one remote sender exists; set by createRemoteClipboard and cleared by
     * removeRemoteClipboard.
     */
    public boolean initialized;

    public R4ClipboardHelper(Context context) {
        super(context, 2, (byte) 0);
        initialized = false;
        fexInitialized = false;
        storageListening = false;
        lock = new Object();
        clipId = 0;
        clipboardData = new ClipboardData.ClipboardDataClipboard();
        remoteClipboardsById = new ConcurrentHashMap<>();
        new AtomicLong(0);
        updateCount = new AtomicInteger(0);
        storageListener = new ClipboardListener(this, 1);
        jobCallback = new ClipboardJobCallback(this, 1);
        executor = Executors.newSingleThreadExecutor();
        devices = new HashSet<>();
        appContext = context.getApplicationContext();
        clipboardManager = (ClipboardManager) context.getSystemService("clipboard");

        // Dedicated thread so channel events are handled off the main thread.
        HandlerThread worker = new HandlerThread("R4A_Clipboard");
        worker.start();
        workerHandler = new MessageDispatchHandler(this, worker.getLooper(), 19);

        // Used to post ClipboardTask work to the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        File dir = new File(appContext.getFilesDir(), "clip");
        clipDir = dir;
        // mkdirs reports ordinary failure by returning false, so clipDir only becomes null when
        // the call throws.
        if (!dir.exists()) {
            try {
                clipDir.mkdirs();
            } catch (Exception e) {
                clipDir = null;
                AssistLog.logError(e, TAG, "create clip dir failed");
            }
        }

        // Sharing counts as on only when the clipboard setting is enabled and downtime is not
        // active; the value is taken once, here.
        instantShareEnabled = InstantSharingManager.getInstance(context).clipboardEnabled
                && !InstantSharingManager.getInstance(context).isDowntimeActive();
        InstantSharingManager.getInstance(context).addSyncListener(this);
        InstantSharingManager.getInstance(context).addDowntimeListener(this);
        RdpServiceHelper.getInstance(appContext).listeners.add(jobCallback);
    }

    /**
     * The first caller's context builds the instance; later callers get the same object whatever
     * context they pass.
     */
    public static R4ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (R4ClipboardHelper.class) {
                // Check again
                if (instance == null) {
                    instance = new R4ClipboardHelper(context);
                }
            }
        }
        return instance;
    }
    /**
     * Synchronized like initFex so the two never interleave; does nothing unless initFex ran. It
     * cancels job 1, drops the listener under key 9 and stops the monitor service.
     */
    public final synchronized void deInitFex() {
        if (fexInitialized) {
            AssistLog.logInfo(TAG, "deInitClipboardFex");
            fexInitialized = false;
            appContext.getSystemService(JobScheduler.class).cancel(1);
            ReadyForAssistService.getInstance(appContext).mServiceListeners.remove(Integer.valueOf(9));
            appContext.stopService(new Intent(appContext, ClipboardMonitorService.class));
        }
    }

    /**
     * Repeated calls are no-ops until deInitFex clears the flag. The listener is registered under
     * key 9, the same id getChannelId returns.
     */
    public final synchronized void initFex() {
        if (fexInitialized) {
            return;
        }
        AssistLog.logInfo(TAG, "initClipboardFex");
        fexInitialized = true;
        ReadyForAssistService fexHelper = ReadyForAssistService.getInstance(appContext);
        if (!fexHelper.mServiceListeners.containsKey(9)) {
            fexHelper.mServiceListeners.put(9, this);
        }
        appContext.startService(new Intent(appContext, ClipboardMonitorService.class));
        // The photos content job is scheduled only with all-files access; without it, text sync
        // still works but the job is skipped.
        if (Environment.isExternalStorageManager()) {
            appContext.getSystemService(JobScheduler.class).schedule(R4PhotosContentJob.jobInfo);
            AssistLog.logDebug("R4A_PhotosContentJob", "JOB SCHEDULED!");
        } else {
            AssistLog.logInfo(TAG, "RFA has no storage permission.");
        }
    }

    /**
     * Acts only when some sender is active; an empty list is logged and dropped, and a list is
     * sent even if it matches the current clip.
     */
    public final void setFileList(final ArrayList<String> files) {
        if (needToSendClipboard()) {
            if (files.size() == 0) {
                AssistLog.logWarning(TAG, "setFileList null");
                return;
            }
            // History gets only the first path, as kind 1, the same kind used for received file
            // paths; text uses kind 0.
            ClipboardHistoryManager.getInstance(appContext).postTask(1, files.get(0));
            mainHandler.post(new ClipboardTask(this, 1));
            if (remoteClipboardsByDevice.size() > 0) {
                AssistLog.logInfo(TAG, "setFileList");
                // Under lock the shared clip is replaced and marked local (remoteDeviceId null);
                // the active senders all get the same clone, while the shared object stays behind
                // the lock.
                synchronized (lock) {
                    updateCount.incrementAndGet();
                    clipboardData.clear();
                    clipboardData.setFileList(files);
                    clipId++;
                    clipboardData.setClipId(clipId);
                    remoteDeviceId = null;
                    final ClipboardData.ClipboardDataClipboard clip = clipboardData.clone();
                    for (ClipboardSender base : remoteClipboardsById.values()) {
                        ClipboardSender remote = base;
                        if (remote.isActive()) {
                            remote.handler.sendMessage(remote.handler.obtainMessage(3, clip));
                        }
                    }
                }
                return;
            }
            AssistLog.logWarning(TAG, "clipboard isn't active for setFileList");
            return;
        }
    }

    /**
     * Returns true whenever the text is non-blank and any sender exists, even if the text equals
     * the current clip and nothing is sent. Text such as "   " returns false and skips history.
     */
    public final boolean setText(String text) {

        if (text != null && !text.trim().isEmpty()) {
            ClipboardHistoryManager.getInstance(appContext).postTask(0, text);
            // Unlike setFileList, this checks only that a sender exists, not that one is active.
            if (remoteClipboardsByDevice.size() > 0) {
                AssistLog.logInfo(TAG, "setText");
                synchronized (lock) {
                    updateCount.incrementAndGet();
                    // Copying the same text twice broadcasts it once; updateCount still grows for
                    // the duplicate.
                    if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, clipboardData.getText())) {
                        clipboardData.clear();
                        clipboardData.setText(text);
                        clipId++;
                        clipboardData.setClipId(clipId);
                        remoteDeviceId = null;
                        final ClipboardData.ClipboardDataClipboard clipboardData2 = clipboardData.clone();
                        for (ClipboardSender base : remoteClipboardsById.values()) {
                            ClipboardSender remote = base;
                            if (remote.isActive()) {
                                remote.handler.sendMessage(remote.handler.obtainMessage(3, clipboardData2));
                            }
                        }
                    }
                }
                return true;
            }
            AssistLog.logWarning(TAG, "clipboard isn't active for setText");
            return false;
        }
        AssistLog.logInfo(TAG, "setText text is null or empty");
        return false;
    }

    /**
     * A null device, sharing turned off, or the device being unchecked for channel 2 drops the
     * clip before anything changes.
     */
    public final void handleClipboardFromDevice(DeviceBean device, ClipboardData.ClipboardDataClipboard clip) {
        if (!instantShareEnabled
                || !(device != null && InstantSharingManager.getInstance(appContext).isDeviceEnabled(2, device.getRealDeviceId()))) {
            AssistLog.logDebug(TAG, "Instant sharing is disabled or device is unchecked.");
            return;
        }
        // An empty clip from the device that set the current clip clears it and stops there; an
        // empty clip from any other device goes on and is stored like a normal clip.
        if (clip.isEmpty()) {
            String realDeviceId = device.getRealDeviceId();
            String lastDeviceId = remoteDeviceId;
            if (realDeviceId != null && lastDeviceId != null && realDeviceId.equals(lastDeviceId)) {
                clipboardData.clear();
                return;
            }
        }
        synchronized (lock) {
            remoteDeviceId = device.getRealDeviceId();
            clipboardData = clip.clone();
        }
        String sourceDeviceId = device.getRealDeviceId();
        // Every active device except the source gets an empty clip, so the other devices drop
        // their previous content.
        ClipboardData.ClipboardDataClipboard emptyClip = new ClipboardData.ClipboardDataClipboard();
        for (Map.Entry<String, ClipboardSender> entry : remoteClipboardsById.entrySet()) {
            if (!entry.getKey().equals(sourceDeviceId)) {
                ClipboardSender remote = entry.getValue();
                if (remote.isActive()) {
                    remote.handler.sendMessage(remote.handler.obtainMessage(3, emptyClip));
                }
            }
        }
        String text = clip.getText();
        if (!TextUtils.isEmpty(text)) {
            // Text is capped at 100000 characters; a 150000-character clip keeps its first 100000,
            // and a ClipboardTask is posted to the main thread.
            if (text.length() > 100000) {
                text = text.substring(0, 100000);
                AssistLog.logVerbose(TAG, "clipboard text is cut");
                mainHandler.post(new ClipboardTask(this, 0));
            }
            AssistLog.logInfo(TAG, "Get clipboard data: " + Utils.maskString(text));
            clipboardManager.setPrimaryClip(ClipData.newPlainText(TAG, text));
            ClipboardHistoryManager.getInstance(appContext).postTask(0, text);
            // A notification is shown only if a sender exists for the source device.
            ClipboardSender remote = remoteClipboardsByDevice.get(device.getRealDeviceId());
            if (remote != null) {
                AssistLog.logInfo(TAG, "Receive clip text from remote, show ntf id:" + remote.ntfId);
                showReceivedNotification(device, remote.ntfId);
            }
        } else if (clip.getFileCount() > 0) {
            if (!MotoSettingsUtils.isFileTransferEnabled(appContext)) {
                AssistLog.logWarning(TAG, "fex not enabled for fex download");
                return;
            }
            // Accepts only exactly one file whose name passes the image check and whose size is at
            // most 10485760 bytes; a 12 MB image or two images are refused.
            if (clip.getFileCount() != 1 || !MediaFileUtils.isImageFile(clip.getFileList()[0].getName())
                    || clip.getFileList()[0].getSize() > 10485760L) {
                AssistLog.logInfo(TAG, "onClipboardUpdated - not support copy non image file and multiple files");
                return;
            }
            String path = ClipboardHistoryManager.getInstance(appContext).getFilesDirPath();
            File tmp = new File(path, clip.getFileList()[0].getName());
            // The remote file name is joined to the history directory; names that resolve outside
            // it, such as "../x", are refused.
            if (!isInsideDir(path, tmp)) {
                AssistLog.logWarning(TAG, "onClipboardUpdated - invalid file name");
                return;
            }
            String pathName = tmp.getAbsolutePath();
            // A file already on disk with the same name and the same length is reused: it is
            // recorded in history, exposed through FileProvider with read grant flag 1 to the core
            // package, and set as a URI clip.
            if (tmp.exists() && tmp.length() == clip.getFileList()[0].getSize().longValue()) {
                ClipboardHistoryManager.getInstance(appContext).postTask(1, pathName);
                Uri contentUri = FileProvider.getUriForFile(appContext, "com.motorola.mobiledesktop.files", new File(pathName));
                appContext.grantUriPermission("com.motorola.mobiledesktop.core", contentUri, 1);
                clipboardManager.setPrimaryClip(ClipData.newUri(appContext.getContentResolver(), TAG, contentUri));
            } else {
                // Otherwise, if the file offers a share-hub URI, the download runs on the history
                // manager's executor.
                if (clip.getFileList()[0].getShareHubUri() != null) {
                    ClipboardHistoryManager clipHistoryManager = ClipboardHistoryManager.getInstance(appContext);
                    Uri shareHubUri = clip.getFileList()[0].getShareHubUri();
                    String fromDeviceId = device.getRealDeviceId();
                    clipHistoryManager.executor.execute(
                            new ClipboardHistoryTask(clipHistoryManager, pathName, fromDeviceId, shareHubUri, 7));
                }
                synchronized (lock) {
                    boolean canGetFileList = false;
                    synchronized (lock) {
                        // remoteDeviceId was just set to this device, so the pull normally goes to
                        // the device that sent the clip, and only when the stored clip lists
                        // files.
                        if (!TextUtils.isEmpty(remoteDeviceId) && clipboardData.getFileCount() > 0) {
                            canGetFileList = true;
                        }
                    }
                    if (canGetFileList) {
                        String tmpDeviceId = remoteDeviceId;
                        ClipboardSender remote2 = remoteClipboardsByDevice.get(tmpDeviceId);
                        if (remote2 == null) {
                            AssistLog.logWarning(TAG, "failed to find remote clipboard to pull file list from device: " + remoteDeviceId);
                        } else if (remote2.negotiatedVersion != 0) {
                            remote2.handler.sendMessage(remote2.handler.obtainMessage(4, path));
                        } else {
                            AssistLog.logWarning(TAG_R4A_REMOTE, "not ready to pull file list");
                        }
                    }
                }
            }
            // The notification is shown whether the file was reused or requested.
            ClipboardSender remote3 = remoteClipboardsByDevice.get(device.getRealDeviceId());
            if (remote3 != null) {
                AssistLog.logInfo(TAG, "Receive clip file from remote, show ntf id:" + remote3.ntfId);
                showReceivedNotification(device, remote3.ntfId);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test; a null directory is
     * treated as ""; an IO failure counts as outside.
     */
    private static boolean isInsideDir(String dirPath, File file) {
        try {
            String base = new File(dirPath == null ? "" : dirPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator keeps a sibling such as ".../clipX/f" from matching the
            // directory ".../clip".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the display device id and name, while the notification id comes from the sender.
     */
    public final void showReceivedNotification(DeviceBean device, int notificationID) {
        ConnectNotificationManager notificationManager = ConnectNotificationManager.getInstance(appContext);
        notificationManager.postNotification(notificationID, notificationManager.buildSmartClipboardNotification(notificationID, device.getDeviceId(), device.getDeviceName()));
    }

    /**
     * On connect, a sender is created only if the device is enabled for channel 2, using the
     * device's service-9 version; any disconnect removes it.
     */
    public final void handleWsStateChange(DeviceBean device, boolean connected) {
        AssistLog.logInfo(TAG, "handleWsStateChange: deviceId = " + device.getRealDeviceId() + ", connected = " + connected);
        if (connected) {
            if (InstantSharingManager.getInstance(appContext).isDeviceEnabled(2, device.getRealDeviceId())) {
                createRemoteClipboard(device, device.getServiceVersion(9));
            }
            return;
        }
        removeRemoteClipboard(device);
    }

    /**
     * True as soon as one sender reports active; the result is logged on every call.
     */
    public final boolean needToSendClipboard() {
        boolean need = false;
        for (ClipboardSender remote : remoteClipboardsByDevice.values()) {
            if (remote.isActive()) {
                need = true;
                break;
            }
        }
        AssistLog.logInfo(TAG, "needToSendingClipboard:" + need);
        return need;
    }

    /**
     * Rebuilds activeDeviceIds from the active senders, keyed by display id; Collectors.toMap
     * throws IllegalStateException if two active senders share a display id.
     */
    public final void updateClipboardMap() {
        if (remoteClipboardsByDevice.isEmpty()) {
            activeDeviceIds.clear();
        } else {
            this.activeDeviceIds = new ArrayList<>(remoteClipboardsByDevice.entrySet().stream()
                    .filter(entry -> entry.getValue().isActive())
                    .collect(Collectors.toMap((Map.Entry<String, ClipboardSender> ntfIdCollectionEntry) -> ntfIdCollectionEntry.getValue().deviceBean.getDeviceId(), (java.util.function.Function<Map.Entry<String, ClipboardSender>, ClipboardSender>) new ListFunctions(18))).keySet());
        }
        AssistLog.logInfo(TAG, "UpdateClipboardMap: " + activeDeviceIds.toString());
        ArrayList<String> tempDeviceIds = activeDeviceIds;
        if (devices != null && tempDeviceIds != null) {
            Iterator<Object> it = devices.iterator();
            if (it.hasNext()) {
                TypeChecks.checkCast(it.next());
                throw null;
            }
        }
    }

    /**
     * Does nothing if a sender for this real id exists. Otherwise it builds a sender with its own
     * looper thread named after the device and a notification id from the history manager.
     */
    public final void createRemoteClipboard(DeviceBean device, int version) {
        if (!remoteClipboardsByDevice.containsKey(device.getRealDeviceId())) {
            int notificationID = ClipboardHistoryManager.getInstance(appContext).getNtfId(device.getRealDeviceId());
            Context context = appContext;
            ClipboardSender remote = new ClipboardSender();
            remote.lock = new Object();
            remote.ntfId = 0;
            remote.negotiatedVersion = 0;
            remote.pendingSync = true;
            remote.currentClip = new ClipboardData.ClipboardDataClipboard();
            remote.pendingPulls = new ConcurrentHashMap<>();
            remote.context = context.getApplicationContext();
            remote.deviceBean = device;
            remote.ntfId = notificationID;
            String realDeviceId = device.getRealDeviceId();
            AssistLog.logInfo(TAG_R4A_REMOTE, "R4RemoteClipboard: id=" + realDeviceId + ", name=" + device.getDeviceName()
                    + ", ntfId=" + notificationID);
            HandlerThread remoteThread = new HandlerThread("R4RemoteClipboard:" + realDeviceId);
            remoteThread.start();
            Looper looper = remoteThread.getLooper();
            RemoteClipboardHandler remoteHandler = new RemoteClipboardHandler(remote, looper);
            remote.handler = remoteHandler;
            R4ClipboardHelper helper = getInstance(context);
            if (!TextUtils.isEmpty(realDeviceId)) {
                helper.remoteClipboardsById.put(realDeviceId, remote);
            }
            // A known version is capped with Math.min against ClipboardSender.MAX_RETRIES; with no
            // version, message 2 is queued and negotiatedVersion stays 0.
            if (version > 0) {
                AssistLog.logInfo(TAG_R4A_REMOTE, "remote clipboard version: " + version);
                remote.negotiatedVersion = Math.min(version, ClipboardSender.MAX_RETRIES);
            } else {
                remoteHandler.sendEmptyMessage(2);
            }
            remote.clipboardHelper = this;
            // The sender goes into the by-device map only after its handler and helper reference
            // are set.
            remoteClipboardsByDevice.put(device.getRealDeviceId(), remote);
            // Only the first sender triggers setup: updateCount resets to 0, and history listening
            // and file exchange start only if sharing is on at that moment.
            synchronized (this) {
                if (!initialized) {
                    AssistLog.logDebug(TAG, "init");
                    initialized = true;
                    updateCount.set(0);
                    if (instantShareEnabled) {
                        if (!storageListening) {
                            storageListening = true;
                            ClipboardHistoryManager.getInstance(appContext).addListener(storageListener);
                        }
                        initFex();
                    }
                }
            }
            // Senders still waiting on message 2 are left out of the active-id refresh.
            if (remote.negotiatedVersion != 0) {
                updateClipboardMap();
            }
        }
    }

    /**
     * Removes the sender by real id, then removes it from the by-id map by identity, because that
     * map may hold it under a different key or not at all.
     */
    public final void removeRemoteClipboard(DeviceBean device) {
        ClipboardSender remote = remoteClipboardsByDevice.remove(device.getRealDeviceId());
        if (remote != null) {
            AssistLog.logDebug(TAG_R4A_REMOTE, "destroy");
            ConcurrentHashMap<String, ClipboardSender> clips = getInstance(remote.context).remoteClipboardsById;
            Iterator<Map.Entry<String, ClipboardSender>> it = clips.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ClipboardSender> entry = it.next();
                if (entry.getValue() == remote) {
                    clips.remove(entry.getKey());
                    break;
                }
            }
            // Quitting the looper ends the sender's thread; messages still queued there are
            // discarded.
            remote.handler.getLooper().quit();
            // Removing the last sender undoes the setup done for the first one.
            if (remoteClipboardsByDevice.isEmpty()) {
                synchronized (this) {
                    if (initialized) {
                        AssistLog.logDebug(TAG, "deInit");
                        initialized = false;
                        if (storageListening) {
                            storageListening = false;
                            ClipboardHistoryManager.getInstance(appContext).removeListener(storageListener);
                        }
                        deInitFex();
                    }
                }
            }
            updateClipboardMap();
        }
    }

    /**
     * Only channel 2 events are handled; each callback here just queues a message for the worker
     * thread.
     */
    @Override
    public final void onEnabled(int channel, boolean enabled) {
        if (channel == 2) {
            workerHandler.sendEmptyMessage(1001);
        }
    }

    @Override
    public final void onUnselected(int channel, String deviceId) {
        if (channel == 2) {
            // arg1 0 marks the device unchecked; the device id travels as the message object.
            workerHandler.sendMessage(workerHandler.obtainMessage(1003, 0, 0, deviceId));
        }
    }

    @Override
    public final void onSelected(int channel, String deviceId) {
        if (channel == 2) {
            // arg1 carries the new state: 1 for checked, 0 for unchecked (see onUnselected).
            workerHandler.sendMessage(workerHandler.obtainMessage(1003, 1, 0, deviceId));
        }
    }

    /**
     * 9 is the same key used for the service listener map and for getServiceVersion.
     */
    @Override
    public final int getChannelId() {
        return 9;
    }

    /**
     * The new state is not put in the message; only 1004 is queued.
     */
    @Override
    public final void onDowntimeChange(boolean state) {
        workerHandler.sendMessage(workerHandler.obtainMessage(1004));
    }

    /**
     * Devices without a real id are ignored; removal happens on the worker thread through message
     * 1002.
     */
    @Override
    public final void onDeviceRemoved(DeviceBean device) {
        AssistLog.logInfo(TAG, "onWebSocketClose: deviceId = " + device.getRealDeviceId());
        if (TextUtils.isEmpty(device.getRealDeviceId())) {
            return;
        }
        workerHandler.sendMessage(workerHandler.obtainMessage(1002, 0, 0, device));
    }

    /**
     * The Type from R4ClipboardHelper$3 tells Gson the generic target; the parsed data only gates
     * handling, and the sender receives the raw string as message 1.
     */
    @Override
    public final void onDeviceChanged(DeviceBean device, WebSocket action, String s) {
        Type type = new R4ClipboardHelper$3().getType();
        WsData wsData = (WsData) gson.fromJson(s, type);
        ClipboardData data = null;
        if (wsData != null) {
            data = (ClipboardData) wsData.getData();
        }
        AssistLog.logInfo(TAG, "onWebSocketMessage: deviceId = " + device.getRealDeviceId() + ", clipData = " + data);
        if (TextUtils.isEmpty(device.getRealDeviceId()) || data == null) {
            return;
        }
        // A message from a device with no sender creates one on the fly when its version is
        // supported, still subject to the per-device check in handleWsStateChange.
        if (!remoteClipboardsByDevice.containsKey(device.getRealDeviceId()) && isVersionSupported(device)) {
            handleWsStateChange(device, true);
        }
        String deviceId = device.getRealDeviceId();
        ClipboardSender remote = remoteClipboardsByDevice.get(deviceId);
        if (remote == null) {
            AssistLog.logWarning(TAG, "unexpected msg " + s + " from " + deviceId);
        } else {
            remote.handler.sendMessage(remote.handler.obtainMessage(1, s));
        }
    }

    /**
     * Status changes are ignored for this channel.
     */
    @Override
    public final void onStatusChanged(DeviceBean device, int state, int what, String s) {
    }

    /**
     * Versions below 2 are unsupported; for example, a reported 0 or 1 returns false.
     */
    public static boolean isVersionSupported(DeviceBean device) {
        int version = device.getServiceVersion(9);
        AssistLog.logInfo(TAG, "Remote clipboard version is: " + version);
        return version >= Integer.parseInt("2");
    }

}
