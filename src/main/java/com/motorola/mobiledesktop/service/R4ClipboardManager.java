/*
 * Keeps this phone's clipboard in step with connected remote clients, holding one RemoteClipboard
 * per real device id in remoteClipboards. Local file lists go under lock into the shared
 * clipboardData, then a clone is queued to every remote's handler. Pulls and incoming downloads
 * are routed to the remote whose id matches sourceDeviceId or the request's device id. Downloaded
 * images become the system primary clip through a FileProvider URI. Callbacks from the sharing
 * manager and the websocket layer become numbered messages on clipboardHandler, which runs on its
 * own HandlerThread, so they are handled one at a time in arrival order.
 */
package com.motorola.mobiledesktop.service;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.BleConnectionRegistry;
import com.motorola.mobiledesktop.ClipboardListener;
import com.motorola.mobiledesktop.ClipboardHistoryManager;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DispatchTask;
import com.motorola.mobiledesktop.DisplayUtils2;
import com.motorola.mobiledesktop.DowntimeListener;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.FexListener;
import com.motorola.mobiledesktop.FileUtils2;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.NetworkListener;
import com.motorola.mobiledesktop.NotificationAction;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.NotificationBuilder;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.RefreshHandler;
import com.motorola.mobiledesktop.RemoteClientListener;
import com.motorola.mobiledesktop.RemoteClipboard;
import com.motorola.mobiledesktop.RemoteDownloadTask;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.AppStreamCallback2;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.TaskDispatcher2;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.desktop.panel.PanelService;
import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.service.beans.ClipboardData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import com.motorola.mobiledesktop.CommonUtils;

/**
 * The constructor registers this as a sync and downtime listener with InstantSharingManager, and
 * initClipboardFex registers it as a pc-to-phone listener, so the overridden callbacks below
 * arrive from those sources.
 */
public final class R4ClipboardManager extends BaseServiceHelper implements FexListener,
        AppStreamCallback2, DowntimeListener {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    public static volatile R4ClipboardManager INSTANCE;

    private static final String TAG = "R4Clipboard";

    /**
     * Null or empty while the newest clip came from this phone; setFileList sets it to null.
     * hasFiles and pullFileList need it non-empty to find the remote to pull from. Read under
     * lock.
     */
    public String sourceDeviceId;
    public EventDispatchReceiver screenshotReceiver;
    /**
     * Entries are added only in createRemoteClipboard and removed only in removeRemoteClipboard;
     * broadcastClipboard and the download and message callbacks read it.
     */
    public final ConcurrentHashMap<String, RemoteClipboard> remoteClipboards = new ConcurrentHashMap<>(); // real device id -> remote clipboard map
    /**
     * Set once inside the constructor's synchronized block so the registration steps there run
     * only once per instance.
     */
    public boolean initialized;
    /**
     * Set once by initClipboardFex; createRemoteClipboard schedules the photo job only after this
     * is true.
     */
    public boolean fexInitialized;
    /**
     * Cleared before the listener is removed, so a second call to removeClipChangeListener does
     * nothing.
     */
    public boolean clipListenerRegistered;
    /**
     * Monitor for clipboardData, sourceDeviceId, clipIdCounter and lastClipTime in hasFiles,
     * pullFileList, setFileList and onLocalClipUpdated.
     */
    public final Object lock;
    /**
     * Pre-incremented in setFileList, so the first list gets clip id 1, the next 2, and so on; as
     * an int it would wrap negative after Integer.MAX_VALUE lists.
     */
    public int clipIdCounter;
    public final ConcurrentHashMap clientMap;
    /**
     * Copied into copyMode through setCopyMode each time setFileList runs.
     */
    public int pendingCopyMode;
    public int copyMode;
    public boolean desktopIconShown;
    public final ExecutorService executor6;
    /**
     * Reset to 0 by the init block and incremented once per setFileList that reaches the locked
     * section.
     */
    public final AtomicInteger pendingRequests;
    public final HashMap tempFileMap;
    /**
     * Wall-clock milliseconds, written under lock by onLocalClipUpdated.
     */
    public long lastClipTime;
    public final ClipboardListener clipChangeListener;
    public final RemoteClientListener remoteClientListener;
    public final NetworkListener networkListener;
    public final RefreshHandler sessionListener;
    public final MotoDesktopCoreManager desktopIconManager;
    /**
     * Runs on the "R4Clipboard" HandlerThread; callbacks post codes 1005, 1007, 1008 and 1009
     * here, and removeDesktopIcon drops pending 1000 and 1001 messages from it.
     */
    public final MessageDispatchHandler clipboardHandler;
    /**
     * Main-thread handler; setFileList posts its TaskDispatcher2 here.
     */
    public final Handler mainHandler3;
    /**
     * Becomes null only if mkdirs throws.
     */
    public File clipDir;
    public final InstantSharingManager connectionManager3;
    /**
     * Worked out once in the constructor, as clipboardEnabled true and downtime off;
     * initClipboardFex reads it to decide on the photo job and the screenshot receiver.
     */
    public boolean fexSupported;
    public final ServiceVersionManager versionProvider;
    public final ClipboardHistoryManager clipboardController;
    /**
     * The same object that ClipboardHistoryManager holds, not a copy; setFileList clears and
     * refills it under lock, and broadcastClipboard sends clones of it.
     */
    public ClipboardData.ClipboardDataClipboard clipboardData;

    /**
     * Steps run in an order that later steps rely on: the handler thread and clipboardHandler
     * exist before the settings observer uses them. fexSupported and clipboardData are set before
     * the init block, which may call initClipboardFex.
     */
    public R4ClipboardManager(final Context context) {
        super(context, 9);
        this.initialized = false;
        this.fexInitialized = false;
        this.clipListenerRegistered = false;
        this.lock = new Object();
        this.clipIdCounter = 0;
        this.clientMap = new ConcurrentHashMap<>();
        this.pendingCopyMode = 0;
        this.copyMode = 0;
        this.desktopIconShown = false;
        this.executor6 = Executors.newSingleThreadExecutor();
        new AtomicLong(0L);
        this.pendingRequests = new AtomicInteger(0);
        new ArrayList<>();
        this.tempFileMap = new HashMap<>();
        this.lastClipTime = 0L;
        this.clipChangeListener = new ClipboardListener(this, 0);
        this.remoteClientListener = new RemoteClientListener(this, 1);
        this.networkListener = new NetworkListener(this);
        this.sessionListener = new RefreshHandler(this);

        this.desktopIconManager = MotoDesktopCoreManager.getInstance(context);
        // The thread must be started before getLooper, since getLooper returns null for a thread
        // that has not started.
        HandlerThread thread = new HandlerThread("R4Clipboard");
        thread.start();

        this.clipboardHandler = new MessageDispatchHandler(this, thread.getLooper(), 18);

        this.mainHandler3 = new Handler(Looper.getMainLooper());
        File filesDir = this.context.getFilesDir();
        this.clipDir = new File(filesDir, "clip");
        // Only a thrown exception, such as a SecurityException, clears clipDir; a false return
        // from mkdirs leaves the field set.
        if (!this.clipDir.exists()) {
            try {
                this.clipDir.mkdirs();
            } catch (Exception e) {
                this.clipDir = null;
                MotoDesktopLog.warnWithThrowable(TAG, "create clip dir failed", e);
            }
        }

        this.connectionManager3 = InstantSharingManager.getInstance(this.context);
        // For example, clipboardEnabled true with downtime active gives false, so initClipboardFex
        // later skips the photo job and the receiver.
        this.fexSupported = connectionManager3.clipboardEnabled && !connectionManager3.isDowntimeActive();

        // From here on the sharing manager can call onEnabled, onSelected, onUnselected and
        // onDowntimeChange, and these post to clipboardHandler, which already exists.
        this.connectionManager3.addSyncListener(this);
        this.connectionManager3.addDowntimeListener(this);
        ClientRegistry.getInstance(this.context).addCallback(this.remoteClientListener);

        // Changes to the global "ready_for_file_transfer" setting reach clipboardHandler through
        // this observer with code 16. The observer is registered only when
        // MotorolaSettingsCompat.available is true.
        final SettingsChangeObserver observer = new SettingsChangeObserver(this,
                this.clipboardHandler, 16);
        if (MotorolaSettingsCompat.available) {
            this.context.getContentResolver().registerContentObserver(
                    MotorolaSettingsCompat.getGlobalUriFor("ready_for_file_transfer"), false,
                    observer);
        }

        this.versionProvider = RemoteVersionHelper.versionManager;
        this.clipboardController = ClipboardHistoryManager.getInstance(this.context.getApplicationContext());
        this.clipboardData = clipboardController.clipboardData;
        // Locks the same monitor as the synchronized initClipboardFex; the nested call below
        // re-enters it, which Java monitors allow.
        synchronized (this) {
            if (!this.initialized) {
                MotoDesktopLog.info(TAG, "init");
                this.initialized = true;
                this.pendingRequests.set(0);
                this.desktopIconManager.addStateListener(new ServiceCallbackDispatcher(this, 11));
                // When file transfer is off, fexInitialized stays false, and new remote clipboards
                // do not schedule the photo job.
                if (MotoSettingsUtils.isFileTransferEnabled(this.context)) {
                    initClipboardFex();
                } else {
                    MotoDesktopLog.warn(TAG, "fex not enabled");
                }
                DisplayService.getInstance(this.context).addListener(this.networkListener);
                BleConnectionRegistry.getInstance().addListener(this.sessionListener);
            }
        }
    }

    /**
     * Logs the flag first, then unregisters only if registered, so calling it when nothing is
     * registered only logs.
     */
    public static void removeClipChangeListener(R4ClipboardManager manager) {
        CommonUtils2.appendBooleanAndLog(new StringBuilder("removeClipChangeListener:"), TAG,
                manager.clipListenerRegistered);
        if (manager.clipListenerRegistered) {
            manager.clipListenerRegistered = false;
            final ClipboardListener listener = manager.clipChangeListener;
            manager.clipboardController.removeListener(listener);
        }
    }

    /**
     * desktopIconShown becomes true even when the virtual display id is -1, in which case no icon
     * is added. FLAG_UPDATE_CURRENT with request code 0 makes a repeat call replace the extras of
     * the existing PendingIntent instead of creating another. A failure in the remote
     * addDesktopIcon call is printed, not rethrown.
     */
    public static void showDesktopIcon(R4ClipboardManager manager) {
        manager.desktopIconShown = true;
        final Context context = manager.context;
        if (((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target).displayId != -1) {
            final Intent intent = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
            intent.setPackage(context.getPackageName());
            intent.putExtra("is_r4_clipboard", true);

            final PendingIntent clickIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            final String label = context.getString(R.string.notification_copy_files_from_pc);
            final MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
            final int displayId = ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target).displayId;
            MotoDesktopLog.debug("MotoDesktopCoreManager", "addDesktopIcon - slot:copied_files, displayId:" + displayId);
            try {
                final IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    motoDesktopManager.addDesktopIcon("copied_files", displayId, 0, 0, label, clickIntent);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "addDesktopIcon mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context is used only by the call that builds the instance; later callers get the same
     * instance whatever context they pass.
     */
    public static R4ClipboardManager getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (R4ClipboardManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new R4ClipboardManager(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public final void onSessionStart(String s) {
    }

    /**
     * Pending 1000 and 1001 messages are removed before the flag is cleared, so none of them is
     * handled after the icon is gone. Unlike showDesktopIcon, this does not check the display id,
     * so -1 is passed through as is. Afterwards PanelService is started twice, once with
     * extra_check_close and once with CLOSE_TIP.
     */
    public final void removeDesktopIcon() {
        final Handler handler = this.clipboardHandler;
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        this.desktopIconShown = false;
        final Context context = this.context;
        final MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
        final int displayId = ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target).displayId;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "removeDesktopIcon - slot:copied_files, displayId:" + displayId);
        try {
            final IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
            if (motoDesktopManager != null) {
                motoDesktopManager.removeDesktopIcon("copied_files", displayId);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "removeDesktopIcon mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Intent intent = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
        intent.setComponent(new ComponentName(context, PanelService.class));
        intent.putExtra("extra_check_close", true);
        CommonUtils.startServiceSafely(context, intent);
        final Intent closeTipIntent = new Intent("com.motorola.mobiledesktop.CLOSE_TIP");
        closeTipIntent.setComponent(new ComponentName(context, PanelService.class));
        CommonUtils.startServiceSafely(context, closeTipIntent);
    }

    /**
     * Get-or-create keyed by the real device id. A new clipboard gets this manager as a
     * back-reference. An existing one is sent message 17 instead. Once fex is initialized, the
     * first entry always schedules the photo job. With 3 entries and a pending job with id 0, the
     * method returns early without scheduling.
     */
    public final RemoteClipboard createRemoteClipboard(final RemoteClient client) {
        final String realId = client.getRealDeviceId();
        MotoDesktopLog.debug(TAG, "createR4RemoteClipboard realId:" + realId + ", map" +
                " size:" + this.remoteClipboards.size() + ", remoteClient:" + client);
        RemoteClipboard remoteClipboard = this.remoteClipboards.get(client.getRealDeviceId());
        if (null == remoteClipboard) {
            remoteClipboard = new RemoteClipboard(this.context, client);
            remoteClipboard.manager = this;
            this.remoteClipboards.put(client.getRealDeviceId(), remoteClipboard);
            if (this.fexInitialized) {
                // With more than one remote clipboard the photo job may already be pending
                if (this.remoteClipboards.size() != 1) {
                    final Context context = this.context;
                    final Uri photosUri = PhotosContentJob.MEDIA_ROOT_URI;
                    // Scans every pending job of this app's JobScheduler for id 0; a match ends
                    // the method before scheduleJob.
                    final List<JobInfo> jobs = context.getSystemService(JobScheduler.class).getAllPendingJobs();
                    if (jobs != null) {
                        for (int i = 0; i < jobs.size(); i++) {
                            if (jobs.get(i).getId() == 0) {
                                return remoteClipboard;
                            }
                        }
                    }
                }
                PhotosContentJob.scheduleJob(this.context);
            }
        } else {
            remoteClipboard.handler.sendEmptyMessage(17);
        }
        return remoteClipboard;
    }

    /**
     * After setFileList, sourceDeviceId is null, so this returns false even though clipboardData
     * holds files. Only a remote-sourced clip with at least one file gives true.
     */
    public final boolean hasFiles() {
        boolean z;
        synchronized (this.lock) {
            z = !TextUtils.isEmpty(this.sourceDeviceId) && this.clipboardData.getFileCount() > 0;
        }
        return z;
    }

    /**
     * Synchronized and guarded by fexInitialized, so repeat calls do nothing. The pc-to-phone
     * listener is registered whenever this first runs. The photo job and the screenshot receiver
     * need fexSupported. The receiver is exported, but senders must hold the ACCESS_DESKTOP
     * permission.
     */
    public final synchronized void initClipboardFex() {
        if (!this.fexInitialized) {
            MotoDesktopLog.info(TAG, "initClipboardFex");
            this.fexInitialized = true;
            FileExServiceHelper.getInstance(this.context).registerPc2PhoneListener(9, this);
            if (this.fexSupported) {
                PhotosContentJob.scheduleJob(this.context);
                this.screenshotReceiver = new EventDispatchReceiver(this, 28);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.motorola.systemui.desk.ACTION.SCREENSHOT");
                ReceiverCompat.registerReceiver(this.context,
                        this.screenshotReceiver, filter, "com.motorola.permission.ACCESS_DESKTOP", null,
                        Context.RECEIVER_EXPORTED);
            }
        }
    }

    /**
     * Null gives false; otherwise the sharing manager is asked about feature 2 for this client's
     * real device id.
     */
    public final boolean isClipboardEnabled(RemoteClient remoteClient) {
        if (null != remoteClient) {
            final String realDeviceId = remoteClient.getRealDeviceId();
            return this.connectionManager3.isDeviceEnabled(2, realDeviceId);
        }
        return false;
    }

    /**
     * Clones once so that a later clear() or setFileList() on the shared clipboard data cannot
     * change what is already queued. The same clone goes to every remote clipboard.
     */
    public final void broadcastClipboard(ClipboardData.ClipboardDataClipboard clipboardData) {
        final ClipboardData.ClipboardDataClipboard clipboardData2 = clipboardData.clone();
        // Iteration over ConcurrentHashMap values is weakly consistent: a remote added or removed
        // during the loop may or may not get this clip.
        for (final RemoteClipboard remoteClipboard : this.remoteClipboards.values()) {
            final Handler handler = remoteClipboard.handler;
            handler.sendMessage(handler.obtainMessage(15, clipboardData2));
            Analytics2.getInstance(remoteClipboard.context).logEvent("su_clip_bd");
        }
    }

    /**
     * The lock is held across hasFiles (a reentrant entry of the same monitor) and the read of
     * sourceDeviceId, so both see one state. It returns true whenever the source's clipboard
     * exists, even when version 0 means no pull message is sent. The desktop icon is removed in
     * both cases. It returns false with no files or no matching clipboard.
     */
    public final boolean pullFileList(final String target) {
        synchronized (this.lock) {
            if (!this.hasFiles()) {
                return false;
            }
            final String deviceId = this.sourceDeviceId;
            final RemoteClipboard remoteClipboard = TextUtils.isEmpty(deviceId) ? null : 
                    this.remoteClipboards.get(deviceId);
            if (null != remoteClipboard) {
                if (remoteClipboard.version != 0) {
                    final Handler handler = remoteClipboard.handler;
                    handler.sendMessage(handler.obtainMessage(16, target));
                } else {
                    MotoDesktopLog.warn("R4RemoteClipboard", "not ready to pull file list");
                }
                this.removeDesktopIcon();
                return true;
            }
            MotoDesktopLog.warn(TAG, "failed to find remote clipboard to pull file list " +
                    "from device: " + this.sourceDeviceId);
        }
        return false;
    }

    /**
     * An unknown id only logs. A removed clipboard has its notification cancelled before
     * release().
     */
    public final void removeRemoteClipboard(final String clientId) {
        final StringBuilder builder = StringUtils4.builderOf("removeR4RemoteClipboard:", clientId, ", map size:");
        MotoDesktopLog.debug(TAG, builder.append(this.remoteClipboards.size()).toString());
        final RemoteClipboard remoteClipboard = this.remoteClipboards.remove(
                clientId);
        if (null != remoteClipboard) {
            final StringBuilder cancelBuilder = new StringBuilder("removeR4RemoteClipboard cancel ntf id:");
            final int notificationId = remoteClipboard.notificationId;
            DebugLog.appendAndLog(cancelBuilder, notificationId, TAG);
            ConnectNotificationManager.getInstance(this.context).cancelNotification(notificationId);
            remoteClipboard.release();
        }
    }

    /**
     * The first path goes to the history controller and a main-thread task before the check for
     * remotes, so the local side records it even with no remote connected. An element that is not
     * a String makes the cast throw. With clipIdCounter at 4, the new clip gets id 5.
     * sourceDeviceId is set to null to mark this phone as the source, and the broadcast clones the
     * data before the lock is released.
     */
    public final void setFileList(final ArrayList fileList) {
        if (0 == fileList.size()) {
            MotoDesktopLog.warn(TAG, "setFileList null");
            return;
        }
        clipboardController.postTask(1, (String) fileList.get(0));
        mainHandler3.post(new TaskDispatcher2(this, 9));
        if (this.remoteClipboards.isEmpty()) {
            MotoDesktopLog.warn(TAG, "clipboard isn't active for setFileList");
            return;
        }
        MotoDesktopLog.debug(TAG, "setFileList:" + fileList);
        synchronized (this.lock) {
            this.pendingRequests.incrementAndGet();
            setCopyMode(this.pendingCopyMode);
            this.clipboardData.clear();
            this.clipboardData.setFileList(fileList);
            this.clipboardData.setClipId(++this.clipIdCounter);
            this.clipboardData.setStorage(Environment.getExternalStorageDirectory().getAbsolutePath());
            this.sourceDeviceId = null;
            this.broadcastClipboard(this.clipboardData);
        }
    }

    /**
     * Called after a clip received from a remote was put on this phone's clipboard. Stamping
     * lastClipTime makes the clipboard listener take the echo of that same text, arriving within
     * 1000 ms, as a duplicate, so it is not sent back out.
     */
    public final void onLocalClipUpdated() {
        synchronized (this.lock) {
            this.lastClipTime = System.currentTimeMillis();
        }
    }

    /**
     * -1 maps to 0 and every other value is kept; for example, 2 stays 2.
     */
    public final void setCopyMode(int i) {
        this.copyMode = i == -1 ? 0 : i;
    }

    /**
     * Remote service version 1 gives false and 2 or more gives true; handleFailure and
     * handleWsAvailable post nothing for older remotes.
     */
    public final boolean isRemoteVersionSupported(final RemoteClient remoteClient) {
        final String realDeviceId = remoteClient.getRealDeviceId();
        final int version = versionProvider.getServiceVersion(9, realDeviceId);
        DebugLog.logWithValue(version, "remote clip version: ", TAG);
        return version >= 2;
    }

    /**
     * FilenameUtils.getExtension returns an empty string when the name has no extension, and
     * MimeTypeMap then gives null, so nothing happens. For "a.png" the type "image/png" passes:
     * the path is saved to history on the controller's executor, read access is granted to the
     * core package, and the URI becomes the primary clip. "a.pdf" gives "application/pdf" and is
     * ignored. getUriForFile throws for a path outside the provider's configured roots.
     */
    @Override
    public final void onDownloadCompleted(String path, String realDeviceId) {
        final String extension = org.apache.commons.io.FilenameUtils.getExtension(path);
        LogFormatter2.appendAndLog(LogFormatter.builderOf("onDownloadCompleted path:", path, ", extension:",
                extension, ", realDeviceId: "), realDeviceId, TAG);
        if (extension != null) {
            final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            LogUtil.logConcat("onDownloadCompleted mimeType:", mimeType, TAG);
            if (mimeType != null && mimeType.contains("image")) {
                final ClipboardHistoryManager controller = this.clipboardController;
                final DispatchTask saveTask = new DispatchTask(controller, 1, path, realDeviceId, 4);
                controller.executor.execute(saveTask);
                MotoDesktopLog.debug(TAG, "onDownloadCompleted setPrimaryClip");
                final Uri uri = FileProvider.getUriForFile(this.context, "com.motorola.mobiledesktop.files",
                        new File(path));
                this.context.grantUriPermission("com.motorola.mobiledesktop.core", uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                final ClipData data = ClipData.newUri(this.context.getContentResolver(), "R4Clipboard", uri);
                this.desktopIconManager.setPrimaryClip(data);
            }
        }
    }

    /**
     * A download starts only if the remote is not ready, its current clip has files, and
     * pendingPulls holds a target for that clip's id. The checks run under the remote's own lock.
     * Each accepted request gets its own new thread running RemoteDownloadTask.
     */
    @Override
    public final void onDownloadRequest(String deviceId, String clientIp, String fingerprint,
                                                String token, int port, int flags) {
        final RemoteClipboard remoteClipboard = TextUtils.isEmpty(deviceId) ? null
                : this.remoteClipboards.get(deviceId);
        if (remoteClipboard != null) {
            final StringBuilder builder = LogFormatter.builderOf("onDownloadFromPcAvailable device id: ",
                    deviceId, " client ip: ", clientIp, " port: ");
            DebugLog.appendFields(port, " fingerprint: ", fingerprint, " token: ", builder);
            LogFormatter2.appendAndLog(builder, "***", TAG);
            final Object remoteLock = remoteClipboard.lock;
            synchronized (remoteLock) {
                if (!remoteClipboard.ready && remoteClipboard.currentClip.getFileCount() > 0) {
                    final String target = remoteClipboard.pendingPulls.get(
                            remoteClipboard.currentClip.getClipId());
                    if (!TextUtils.isEmpty(target)) {
                        MotoDesktopLog.debug("R4RemoteClipboard",
                                "download ip: " + clientIp + " port: " + port + " fingerprint: "
                                        + fingerprint + " to: " + target);
                        new Thread(new RemoteDownloadTask(remoteClipboard, deviceId, clientIp, port,
                                fingerprint, target, token)).start();
                    }
                }
            }
        } else {
            LogFormatter.logConcat("failed to find remote clipboard for fex by ", deviceId, TAG);
        }
    }

    @Override
    public final void onEnabled(final int id, final boolean enabled) {
        if (id == 2) {
            this.clipboardHandler.sendEmptyMessage(1005);
        }
    }

    @Override
    public final void onUnselected(int serviceId, String realId) {
        if (serviceId == 2) {
            final Handler handler = this.clipboardHandler;
            handler.sendMessage(handler.obtainMessage(1008, 0, 0, realId));
        }
    }

    /**
     * 1008 carries arg1 1 for ready; onUnselected sends the same message with arg1 0.
     */
    @Override
    public final void onSelected(final int featureId, final String rId) {
        if (featureId == 2) {
            final Handler handler = this.clipboardHandler;
            handler.sendMessage(handler.obtainMessage(1008, 1/*allow*/, 0, rId));
        }
    }

    @Override
    public final void handleFailure(final RemoteClient remoteClient, final int failedStatusOnWsCreate,
                                    final String deviceId) {
        MotoDesktopLog.info(TAG, "ws unavailable");
        if (isRemoteVersionSupported(remoteClient)) {
            final Handler handler = this.clipboardHandler;
            handler.sendMessage(handler.obtainMessage(1007, 0, 0, remoteClient));
        }
    }

    @Override
    public final void onDowntimeChange(boolean z) {
        final Handler handler = this.clipboardHandler;
        handler.sendMessage(handler.obtainMessage(1009));
    }

    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        MotoDesktopLog.info(TAG, "ws available");
        if (isRemoteVersionSupported(remoteClient)) {
            final Handler handler = this.clipboardHandler;
            handler.sendMessage(handler.obtainMessage(1007, 1, 0, remoteClient));
        }
    }

    @Override
    public final void handleRemoteMsg(final RemoteClient client, final String json) {
        final WsData wsData = new Gson().fromJson(json,
                new TypeToken<WsData<ClipboardData>>() {
                }.getType());
        if (wsData != null && wsData.getData() != null) {
            final ClipboardData clipData = (ClipboardData) wsData.getData();
            MotoDesktopLog.debug(TAG, "handlerRemoteMsg clipData:" + clipData);
            final int msgId = clipData.getMsgId();
            final InstantSharingManager sharingManager = this.connectionManager3;
            if (msgId == 100) {
                // Set true if either the global flag or this device's flag had to be changed. For
                // example, global on and device enabled leaves it false, so no notification is
                // posted.
                boolean showEnabledNotification;
                if (!sharingManager.clipboardEnabled) {
                    sharingManager.notifyStateChanged(2, true/*displayNtf*/, true);
                    showEnabledNotification = true;
                } else {
                    showEnabledNotification = false;
                }
                if (!isClipboardEnabled(client)) {
                    sharingManager.postDeviceDisabledUpdate(2, client.getRealDeviceId(), true);
                    showEnabledNotification = true;
                }
                if (showEnabledNotification) {
                    final ConnectNotificationManager connectNm = ConnectNotificationManager.getInstance(this.context);
                    // requestCode(9, "") gives the same id for every device, so a repeat posts
                    // over the earlier notification and FLAG_UPDATE_CURRENT refreshes its
                    // PendingIntent.
                    final int id = ConnectNotificationManager.requestCode(9, "");
                    MotoDesktopLog.debug(TAG, "handlerRemoteMsg show enabled ntf id:" + id);
                    MotoDesktopLog.debug("ConnectNotificationManager", "getClipboardEnabledNotification id:" + id);
                    final Context ntfContext = connectNm.context;
                    final String content = ntfContext.getString(R.string.ntf_clipboard_enabled_content);
                    final Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                    intent.putExtra("device_id", "");
                    intent.putExtra("feature_id", 8);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    final PendingIntent activity = PendingIntent.getActivity(ntfContext, id, intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    final String actionLabel = ntfContext.getString(R.string.notification_action_sc);
                    final NotificationAction action = new NotificationAction(0, actionLabel, activity);
                    NotificationChannelHelper.createOngoingActivityChannel(ntfContext);
                    final NotificationBuilder builder = new NotificationBuilder(ntfContext, "OngoingActivity");
                    builder.notification.icon = R.drawable.ic_sc1_black;
                    builder.contentTitle = NotificationBuilder.limitLength(
                            ntfContext.getString(R.string.ntf_clipboard_enabled));
                    builder.contentText = NotificationBuilder.limitLength(content);
                    builder.addAction(action);
                    builder.setFlag(16, true);
                    builder.setFlag(8, true);
                    builder.groupKey = "ongoing_activity_group";
                    connectNm.postNotification(id, builder.build2());
                }
            } else if (clipData.getMsgId() == 101) {
                // Acts only while the device is enabled, so repeated 101 messages post a single
                // update.
                if (isClipboardEnabled(client)) {
                    sharingManager.postDeviceDisabledUpdate(2, client.getRealDeviceId(), false);
                }
            } else {
                final String realDeviceId = client.getRealDeviceId();
                final RemoteClipboard remoteClipboard = this.remoteClipboards.get(realDeviceId);
                // A code other than 100 or 101 from a device with no clipboard entry is logged and
                // dropped.
                if (remoteClipboard == null) {
                    MotoDesktopLog.warn(TAG, "unexpected msg " + json + " from " + client);
                    return;
                }
                final Handler handler = remoteClipboard.handler;
                handler.sendMessage(handler.obtainMessage(13, json));
            }
            return;
        }
        MotoDesktopLog.debug(TAG, "handlerRemoteMsg WsData or ClipboardData is null");
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
    }
}
