/*
 * Keeps the phone clipboard in step with connected remote devices. One RemoteClipboard per device
 * is held in remoteClients, local text and file copies are pushed to registered listeners, and
 * clips from a device go to the primary clip or, for files, to a notification, a task bar icon and
 * a tool tip. Connection, pairing, setting, display and locale events arrive on various threads
 * and become messages that ClipboardHandler handles one at a time on its own thread, which decides
 * when devices are added or removed. The first added device sets up the shared listeners and fex
 * support, and removing the last one tears them down. The current clip, its id counter and its
 * source device are shared state guarded by clipLock.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.DebugLog;

import com.motorola.mobiledesktop.ConnectSettingsProvider;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.DesktopSettings;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClipboard;
import com.motorola.mobiledesktop.RemoteDownloadTask;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.RemoteClientLookupTask;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener;
import com.motorola.mobiledesktop.desktop.panel.TaskBarPanel;
import com.motorola.mobiledesktop.files.pc2phone.Pc2PhoneFexListener;
import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.manager.InstantSharingManager;
import com.motorola.mobiledesktop.manager.LocaleManager;
import com.motorola.mobiledesktop.service.beans.ClipboardData;
import com.motorola.mobiledesktop.service.beans.DisplayData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.notification.DesktopNotificationManager;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ToastHelper;

/**
 * Singleton built through getInstance. It is at once the listener for remote clip updates, local
 * primary clip changes, pc2phone download offers and sharing-setting events.
 */
public final class R4Clipboard extends BaseServiceHelper
        implements OnRemoteClipboardUpdateListener,
                   ClipboardManager.OnPrimaryClipChangedListener,
                   Pc2PhoneFexListener,
                   InstantSharingManager.InstantSharingListener {
    /**
     * Message codes for ClipboardHandler run from 1000 to 1008, one per event kind, and must stay
     * distinct within that handler.
     */
    private static final int CLIPBOARD_MSG_BASE = 1000;
    private static final int CLIPBOARD_MSG_ADD_TASK_BAR =
            CLIPBOARD_MSG_BASE;
    private static final int CLIPBOARD_MSG_REMOVE_TASK_BAR =
            CLIPBOARD_MSG_BASE + 1;
    private static final int CLIPBOARD_MSG_OPEN_TOOL_TIP =
            CLIPBOARD_MSG_BASE + 2;
    private static final int CLIPBOARD_MSG_HOST_SERVICE_STATE_CHANGE =
            CLIPBOARD_MSG_BASE + 3;
    private static final int CLIPBOARD_MSG_ACTIVE_DISPLAY_CHANGED =
            CLIPBOARD_MSG_BASE + 4;
    private static final int CLIPBOARD_MSG_USER_SETTING_CHANGED =
            CLIPBOARD_MSG_BASE + 5;
    private static final int CLIPBOARD_MSG_LANGUAGE_CHANGED =
            CLIPBOARD_MSG_BASE + 6;
    private static final int CLIPBOARD_MSG_WS_CHANGED =
            CLIPBOARD_MSG_BASE + 7;
    private static final int CLIPBOARD_MSG_BOUND_DEVICE_CHANGED =
            CLIPBOARD_MSG_BASE + 8;

    /**
     * Milliseconds: the remove step runs two minutes after the latest file clip, and the tool tip
     * opens 30 seconds after it.
     */
    private static final long REMOVE_TASK_BAR_DELAY = 120000;
    private static final long TOOL_TIP_DELAY = 30000;

    /**
     * Receives clones of the clipboard: the current clip after a local change, or an empty clip
     * when another device has taken over.
     */
    public interface OnClipboardUpdateListener {
        void onClipboardUpdated(ClipboardData.ClipboardDataClipboard data);
    }

    /**
     * Written once under the class lock in getInstance; volatile so the unlocked first check sees
     * a fully built object.
     */
    public static volatile R4Clipboard instance;

    /**
     * One RemoteClipboard per real device id. A non-empty map means sync is active, which
     * setFileList and onPrimaryClipChanged check before they publish local clips.
     */
    public ConcurrentHashMap<String, RemoteClipboard> remoteClients = new ConcurrentHashMap<>();
    /**
     * Guarded by this object's monitor, through the block in addClient and the synchronized
     * deInit. The first addClient sets it and deInit clears it.
     */
    public boolean clipboardInitialized = false;
    /**
     * Lets initClipboardFex and deInitClipboardFex each do their work only once per switch,
     * however often the fex setting observer or addClient calls them.
     */
    public boolean clipboardFexInitialized = false;

    /**
     * mainHandler posts toasts to the main thread, while handler runs ClipboardHandler on a
     * dedicated background thread.
     */
    public Handler mainHandler;
    public ClipboardHandler handler;
    /**
     * Cached result of isUserEnabled, refreshed only when CLIPBOARD_MSG_USER_SETTING_CHANGED finds
     * a different value.
     */
    public boolean fexEnabled;
    /**
     * Keeps add and remove of primaryClipListener paired, so neither is sent to the manager twice
     * in a row.
     */
    public boolean primaryClipListenerAdded = false;
    public VersionChecker versionChecker;

    /**
     * Guards clipboardData, clipIdCounter and clipSourceDeviceId. clipSequence is bumped under it
     * on every local change.
     */
    public Object clipLock = new Object();
    public AtomicInteger clipSequence = new AtomicInteger(0);
    /**
     * Pre-incremented under clipLock, so the first local clip of the process gets id 1 and each
     * later one the next number.
     */
    public int clipIdCounter = 0;
    /**
     * The current clip, local or received. A received clip replaces it as a clone in
     * onClipboardUpdated, and listeners get clones of it.
     */
    public ClipboardData.ClipboardDataClipboard clipboardData =
            new ClipboardData.ClipboardDataClipboard();
    /**
     * Real id of the device that sent the current clip, or null when the clip was made on this
     * phone.
     */
    public String clipSourceDeviceId;
    /**
     * Stays set when mkdirs merely returns false, and becomes null only when mkdirs throws.
     */
    public File clipDir;
    /**
     * Keyed by device id. onClipboardUpdated compares each key with the sender through
     * isSameDevice to choose who gets an empty clip.
     */
    public ConcurrentHashMap<String, OnClipboardUpdateListener> clipboardListeners =
            new ConcurrentHashMap<>();

    public ContentObserver fexSettingObserver;
    /**
     * displayId is the external display used for the task bar icon and tool tip, or
     * DEFAULT_DISPLAY when there is none. activeDisplayId follows it through setFileList and the
     * display events.
     */
    public int displayId = Display.DEFAULT_DISPLAY;
    public int activeDisplayId = Display.DEFAULT_DISPLAY;
    /**
     * Set when the icon is shown, and read on a locale change to decide whether to redraw it.
     */
    public boolean taskBarShown = false;

    public ScreenshotReceiver screenshotReceiver;
    /**
     * Paired device id, written only on the handler thread. Null or empty means no binding.
     */
    public String boundDeviceId = null;
    /**
     * Real ids of devices whose ws became available, one entry per event. It is touched only on
     * the handler thread, so it needs no lock.
     */
    public ArrayList<String> pendingDeviceIds = new ArrayList<>();
    public HashMap deviceMap = new HashMap<>();
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Forwards remote primary-clip events into onPrimaryClipChanged. The same instance is used to
     * add and to remove, so the manager can match the two calls.
     */
    public IRdpPimaryClipChangedListener.RdpPrimaryClipListener primaryClipListener =
            new IRdpPimaryClipChangedListener.RdpPrimaryClipListener() {
                @Override
                public void onRdpPrimaryClipChanged() {
                    R4Clipboard.this.onPrimaryClipChanged();
                }
            };

    public R4Clipboard(Context context) {
        // 9 is also the id passed to versionChecker in supportsClipVersion2.
        super(context, 9);
        new AtomicLong(0L);

        // The handler thread must exist before onEnabled and onPaired run below, since both post
        // to handler at once. Their messages then run on that thread after construction.
        HandlerThread thread = new HandlerThread("R4Clipboard");
        thread.start();
        handler = new ClipboardHandler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        File dir = new File(this.context.getFilesDir(), "clip");
        clipDir = dir;
        // The clip folder under the app files dir is created only when it is missing.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                clipDir = null;
                MotoDesktopLog.error("R4Clipboard", "create clip dir failed", e);
            }
        }

        fexEnabled = isUserEnabled(context);
        InstantSharingManager ism = InstantSharingManager.getInstance(this.context);
        // Adds itself under the manager's listener lock, then replays the current enabled and
        // paired state so the handler starts from the right binding.
        synchronized (ism.listeners) {
            ism.listeners.add(this);
        }
        onEnabled(ism.enabled);
        if (ism.isPaired()) {
            onPaired(ism.pairedDeviceId);
        } else {
            onUnPaired();
        }
        ReadyForServiceMgr.getInstance(context).registerListener(serviceStateListener);

        // Runs on handler's looper, so fex changes are handled in order with the other clipboard
        // messages. Enabling starts fex only when a device is already connected; otherwise the
        // next addClient does it.
        fexSettingObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                if (MotoSettingsUtils.isFileTransferEnabled(R4Clipboard.this.context)) {
                    MotoDesktopLog.debug("R4Clipboard", "fex enabled");
                    if (remoteClients.size() > 0) {
                        initClipboardFex();
                    }
                } else {
                    MotoDesktopLog.debug("R4Clipboard", "fex disabled");
                    deInitClipboardFex();
                }
            }
        };
        // Without the compat layer, changes to the setting are not observed, and fex is set up
        // only by addClient.
        if (MotorolaSettingsCompat.available) {
            this.context.getContentResolver().registerContentObserver(
                    MotorolaSettingsCompat.getGlobalUriFor("ready_for_file_transfer"), false, fexSettingObserver);
        }

        versionChecker = VersionChecker.Holder.INSTANCE;
    }

    /**
     * A null or empty id returns null without touching the map, since ConcurrentHashMap.get
     * rejects a null key.
     */
    public final RemoteClipboard getClient(String realDeviceId) {
        if (!TextUtils.isEmpty(realDeviceId)) {
            return remoteClients.get(realDeviceId);
        }
        return null;
    }

    /**
     * Linear search of the in-use client list by real device id. Returns null when no client
     * matches or the id is empty.
     */
    public final RemoteClient findRemoteClient(String realDeviceId) {
        if (TextUtils.isEmpty(realDeviceId)) return null;

        ArrayList<RemoteClient> clients = (ArrayList<RemoteClient>) ReadyForServiceMgr.getInstance(context).getServiceInUseClientList();
        for (RemoteClient client : clients) {
            if (TextUtils.equals(client.getRealDeviceId(), realDeviceId)) {
                return client;
            }
        }
        return null;
    }

    /**
     * Publishes a local file list to listeners. Returns false when no device is connected or the
     * list is empty. files must be non-null once a device is connected, because size() is called
     * on it.
     */
    public final boolean setFileList(List files) {
        if (remoteClients.size() > 0) {
            if (files.size() == 0) {
                MotoDesktopLog.warn("R4Clipboard", "setFileList null");
                return false;
            }
            MotoDesktopLog.debug("R4Clipboard", "setFileList");

            synchronized (clipLock) {
                // The sequence bump, data swap, new id and notification happen as one step under
                // clipLock, so a remote update cannot interleave with them.
                clipSequence.incrementAndGet();

                setActiveDisplay(displayId);

                clipboardData.clear();
                clipboardData.setFileList(files);
                clipboardData.setClipId(++clipIdCounter);
                // A null source marks the clip as local, so hasClipboardFiles stays false for it.
                clipSourceDeviceId = null;

                notifyClipboardListeners(clipboardData);
            }

            return true;
        } else {
            MotoDesktopLog.warn("R4Clipboard", "clipboard isn't active for setFileList");
        }

        return false;
    }

    /**
     * Double-checked locking. The unlocked check avoids taking the class lock after the first
     * creation.
     */
    public static R4Clipboard getInstance(Context context) {
        if (instance == null) {
            synchronized (R4Clipboard.class) {
                if (instance == null) {
                    instance = new R4Clipboard(context);
                }
            }
        }

        return instance;
    }

    public static boolean isUserEnabled(Context context) {
        return com.motorola.mobiledesktop.InstantSharingManager.getInstance(context).clipboardEnabled;
    }

    @Override
    public final RemoteClient getConnectedClient() {
        return null;
    }

    /**
     * The argument is ignored. The handler re-reads the setting and acts only if it differs from
     * fexEnabled.
     */
    @Override
    public final void onEnabled(boolean enabled) {
        handler.sendEmptyMessage(CLIPBOARD_MSG_USER_SETTING_CHANGED);
    }

    @Override
    public final void onPaired(String pairedDeviceId) {
        // Queued so binding changes are handled on the handler thread in order with ws events.
        handler.sendMessage(handler.obtainMessage(
                CLIPBOARD_MSG_BOUND_DEVICE_CHANGED, pairedDeviceId));
    }

    @Override
    public final void onUnPaired() {
        // A null obj clears boundDeviceId when the message is handled.
        handler.sendMessage(handler.obtainMessage(
                CLIPBOARD_MSG_BOUND_DEVICE_CHANGED, null));
    }

    @Override
    public final void onDeviceUnpaired(String deviceId) {
    }

    @Override
    public final void onClientRemoved(RemoteClient client) {
    }

    /**
     * Clients that report version 2 or higher for id 9 are driven by ws events and the bound
     * device, not by service-state changes.
     */
    public final boolean supportsClipVersion2(RemoteClient client) {
        int version = versionChecker.getVersion(9, client.getRealDeviceId());
        LogFormatter.logValue("remote clip version: ", version, "R4Clipboard");
        return version >= 2;
    }

    @Override
    public final void onWsUnavailable(RemoteClient client, int code, String reason) {
        MotoDesktopLog.info("R4Clipboard", "ws unavailable");
        // Only version-2 clients are forwarded. arg1 carries 1 for available and 0 for
        // unavailable.
        if (supportsClipVersion2(client)) {
            handler.sendMessage(handler.obtainMessage(
                    CLIPBOARD_MSG_WS_CHANGED, 0, 0, client));
        }
    }

    @Override
    public final void onWsAvailable(RemoteClient client) {
        MotoDesktopLog.info("R4Clipboard", "ws available");
        if (supportsClipVersion2(client)) {
            handler.sendMessage(handler.obtainMessage(
                    CLIPBOARD_MSG_WS_CHANGED, 1, 0, client));
        }
    }

    /**
     * Relays the raw message to the device's own RemoteClipboard handler as message 8. Messages
     * from a device with no entry are logged and dropped.
     */
    @Override
    public final void onMessageReceived(RemoteClient client, String message) {
        RemoteClipboard rcp = remoteClients.get(client.getRealDeviceId());
        if (rcp == null) {
            MotoDesktopLog.warn("R4Clipboard", "unexpected msg " + message + " from " + client);
            return;
        }
        Handler rcpHandler = rcp.handler;
        rcpHandler.sendMessage(rcpHandler.obtainMessage(8, message));
    }

    /**
     * Handles a clip received from a device. It becomes the current clip, listeners of other
     * devices are told to drop theirs, then text goes to the phone clipboard and files trigger the
     * notification, icon and tool tip.
     */
    @Override
    public final void onClipboardUpdated(RemoteClient client, ClipboardData.ClipboardDataClipboard clipboard) {
        synchronized (clipLock) {
            // An empty clip from the device that sent the current clip only clears the local copy
            // and returns. No listener and no phone clipboard update follows.
            if (clipboard.isEmpty() && DeviceHelper.getInstance().isSameDevice(client.getRealDeviceId(), clipSourceDeviceId)) {
                clipboardData.clear();
                return;
            }

            clipSourceDeviceId = client.getRealDeviceId();
            // Stored as a clone, so later changes to the caller's object do not reach
            // clipboardData.
            clipboardData = clipboard.clone();
        }

        String realDeviceId = client.getRealDeviceId();
        // Every listener keyed to a different device gets the same empty clip, while the sender's
        // own listener is skipped.
        ClipboardData.ClipboardDataClipboard emptyClipboard = new ClipboardData.ClipboardDataClipboard();
        for (Map.Entry<String, OnClipboardUpdateListener> entry :
                clipboardListeners.entrySet()) {
            if (!DeviceHelper.getInstance().isSameDevice(entry.getKey(), realDeviceId)) {
                entry.getValue().onClipboardUpdated(emptyClipboard);
            }
        }

        String text = clipboard.getText();
        if (!TextUtils.isEmpty(text)) {
            // Text is cut to its first 100000 characters and a toast tells the user on the main
            // thread. For example, 150000 incoming characters set only the first 100000.
            if (text.length() > 100000) {
                text = text.substring(0, 100000);
                MotoDesktopLog.warning("R4Clipboard", "clipboard text is cut");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R4Clipboard.this, context.getString(
                                R.string.clipboard_text_cut,
                                100000));
                    }
                });
            }
            // The label lets onPrimaryClipChanged recognize and skip this write, so received text
            // is not published again as a local copy.
            MotoDesktopCoreManager.getInstance(context).setPrimaryClip(ClipData.newPlainText(
                    "R4Clipboard", text));

            DesktopNotificationManager.getInstance(context.getApplicationContext()).cancel();
        } else if (clipboard.getFileCount() > 0) {
            // File clips need the fex setting. Without it the clip is still stored but nothing is
            // shown.
            if (!MotoSettingsUtils.isFileTransferEnabled(context)) {
                MotoDesktopLog.warn("R4Clipboard", "fex not enabled for fex download");
                return;
            }

            DesktopNotificationManager dnm = DesktopNotificationManager.getInstance(context.getApplicationContext());
            dnm.cancel();
            dnm.show(3);

            // Queued so the icon work runs on the handler thread. The tool tip is re-armed so it
            // opens 30 seconds after the latest file clip, not after the first one.
            handler.sendEmptyMessage(CLIPBOARD_MSG_ADD_TASK_BAR);

            handler.removeMessages(CLIPBOARD_MSG_OPEN_TOOL_TIP);
            handler.sendEmptyMessageDelayed(CLIPBOARD_MSG_OPEN_TOOL_TIP,
                    TOOL_TIP_DELAY);
        }
    }

    /**
     * True only for a received clip with files. Local file lists have a null source and do not
     * count.
     */
    public final boolean hasClipboardFiles() {
        synchronized (clipLock) {
            return !TextUtils.isEmpty(clipSourceDeviceId) &&
                    clipboardData.getFileCount() > 0;
        }
    }

    /**
     * Starts a download only when the device's clipboard is not ready, its current clip has files,
     * and pendingPulls holds a target path for that clip id. The download runs on a new thread.
     */
    @Override
    public final void onDownloadFromPcAvailable(String deviceId, String clientIp, int port,
                                          String fingerprint, String token) {
        RemoteClipboard rcp = getClient(deviceId);
        if (rcp != null) {
            DebugLog.appendAndLog(new StringBuilder().append("onDownloadFromPcAvailable device id: ")
                            .append(deviceId).append(" client ip: ").append(clientIp)
                            .append(" port: ").append(port)
                            .append(" fingerprint: "),
                    fingerprint, "R4Clipboard");
            // The check and the thread start happen under the RemoteClipboard lock, so the current
            // clip cannot change between reading its id and starting the task.
            synchronized (rcp.lock) {
                if (!rcp.ready && rcp.currentClip.getFileCount() > 0) {
                    String path = rcp.pendingPulls.get(rcp.currentClip.getClipId());
                    if (!TextUtils.isEmpty(path)) {
                        MotoDesktopLog.debug("R4RemoteClipboard", "download ip: " + clientIp +
                                " port: " + port + " fingerprint: " + fingerprint +
                                " to: " + path);
                        (new Thread(new RemoteDownloadTask(rcp, deviceId, clientIp, port,
                                fingerprint, path, token))).start();
                    }
                }
            }
        } else {
            MotoDesktopLog.warn("R4Clipboard", "failed to find remote clipboard for fex by " + deviceId);
        }
    }

    /**
     * Publishes a local text copy to listeners when devices are connected, and shows a sync toast.
     */
    @Override
    public final void onPrimaryClipChanged() {
        ClipDescription desc = MotoDesktopCoreManager.getInstance(context).
                getPrimaryClipDescription();
        if (desc == null) return;

        // Skips clips written by onClipboardUpdated, which carry this label.
        if ("R4Clipboard".equals(desc.getLabel())) return;

        MotoDesktopLog.debug("R4Clipboard", LogFormatter.createBuilder("onPrimaryClipChanged status: ")
                        .append(desc.getClassificationStatus()).toString());
        // A change reported while classification is still NOT_COMPLETE is ignored here.
        if (desc.getClassificationStatus() != ClipDescription.CLASSIFICATION_NOT_COMPLETE) {
            String mime = desc.getMimeType(0);
            // Only a first MIME type that starts with text, in any case, gets through. For
            // example, text/plain and text/html continue, while image/png or an empty type
            // returns.
            if ((TextUtils.isEmpty(mime) || !mime.toLowerCase().startsWith("text")) &&
                    !ClipDescription.MIMETYPE_TEXT_HTML.equalsIgnoreCase(mime) &&
                    !ClipDescription.MIMETYPE_TEXT_PLAIN.equalsIgnoreCase(mime)) {
                return;
            }

            ClipData data = MotoDesktopCoreManager.getInstance(context).getPrimaryClip();
            if (data == null) return;

            // Only the first item of the clip is used.
            ClipData.Item item = data.getItemAt(0);
            MotoDesktopLog.debug("R4Clipboard", "clipDescription: " + desc + " item" + item);

            if (item != null) {
                String text = item.getText() == null ? null : item.getText().toString();
                if (remoteClients.size() > 0) {
                    MotoDesktopLog.debug("R4Clipboard", "setText");
                    synchronized (clipLock) {
                        clipSequence.incrementAndGet();

                        // Empty text, or text equal to the current clip, is not republished,
                        // although clipSequence still advances.
                        if (!TextUtils.isEmpty(text) &&
                                !TextUtils.equals(text, clipboardData.getText())) {
                            clipboardData.clear();
                            clipboardData.setText(text);
                            clipboardData.setClipId(++clipIdCounter);
                            clipSourceDeviceId = null;
                            notifyClipboardListeners(clipboardData);
                        }
                    }
                } else {
                    MotoDesktopLog.warn("R4Clipboard", "clipboard isn't active for setText");
                }

                // The toast shows for any non-empty text, even when no device is connected or the
                // text was not republished.
                if (!TextUtils.isEmpty(text)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R4Clipboard.this, context.getString(R.string.clipboard_text_is_synced));
                        }
                    });
                }
            }
        }
    }

    /**
     * The flag is set before calling the manager, so a later call returns early even if the
     * manager was null or the call threw. removePrimaryClipListener mirrors this.
     */
    public final void addPrimaryClipListener() {
        if (!primaryClipListenerAdded) {
            primaryClipListenerAdded = true;
            MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(context);
            IRdpPimaryClipChangedListener.RdpPrimaryClipListener listener = primaryClipListener;
            MotoDesktopLog.debug("MotoDesktopCoreManager", "addPrimaryClipChangedListener");
            try {
                IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                if (desktopManager != null) {
                    desktopManager.addPrimaryClipChangedListener(listener);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "addPrimaryClipChangedListener mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void removePrimaryClipListener() {
        if (primaryClipListenerAdded) {
            primaryClipListenerAdded = false;
            MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(context);
            IRdpPimaryClipChangedListener.RdpPrimaryClipListener listener = primaryClipListener;
            MotoDesktopLog.debug("MotoDesktopCoreManager", "removePrimaryClipChangedListener");
            try {
                IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                if (desktopManager != null) {
                    desktopManager.removePrimaryClipChangedListener(listener);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "removePrimaryClipChangedListener mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Packs the service id into arg1, enabled as 1 or 0 into arg2, and the remote device id into
     * obj.
     */
    public final ReadyForServiceMgr.R4ServiceStateListener serviceStateListener =
            new ReadyForServiceMgr.R4ServiceStateListener() {
        @Override
        public void onR4ServiceStateChanged(String remoteDeviceId, int serviceId,
                                            boolean enabled, RemoteClient client) {
            handler.sendMessage(handler.obtainMessage(
                    CLIPBOARD_MSG_HOST_SERVICE_STATE_CHANGE, serviceId, enabled ? 1 : 0,
                    remoteDeviceId));
        }
    };

    /**
     * Reacts only to display type 1. A result of -1, or mode 1, maps displayId to DEFAULT_DISPLAY,
     * which makes hasDisplay false and suppresses the icon and tool tip. For example, display 7 in
     * mode 0 gives displayId 7.
     */
    public final R4DisplayService.R4DisplayListener displayListener =
            new R4DisplayService.R4DisplayListener() {
        @Override
        public void onR4DisplayAdded(int id, DisplayData.DisplayInfo info) {
            if (id == 1) {
                int extDisplayId = R4DisplayService.getInstance(context)
                        .getDisplayIdForType(id);
                if (info.mode == 1) {
                    extDisplayId = Display.DEFAULT_DISPLAY;
                }
                displayId = extDisplayId != -1 ? extDisplayId : Display.DEFAULT_DISPLAY;
                // The active display follows the new display before the handler redraws a pending
                // icon there.
                setActiveDisplay(displayId);
                handler.sendEmptyMessage(CLIPBOARD_MSG_ACTIVE_DISPLAY_CHANGED);
            }
        }

        @Override
        public void onR4DisplayRemoved(int id) {
            if (id == 1) {
                // The active display falls back to the default only when it pointed at the removed
                // display.
                if (activeDisplayId == displayId) {
                    setActiveDisplay(Display.DEFAULT_DISPLAY);
                }
                displayId = Display.DEFAULT_DISPLAY;
            }
        }

        @Override
        public void onR4DisplayChanged(int id, DisplayData.DisplayInfo info) {
        }
    };

    public final LocaleManager.LocaleListener localeListener = new LocaleManager.LocaleListener() {
        @Override
        public void onLocaleChanged() {
            // Queued so the icon is redrawn on the handler thread with the new strings.
            handler.sendEmptyMessage(CLIPBOARD_MSG_LANGUAGE_CHANGED);
        }
    };

    /**
     * A null client is inactive. Otherwise it is active when service 1 is in use, when it matches
     * the in-use app stream client by device id while at least one app stream exists, or when
     * service 15 is in use.
     */
    public final boolean isClientActive(RemoteClient client) {
        if (client != null) {
            if (client.isServiceUsing(1)) {
                return true;
            }
            AppStreamManager appStreamManager = AppStreamManager.getInstance(context);
            RemoteClient streamClient = AppStreamHelper.getInstance(context).getInUseClientCopy();
            // Active when the client is the one currently streaming apps, or uses service 15
            return (streamClient != null
                    && DeviceHelper.getInstance().isSameDevice(client.getDeviceId(),
                            streamClient.getDeviceId())
                    && appStreamManager.getAppStreamInfoList().size() > 0)
                    || client.isServiceUsing(15);
        }
        return false;
    }

    /**
     * Compares real device ids, and gives false when no device is bound.
     */
    public final boolean isBoundToDevice(RemoteClient client) {
        return boundDeviceId != null && DeviceHelper.getInstance().isSameRealDevice(
                boundDeviceId, client.getRealDeviceId());
    }

    /**
     * Adds a RemoteClipboard only for a new real device id. The first add since the last deInit
     * also sets up the primary-clip, fex, display and locale listeners.
     */
    public final void addClient(RemoteClient client) {
        if (!remoteClients.containsKey(client.getRealDeviceId())) {
            RemoteClipboard rcp = new RemoteClipboard(context, client);
            rcp.clipboardListener = this;
            remoteClients.put(client.getRealDeviceId(), rcp);
            // Shares this object's monitor with deInit and initClipboardFex, so setup and teardown
            // cannot overlap. initClipboardFex re-enters the same lock.
            synchronized (this) {
                if (!clipboardInitialized) {
                    MotoDesktopLog.info("R4Clipboard", "init");
                    clipboardInitialized = true;
                    // The sequence restarts at 0 for each new session.
                    clipSequence.set(0);
                    if (fexEnabled) {
                        addPrimaryClipListener();
                    }

                    if (!MotoSettingsUtils.isFileTransferEnabled(context)) {
                        MotoDesktopLog.warn("R4Clipboard", "fex not enabled");
                    } else {
                        initClipboardFex();
                    }

                    R4DisplayService display = R4DisplayService.getInstance(context);
                    display.addListener(displayListener);
                    LocaleManager.getInstance().addLocaleListener(localeListener);
                }
            }
        }
    }

    /**
     * Releasing the last device tears down the shared listeners through deInit. An unknown id does
     * nothing.
     */
    public final void removeClient(String realDeviceId) {
        RemoteClipboard rcp = remoteClients.remove(realDeviceId);
        if (rcp != null) {
            rcp.release();
            if (remoteClients.isEmpty()) {
                deInit();
            }
        }
    }

    /**
     * Drops any queued icon messages before removing the icon and tool tip, so a pending add
     * cannot bring them back.
     */
    public final void resetTaskBar() {
        handler.removeMessages(CLIPBOARD_MSG_ADD_TASK_BAR);
        handler.removeMessages(CLIPBOARD_MSG_REMOVE_TASK_BAR);
        taskBarShown = false;
        TaskBarPanel.removeIcon(context);
        TaskBarPanel.dismissToolTip(context);
    }

    /**
     * Undoes what the first addClient set up. When not initialized it returns without effect, so a
     * second call does nothing.
     */
    public final synchronized void deInit() {
        if (clipboardInitialized) {
            MotoDesktopLog.info("R4Clipboard", "deInit");
            clipboardInitialized = false;
            taskBarShown = false;
            removePrimaryClipListener();
            deInitClipboardFex();

            R4DisplayService display = R4DisplayService.getInstance(context);
            display.removeListener(displayListener);

            LocaleManager localeManager = LocaleManager.getInstance();
            synchronized (localeManager.listeners) {
                localeManager.listeners.remove(localeListener);
            }
        }
    }

    /**
     * Registers for pc2phone download offers. The photo job and screenshot receiver are added only
     * if fexEnabled is true at this moment.
     */
    public final synchronized void initClipboardFex() {
        if (!clipboardFexInitialized) {
            MotoDesktopLog.debug("R4Clipboard", "initClipboardFex");
            clipboardFexInitialized = true;
            FileExServiceHelper.getInstance(context).registerPc2PhoneListener(this);

            if (fexEnabled) {
                PhotosContentJob.scheduleJob(context);
                screenshotReceiver = new ScreenshotReceiver(this);
                IntentFilter iFilter = new IntentFilter();
                iFilter.addAction("com.motorola.systemui.desk.ACTION.SCREENSHOT");
                context.registerReceiver(screenshotReceiver, iFilter);
            }
        }
    }

    public final synchronized void deInitClipboardFex() {
        if (clipboardFexInitialized) {
            MotoDesktopLog.debug("R4Clipboard", "deInitClipboardFex");
            clipboardFexInitialized = false;

            PhotosContentJob.cancelJob(context);
            // Passing null clears the pc2phone listener registration.
            FileExServiceHelper.getInstance(context).registerPc2PhoneListener(null);

            if (screenshotReceiver != null) {
                context.unregisterReceiver(screenshotReceiver);
                screenshotReceiver = null;
            }
        }
    }

    /**
     * Picks the focused display, then the provider's default display id, then DEFAULT_DISPLAY, and
     * falls back to DEFAULT_DISPLAY again if the chosen id has no Display. The toast uses a
     * context bound to that display.
     */
    public static void showToast(R4Clipboard clipboard, String str) {
        DisplayManager displayManager = (DisplayManager) clipboard.context.getSystemService(
                Context.DISPLAY_SERVICE);
        int displayId = MotoDesktopCoreManager.getInstance(clipboard.context).getFocusDisplayId();
        if (displayId == Display.INVALID_DISPLAY) {
            displayId = ConnectSettingsProvider.getInstance(clipboard.context).defaultDisplayId;
        }
        Display display = displayManager.getDisplay(
                displayId != Display.INVALID_DISPLAY ? displayId : Display.DEFAULT_DISPLAY);
        if (display == null) {
            display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        }
        Context context = clipboard.context;
        if (display != null) {
            context = clipboard.context.createDisplayContext(display);
        }
        ToastHelper.make(context != null ? context : clipboard.context, str).show();
    }

    /**
     * Marks the icon as shown even when there is no task bar display (id -1), in which case
     * nothing is added.
     */
    public static void showTaskBarIcon(R4Clipboard clipboard) {
        clipboard.taskBarShown = true;

        Context context = clipboard.context;
        if (DesktopSettings.getInstance(context).taskBarDisplayId != -1) {
            Intent intent = new Intent(
                    "com.motorola.mobiledesktop.TASK_BAR_CLICKED");
            intent.setPackage(context.getPackageName());
            intent.putExtra("is_r4_clipboard", true);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras. Recent Android releases require a mutability flag such as FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String title = context.getString(R.string.notification_copy_files_from_pc);
            MotoDesktopCoreManager.getInstance(context).addDesktopIcon(
                    "copied_files", DesktopSettings.getInstance(context).taskBarDisplayId,
                    0, title, pendingIntent);
        }
    }

    /**
     * True only when an external display is known, meaning displayId is not the default.
     */
    public static boolean hasDisplay(R4Clipboard clipboard) {
        return clipboard.displayId != Display.DEFAULT_DISPLAY;
    }

    public final void setActiveDisplay(int displayId) {
        // -1 maps to DEFAULT_DISPLAY, so activeDisplayId always holds a usable id.
        activeDisplayId = displayId != -1 ? displayId : Display.DEFAULT_DISPLAY;
    }

    /**
     * Clones once and gives every listener the same copy. Callers hold clipLock, so listeners run
     * while it is held.
     */
    public final void notifyClipboardListeners(ClipboardData.ClipboardDataClipboard clipDataClipboard) {
        ClipboardData.ClipboardDataClipboard clipboard = clipDataClipboard.clone();
        for (OnClipboardUpdateListener listener : clipboardListeners.values()) {
            listener.onClipboardUpdated(clipboard);
        }
    }

    /**
     * Runs every clipboard state change on the R4Clipboard thread in arrival order, so
     * boundDeviceId and pendingDeviceIds are changed only here.
     */
    public final class ClipboardHandler extends Handler {
        public ClipboardHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            boolean serviceActive;
            boolean hasBoundDevice;
            switch (msg.what) {
                case CLIPBOARD_MSG_ADD_TASK_BAR:
                    MotoDesktopLog.debug("R4Clipboard", "R4_CLIPBOARD_MSG_ADD_TASK_BAR");
                    if (hasDisplay(R4Clipboard.this)) {
                        showTaskBarIcon(R4Clipboard.this);
                    } else {
                        MotoDesktopLog.info("R4Clipboard", "no display for taskbar icon");
                    }

                    // Each file clip reschedules the removal step two minutes later. That step
                    // cancels the desktop notification.
                    handler.removeMessages(CLIPBOARD_MSG_REMOVE_TASK_BAR);
                    handler.sendEmptyMessageDelayed(CLIPBOARD_MSG_REMOVE_TASK_BAR,
                            REMOVE_TASK_BAR_DELAY);
                    break;
                case CLIPBOARD_MSG_REMOVE_TASK_BAR:
                    MotoDesktopLog.debug("R4Clipboard", "R4_CLIPBOARD_MSG_REMOVE_TASK_BAR");
                    DesktopNotificationManager.getInstance(context.getApplicationContext()).cancel();
                    break;
                case CLIPBOARD_MSG_OPEN_TOOL_TIP:
                    MotoDesktopLog.debug("R4Clipboard", "R4_CLIPBOARD_MSG_OPEN_TOOL_TIP");
                    if (hasDisplay(R4Clipboard.this)) {
                        TaskBarPanel.showToolTip(context);
                    } else {
                        MotoDesktopLog.info("R4Clipboard", "no display for tool tip");
                    }
                    break;
                case CLIPBOARD_MSG_HOST_SERVICE_STATE_CHANGE:
                    int serviceId = msg.arg1;
                    boolean enabled = msg.arg2 == 1;
                    String remoteDeviceId = (String) msg.obj;
                    // Only services 1 and 15 matter here, the same ones isClientActive checks.
                    if (serviceId != 1 && serviceId != 15) {
                        break;
                    }
                    String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(remoteDeviceId);
                    RemoteClient remoteClient = findRemoteClient(realDeviceId);
                    MotoDesktopLog.debug("R4Clipboard", "handleHostServiceStateChange realDeviceId: "
                            + realDeviceId +
                            " serviceId: " + serviceId + "connected: " + enabled +
                            " remote client: " + remoteClient);
                    serviceActive = false;
                    // An unknown client that is enabling is ignored. An unknown client that is
                    // disabling gets a placeholder with its ids, so its RemoteClipboard can still
                    // be found and removed.
                    if (remoteClient == null) {
                        if (enabled) break;
                        remoteClient = new RemoteClient();
                        remoteClient.setDeviceId(remoteDeviceId);
                        remoteClient.setRealDeviceId(realDeviceId);
                    } else {
                        serviceActive = isClientActive(remoteClient);
                    }
                    // Version-2 clients are not added here; the ws path adds them once they are
                    // bound.
                    if (enabled && serviceActive) {
                        if (!supportsClipVersion2(remoteClient)) {
                            addClient(remoteClient);
                        }
                    } else {
                        // An existing entry is removed unless it is version 2 and bound. For
                        // example, a bound version-2 device whose service 1 stops keeps syncing
                        // until its ws becomes unavailable.
                        RemoteClipboard client = getClient(remoteClient.getRealDeviceId());
                        if (client != null) {
                            if (!supportsClipVersion2(client.remoteClient) ||
                                    !isBoundToDevice(remoteClient)) {
                                removeClient(remoteClient.getRealDeviceId());
                            }
                        }
                    }
                    break;
                case CLIPBOARD_MSG_ACTIVE_DISPLAY_CHANGED:
                    // A pending removal means a file clip arrived within the last two minutes, so
                    // the icon is redrawn on the new display.
                    if (handler.hasMessages(CLIPBOARD_MSG_REMOVE_TASK_BAR) &&
                            hasDisplay(R4Clipboard.this)) {
                        showTaskBarIcon(R4Clipboard.this);
                    }
                    break;
                case CLIPBOARD_MSG_USER_SETTING_CHANGED:
                    boolean settingEnabled = isUserEnabled(context);
                    // Nothing happens if the setting is unchanged. Before the first addClient only
                    // fexEnabled is updated, and it takes effect at the next init.
                    if (fexEnabled == settingEnabled) break;
                    fexEnabled = settingEnabled;
                    if (clipboardInitialized) {
                        MotoDesktopLog.info("R4Clipboard", LogFormatter.createBuilder("handleUserSettingChanged enable: ").append(fexEnabled).toString());
                        if (fexEnabled) {
                            addPrimaryClipListener();
                            PhotosContentJob.scheduleJob(context);
                        } else {
                            // The values are copied before clear, so each RemoteClipboard is
                            // released once here and removeClient can no longer reach it.
                            ArrayList<RemoteClipboard> clipboards = new ArrayList<>();
                            clipboards.addAll(remoteClients.values());
                            remoteClients.clear();
                            for (RemoteClipboard rcp : clipboards) {
                                if (rcp != null) {
                                    rcp.release();
                                }
                            }
                            deInit();
                            removePrimaryClipListener();
                            PhotosContentJob.cancelJob(context);
                        }
                    }
                    break;
                case CLIPBOARD_MSG_LANGUAGE_CHANGED:
                    // Redraws the icon so its title loads in the new language, but only while it
                    // is shown and the received clip still has files.
                    if (taskBarShown && hasClipboardFiles() && hasDisplay(R4Clipboard.this)) {
                        showTaskBarIcon(R4Clipboard.this);
                    }
                    break;
                case CLIPBOARD_MSG_WS_CHANGED:
                    boolean wsAvailable = msg.arg1 == 1;
                    RemoteClient client = (RemoteClient) msg.obj;
                    if (wsAvailable) {
                        // Added on every available event, even for unbound devices, so a later
                        // pairing can pick the device up.
                        pendingDeviceIds.add(client.getRealDeviceId());
                        if (isBoundToDevice(client)) {
                            RemoteClipboard rcp = getClient(client.getRealDeviceId());
                            if (rcp == null) {
                                addClient(client);
                            } else {
                                // An already-known bound device gets message 12 on its own handler
                                // instead of a second entry.
                                rcp.handler.sendEmptyMessage(12);
                            }
                        }
                    } else {
                        // Drops one matching pending id, then removes the device's clipboard
                        // whether it is bound or not.
                        String deviceId = null;
                        for (String pendingDeviceId : pendingDeviceIds) {
                            if (DeviceHelper.getInstance().isSameRealDevice(
                                    pendingDeviceId, client.getRealDeviceId())) {
                                deviceId = pendingDeviceId;
                                break;
                            }
                        }
                        if (deviceId != null) {
                            pendingDeviceIds.remove(deviceId);
                        }
                        removeClient(client.getRealDeviceId());
                    }
                    break;
                case CLIPBOARD_MSG_BOUND_DEVICE_CHANGED:
                    String bindId = (String) msg.obj;
                    String oldBindId = boundDeviceId;
                    boundDeviceId = bindId;
                    // The old binding is dropped unless that device is still active by service
                    // state. A device no longer in use yields a null client, which counts as
                    // inactive.
                    if (!TextUtils.isEmpty(oldBindId)) {
                        RemoteClient clientByDeviceId = findRemoteClient(oldBindId);
                        if (!isClientActive(clientByDeviceId)) {
                            removeClient(oldBindId);
                        }
                    }
                    // A new binding acts only if that device has already reported its ws as
                    // available.
                    if (TextUtils.isEmpty(boundDeviceId)) {
                        hasBoundDevice = false;
                    } else {
                        String targetDeviceId = null;
                        for (String item : pendingDeviceIds) {
                            if (DeviceHelper.getInstance().isSameRealDevice(
                                    item, boundDeviceId)) {
                                targetDeviceId = item;
                                break;
                            }
                        }
                        hasBoundDevice = targetDeviceId != null;
                    }
                    if (hasBoundDevice) {
                        ConnectivityManager2 connectivityMgr = connectionManager;
                        String realId = boundDeviceId;
                        AtomicReference reference = new AtomicReference<>();
                        // Blocks this handler thread for up to one second. On timeout the
                        // reference is read anyway and is null if the lookup has not finished,
                        // which logs a warning and adds nothing.
                        CountDownLatch latch = new CountDownLatch(1);
                        // Resolve the connected client on the connectivity thread, waiting at most one second
                        connectivityMgr.executeHandler.post(
                                new RemoteClientLookupTask(connectivityMgr, realId, reference, latch, 3));
                        RemoteClient connectedClient = null;
                        try {
                            latch.await(1L, TimeUnit.SECONDS);
                            connectedClient = (RemoteClient) reference.get();
                        } catch (Exception e) {
                            MotoDesktopLog.error("R4ConnectivityManager", "findConnectedRemoteClientByRealId error", e);
                        }
                        if (connectedClient != null) {
                            addClient(connectedClient);
                        } else {
                            MotoDesktopLog.warn("R4Clipboard", "failed to find connected remote client for bound device");
                        }
                    }
                    break;
            }
        }
    }
}
