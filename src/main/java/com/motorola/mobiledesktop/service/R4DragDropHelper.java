/*
 * Carries drag-and-drop between this device and connected remote clients, in both directions.
 * Outgoing drags enter through sendDrag, which turns each clip into an R4DragData holding
 * drive-relative file paths, text and a PNG thumbnail, then sends it. It also keeps the clip in
 * pendingClipData under its token until a CMD_DROP for that token arrives in handleRemoteMsg.
 * Incoming drag data with files is cached by fexId in dragDataCache; sendDropToSystemUi and
 * handleFwkEventCallback later read that cache to offer the files to the system and move them out
 * of the .ready_for directory. connectedServiceIds decides when the drag-drop service is bound or
 * unbound, and an offline event clears every cache.
 */
package com.motorola.mobiledesktop.service;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.InputDevice;
import android.view.PointerIcon;
import android.webkit.MimeTypeMap;

import api.Api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.clouddrive.server.DriveServer;
import com.motorola.clouddrive.server.DriveService;
import com.motorola.clouddrive.server.filesystem.FileOperator;
import com.motorola.mobiledesktop.AppTaskInfo;
import com.motorola.mobiledesktop.DispatchingCallback;
import com.motorola.mobiledesktop.RetransmitCache;
import com.motorola.mobiledesktop.CallbackAdapter;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.ControlStateChangedEvent;
import com.motorola.mobiledesktop.BeanCacheHolder;
import com.motorola.mobiledesktop.DeviceBeanCache;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DragDropCallback;
import com.motorola.mobiledesktop.DriveServiceBinder;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.FileExSendCallback;
import com.motorola.mobiledesktop.FileTransferNotificationManager;
import com.motorola.mobiledesktop.FunctionDispatcher2;
import com.motorola.mobiledesktop.ListHolder;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ServerSocketThread;
import com.motorola.mobiledesktop.OnlineStateEvent;
import com.motorola.mobiledesktop.PcDownloadListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectSettingsProvider;
import com.motorola.mobiledesktop.RemoteClientCallback;
import com.motorola.mobiledesktop.ScanEventHandler;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.RfDragShadow;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.service.beans.FwkEventCallback;
import com.motorola.mobiledesktop.service.beans.R4DragDropData;
import com.syteza.continuity.board.util.BoardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton helper created through getInstance. Its constructor registers it as the drag-drop
 * callback owner, a core state listener, a remote-client callback, a pc-to-phone listener for
 * service 24 and an EventBus subscriber, so each instance starts receiving events as soon as it is
 * built.
 */
public final class R4DragDropHelper extends BaseServiceHelper implements RemoteClientCallback {
    /**
     * Projection for content-resolver queries: "_data" gives the on-disk path and "_size" the byte
     * length. Both getFilePathFromUri and the content-URI branch of sendDrag use it.
     */
    public static final String[] DATA_COLUMNS = {"_data", "_size"};
    /**
     * Set once in the constructor from a system boolean resource. If the resource lookup throws,
     * it stays false, and notifyClient and handleRemoteMsg then ignore all input.
     */
    public static boolean dragDropEnabled = false;
    /**
     * Assigned by getInstance with double-checked locking on the class object.
     */
    public static R4DragDropHelper instance = null;
    public final MotoDesktopCoreManager coreManager;
    /**
     * Last client clone resolved by findRemoteClient. It is returned as a fallback whenever no
     * current client can be found for a display.
     */
    public RemoteClient remoteClient;
    /**
     * Only state changes for these service ids pass the filter in notifyClient; all others are
     * logged and dropped.
     */
    public final List supportedServiceIds = Arrays.asList(new Integer[]{15, 26, 1});
    /**
     * Ids of supported services currently reported connected. A size of 1 right after an add binds
     * the core drag-drop service, and an empty set after a remove unbinds it.
     */
    public final HashSet connectedServiceIds = new HashSet();
    /**
     * Token of an outgoing drag mapped to its ClipData. An entry is added in sendDrag and taken
     * out when a CMD_DROP carries the same token.
     */
    public final HashMap pendingClipData = new HashMap();
    /**
     * Token mapped to the request counter value given to that drag. It is removed together with
     * pendingClipData on drop.
     */
    public final HashMap pendingTokenIds = new HashMap();
    /**
     * fexId mapped to incoming R4DragData that carries files. Entries are filled by CMD_DRAG
     * messages and read by sendDropToSystemUi and handleFwkEventCallback.
     */
    public final HashMap dragDataCache = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily in notifyClient on its own HandlerThread. It receives the delayed what=1
     * messages posted by scheduleConnectionCheck.
     */
    public ScanEventHandler fileExplorerHandler;
    /**
     * Request id mapped to a list. Only the list size is read here, as the file count shown in
     * tablet notifications.
     */
    public final HashMap requestFiles = new HashMap();
    public final HashMap pendingRequests = new HashMap();
    public int connectStatus2 = 0;
    public final PcDownloadListener serviceCallback = new PcDownloadListener(this);
    /**
     * Incremented once for each sendDrag that passes the permission check. The new value becomes
     * the request id inside R4DragData and the value stored in pendingTokenIds.
     */
    public int requestCounter = 0;
    public final DragDropCallback dragDropListener = new DragDropCallback(this);
    public final ServiceCallbackDispatcher serviceStateCallback = new ServiceCallbackDispatcher(this, 13);

    /**
     * Records the send state of request str in the shared DeviceBean cache while holding the cache
     * lock. The parameters are i state, j completed bytes, j2 total bytes, i2 display id and i3
     * fexId. An existing bean is updated in place. A missing bean with state 4 only refreshes the
     * tablet notification and caches nothing. Any other missing bean is created new. After
     * storing, tablets get a notification that carries a DispatchingCallback.
     */
    public static void updateSendFilesState(R4DragDropHelper helper, String str, int i, long j, long j2, int i2, int i3) {
        DeviceBeanCache cache = BeanCacheHolder.cache;
        CallbackAdapter callbackAdapter = new CallbackAdapter(helper, i2);
        synchronized (cache) {
            // The store can hold null before the first save, so a fresh map is made here and
            // written back by update further down.
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) cache.store.getValue();
            if (concurrentHashMap == null) {
                concurrentHashMap = new ConcurrentHashMap();
            }
            DeviceBean deviceBean = (DeviceBean) concurrentHashMap.get(str);
            if (deviceBean != null) {
                // str is also the map key, so a non-empty id is copied into requestId to keep the
                // bean and its key in step.
                if (!TextUtils.isEmpty(str)) {
                    deviceBean.requestId = str;
                }
                deviceBean.state = i;
                deviceBean.completedSize = j;
                deviceBean.totalSize = j2;
                deviceBean.setIsFileExAlliance(false);
                deviceBean.displayId = i2;
                deviceBean.fexId = i3;
            } else if (i == 4) {
                if (Utils.isTablet(MobileDesktopApplication.instance)) {
                    // The notification id is computed once per request id and reused, so later
                    // state updates replace the same notification instead of adding new ones.
                    int notificationId = ((Integer) cache.cacheMap.computeIfAbsent(str, new FunctionDispatcher2(cache, 3))).intValue();
                    MobileDesktopApplication mobileDesktopApplication = MobileDesktopApplication.instance;
                    HashMap map = getInstance(mobileDesktopApplication).requestFiles;
                    // File count comes from requestFiles for this request, or 0 when the request
                    // has no entry.
                    int size = (map.containsKey(str) ? (List) map.get(str) : new ArrayList()).size();
                    FileTransferNotificationManager.showNotificationOnTablet(mobileDesktopApplication, str, notificationId, i, j, j2, size, 100, cache.beansById, cache.beansByKey, null);
                }
                return;
            } else {
                deviceBean = cache.createDeviceBean(str, j, i, i2, i3, j2);
            }
            // The whole map is put back and pushed through update, so observers of the store see
            // the changed bean.
            concurrentHashMap.put(str, deviceBean);
            MotoDesktopLog.debug("DragDropSendFilesStateCacheViewModel", "saveCache() cacheMap: " + concurrentHashMap);
            cache.store.update(concurrentHashMap);
            if (Utils.isTablet(MobileDesktopApplication.instance)) {
                int notificationId2 = ((Integer) cache.cacheMap.computeIfAbsent(str, new FunctionDispatcher2(cache, 3))).intValue();
                HashMap map2 = getInstance(MobileDesktopApplication.instance).requestFiles;
                int size = (map2.containsKey(str) ? (List) map2.get(str) : new ArrayList()).size();
                FileTransferNotificationManager.showNotificationOnTablet(MobileDesktopApplication.instance, str, notificationId2, deviceBean.state, j, j2, size, 100, cache.beansById, cache.beansByKey, new DispatchingCallback(cache, callbackAdapter, 9));
            }
            // States 4, 5 and 6 drop the bean from beansByKey. Only 5 and 6 also forget the
            // notification id, so after state 4 the same request still maps to its old
            // notification.
            if (i == 5 || i == 6 || i == 4) {
                cache.beansByKey.remove(str);
                if (i != 4) {
                    cache.cacheMap.remove(str);
                }
                MotoDesktopLog.debug("DragDropSendFilesStateCacheViewModel", "saveCache: remove cancelCallback for requestId: " + str);
            }
        }
    }

    /**
     * Matches a framework drop callback to cached drag data by comparing each resolved URI path
     * with the cached file names. It prefers the cached display id when the two differ. A
     * droppable callback only clears the display's bean cache. Otherwise phones open the
     * receive-progress activity marked completed, and the files of every bean on that display are
     * moved from the receive directory into the download folder.
     */
    public static void handleFwkEventCallback(R4DragDropHelper helper, FwkEventCallback callback) {
        int displayId = callback.getDisplayId();
        R4DragDropData.R4DragData dragData = null;
        // URIs that resolve to no path are skipped. The break leaves only the innermost file loop,
        // so the scan continues and a later matching entry or URI overwrites dragData; the last
        // match wins.
        for (String fileUri : callback.getFileUris()) {
            String path = helper.getFilePathFromUri(Uri.parse(fileUri));
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            for (R4DragDropData.R4DragData cachedData : (Collection<R4DragDropData.R4DragData>) helper.dragDataCache.values()) {
                for (R4DragDropData.R4DragFile file : cachedData.getFile()) {
                    if (path.equals(file.name)) {
                        dragData = cachedData;
                        break;
                    }
                }
            }
        }
        // With no cached entry whose file name equals a dropped path, the callback cannot be tied
        // to a drag and is ignored.
        if (dragData == null) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "cache is null, fwk callback invalid.");
            return;
        }
        // The cached display id replaces the callback's id for the rest of the method. The
        // activity launch further down still uses the callback's own display id.
        if (displayId != dragData.getDisplayId()) {
            MotoDesktopLog.debug("R4DragDropHelper", MiscUtils.buildIntString(displayId, "callback displayId:", " ,cache drag displayId:").append(dragData.getDisplayId()).toString());
            displayId = dragData.getDisplayId();
        }
        // A droppable callback only clears the cache for that display and stops before any file is
        // moved.
        if (callback.isCanDropped()) {
            BeanCacheHolder.cache.removeCache(displayId);
            return;
        }
        if (!Utils.isTablet(MobileDesktopApplication.instance)) {
            Intent intent = new Intent(MobileDesktopApplication.instance, DragDropFileReceiveProgressActivity.class);
            intent.putExtra("displayId", displayId);
            intent.putExtra("completed", true);
            intent.setFlags(402653184);
            intent.setPackage(MobileDesktopApplication.instance.getPackageName());
            MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).launchActivityWithDisplayId(intent, callback.getDisplayId());
        }
        DeviceBeanCache cache = BeanCacheHolder.cache;
        ArrayList beans;
        // The beans for this display are copied out while holding the cache lock, so the file
        // moves below run without holding it.
        synchronized (cache) {
            ConcurrentHashMap map = (ConcurrentHashMap) cache.store.getValue();
            beans = new ArrayList();
            if (map != null && map.size() != 0) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (((DeviceBean) entry.getValue()).displayId == displayId) {
                        beans.add((DeviceBean) entry.getValue());
                    }
                }
            }
        }
        // Move the received files of this display into the download folder
        for (DeviceBean deviceBean : (ArrayList<DeviceBean>) beans) {
            // fexId links a bean to its dragDataCache entry. Beans whose transfer has no cached
            // drag data are skipped.
            int fexId = deviceBean.fexId;
            if (!helper.dragDataCache.containsKey(fexId)) {
                continue;
            }
            R4DragDropData.R4DragData cachedData = (R4DragDropData.R4DragData) helper.dragDataCache.get(fexId);
            if (cachedData == null || cachedData.getFile() == null) {
                continue;
            }
            List<R4DragDropData.R4DragFile> files = cachedData.getFile();
            for (int i = 0; i < files.size(); i++) {
                R4DragDropData.R4DragFile dragFile = cachedData.getFile().get(i);
                File file = new File(dragFile.name);
                // Only files whose canonical path lies inside the .ready_for directory are moved;
                // any other cached name is logged and left alone.
                if (!helper.isInReadyForDropDir(file)) {
                    MotoDesktopLog.warnNoDetail("R4DragDropHelper", "skip file outside receive dir: " + dragFile.name);
                    continue;
                }
                // The file keeps its name in the download folder. renameTo's result is only
                // logged, so a failed move leaves the file where it was.
                if (file.exists()) {
                    boolean renamed = file.renameTo(new File(Utils.getDownloadPath(helper.context) + File.separator + file.getName()));
                    MotoDesktopLog.debug("R4DragDropHelper", file.getPath() + " rename " + renamed);
                }
            }
        }
    }

    /**
     * Reads the system drag-drop switch, and when it is on registers version 2 as the default for
     * service 24. It then hooks into the core manager, client registry, file-exchange helper and
     * EventBus, and finally makes sure the receive directory exists.
     */
    public R4DragDropHelper(Context context) {
        super(context, 24);
        try {
            Resources system = Resources.getSystem();
            dragDropEnabled = system.getBoolean(system.getIdentifier("config_moto_dragdrop_enabled", "bool", "android"));
            MotoDesktopLog.debug("R4DragDropHelper", "config_moto_dragdrop_enabled:" + dragDropEnabled);
            if (dragDropEnabled) {
                RemoteVersionHelper.versionManager.putDefaultVersion(24, 2);
            }
        } catch (Exception unused) {
        }
        MotoDesktopCoreManager motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(context.getApplicationContext());
        this.coreManager = motoDesktopCoreManager;
        // Registering here means the core manager can call dragDropListener as soon as
        // construction finishes.
        motoDesktopCoreManager.registerDragDropCallback(this.dragDropListener);
        motoDesktopCoreManager.addStateListener(this.serviceStateCallback);
        ClientRegistry.getInstance(context).addCallback(this);
        FileExServiceHelper.getInstance(context.getApplicationContext()).registerPc2PhoneListener(24, this.serviceCallback);
        EventBus.getDefault().register(this);
        // Called only for its side effect of creating the .ready_for directory; the returned path
        // is not kept.
        getReadyForDropDir();
    }

    /**
     * The context only matters on the first call, which builds the helper; later calls return the
     * same instance whatever context they pass.
     */
    public static R4DragDropHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (R4DragDropHelper.class) {
                if (instance == null) {
                    instance = new R4DragDropHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Picks the client for display i. An opened app-stream task on that display selects the
     * app-stream in-use client. Otherwise display 0 tries the universal-control connected client,
     * and any remaining case takes the RDP helper's client. A found client is cloned and cached in
     * remoteClient. A null result returns the previous cache instead, for example display 0 with
     * no universal-control client and no RDP client.
     */
    public final RemoteClient findRemoteClient(int i) {
        RemoteClient client;
        Iterator it = AppStreamManager.getInstance(AppStreamHelper.getInstance(this.context).context).getOpenedAppInfos().iterator();
        // The loop ends only through a break, after either a display match or the fallback chain
        // once the iterator is used up.
        while (true) {
            if (!it.hasNext()) {
                if (i == 0) {
                    client = UniversalControlServiceHelper.getInstance(this.context).getConnectedClient();
                    if (client != null) {
                        break;
                    }
                }
                client = RdpServiceHelper.getInstance(this.context).remoteClient;
                break;
            }
            if (((AppTaskInfo) it.next()).displayId == i) {
                client = AppStreamHelper.getInstance(this.context).getInUseClientCopy();
                break;
            }
        }
        if (client == null) {
            return this.remoteClient;
        }
        RemoteClient clone = client.clone();
        this.remoteClient = clone;
        return clone;
    }

    /**
     * Turns an absolute path into a path relative to the cloud-drive root, prefixed with a
     * separator. Example: with root /storage/emulated/0 and path /storage/emulated/0/DCIM/a.jpg,
     * relativize gives DCIM/a.jpg and the result is /DCIM/a.jpg. A path outside the root is
     * returned by relativize unchanged, so the result then holds its absolute form.
     */
    public final String buildCloudFilePath(String str) {
        URI uri = Environment.getExternalStorageDirectory().toURI();
        URI uri2 = new File(str).toURI();
        StringBuilder sb = new StringBuilder();
        DriveServiceBinder driveServiceWrapper = FileExplorerServiceHelper.getInstance(this.context).driveController.serviceBinder;
        String mountName = null;
        if (driveServiceWrapper != null) {
            DriveService driveService = driveServiceWrapper.service;
            ServerSocketThread workerThread = driveService.workerThread;
            // Only the first connected drive client's file operator is consulted, and only when
            // the drive service and its worker thread exist.
            if (workerThread != null && workerThread.clients.size() > 0) {
                FileOperator fileSystem = ((DriveServer) driveService.workerThread.clients.get(0)).fileOperator;
                if (fileSystem != null) {
                    // The drive's root is the file system's root itself (no mount-point level):
                    // paths are taken relative to it.
                    uri = fileSystem.root.toURI();
                    mountName = "";
                }
            }
        }
        return sb.append(mountName).append(File.separator).append(uri.relativize(uri2).getPath()).toString();
    }

    /**
     * Resolves a URI to a local path. A null URI gives null, and a file-scheme URI gives its own
     * path. Any other URI gives the "_data" column of the first row of a content query. A missing
     * row or any exception (logged) also yields null.
     */
    public final String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor cursor = this.context.getContentResolver().query(uri, DATA_COLUMNS, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // The finally block closes the cursor even when the return inside the try has
                    // already picked the result.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("R4DragDropHelper", "getFilePath appendFileNamePath", e);
        }
        return null;
    }

    /**
     * Builds <download path>/.ready_for and creates it when absent. mkdir creates only the last
     * level, so the download directory must already exist; mkdir's result is ignored and the path
     * is returned either way.
     */
    public final String getReadyForDropDir() {
        String dirPath = LogFormatter2.join(new StringBuilder().append(Utils.getDownloadPath(this.context)), File.separator, ".ready_for");
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return dirPath;
    }

    /**
     * Comparing canonical paths resolves ".." and symlinks. The trailing separator stops a sibling
     * such as .ready_for2/x from passing the prefix test. An IOException counts as outside, so the
     * caller skips the file.
     */
    private boolean isInReadyForDropDir(File file) {
        try {
            String base = new File(getReadyForDropDir()).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks the tree depth-first and deletes any entry whose last-modified time is at least
     * 86400000 ms (24 hours) old. Children are visited before their directory, so a directory can
     * be empty by the time its own age is checked. A null or missing file returns at once.
     */
    public static void deleteExpiredFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isFile()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file2 : files) {
                    deleteExpiredFiles(file2);
                }
            }
        }
        if (System.currentTimeMillis() - file.lastModified() >= 86400000) {
            file.delete();
        }
    }

    /**
     * Hands a drop to the core manager, but only when DRAG_DROP_CORE is set. The position is first
     * transformed for display i. Callers pass token -100 when the held clip is not to be delivered
     * normally: missing permission, no client, a drop sent as a file transfer, or a drop at
     * display -1. They pass 0 for drops that arrive from a remote. A null manager or any exception
     * is logged and not rethrown.
     */
    public final void notifyReadyForDrop(long j, ClipData clipData, int i, int i2, int i3) {
        Point transformedPosition = ConnectSettingsProvider.getInstance(this.context).getTransformedPosition(i, i2, i3);
        MotoDesktopLog.debug("R4DragDropHelper", "onReadyForDrop token:" + j + " displayId:" + i + " pointX:" + transformedPosition.x + " pointY:" + transformedPosition.y + " " + clipData);
        try {
            if (FeatureFlags2.DRAG_DROP_CORE) {
                IMotoDesktopManager motoDesktopManager = this.coreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    motoDesktopManager.onReadyForDrop(j, clipData, i, transformedPosition.x, transformedPosition.y);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "onReadyForDrop MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "onReadyForDrop", e);
        }
    }

    /**
     * Posts a what=1 message carrying the device id, delayed 65000 ms (65 s), to
     * fileExplorerHandler. The handler must already exist; notifyClient creates it before its
     * first call here.
     */
    public final void scheduleConnectionCheck(String str) {
        Message message = new Message();
        message.what = 1;
        message.getData().putString("deviceId", str);
        this.fileExplorerHandler.sendMessageDelayed(message, 65000L);
    }

    /**
     * Starts an outgoing drag. An empty clip is ignored. Without all-files access, the permission
     * activity opens on the drag's display and the drop is refused with token -100. Otherwise the
     * clip is stored under its token, a client is found, and each URI item becomes a file entry
     * while item texts are joined. The target display and pointer icon are then chosen, the shadow
     * becomes a Base64 PNG, and the R4DragData is sent.
     */
    public final void sendDrag(long j, ClipData clipData, RfDragShadow rfDragShadow, int i) {
        MotoDesktopLog.debug("R4DragDropHelper", "sendDrag token:" + j + " displayId:" + i);
        if (clipData == null || clipData.getItemCount() == 0) {
            return;
        }
        // All-files access is needed because every file entry is built from a real on-disk path.
        if (!Environment.isExternalStorageManager()) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "checkFilesPermission without ExternalStorageManager");
            Intent intent = new Intent("com.motorola.mobiledesktop.action.REQUEST_CLOUD_DRIVE_PERMISSION");
            intent.putExtra("displayId", i);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(this.context.getPackageName());
            MotoDesktopCoreManager.getInstance(this.context).launchActivityWithDisplayId(intent, i);
            notifyReadyForDrop(-100L, clipData, i, -1, -1);
            return;
        }
        // The counter and both pending maps are updated before the client lookup. The token key is
        // what lets a later CMD_DROP recover this clip.
        int i3 = this.requestCounter + 1;
        this.requestCounter = i3;
        this.pendingClipData.put(Long.valueOf(j), clipData);
        this.pendingTokenIds.put(Long.valueOf(j), Integer.valueOf(i3));
        RemoteClient client = findRemoteClient(i);
        if (client == null) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "can't find remote client");
            notifyReadyForDrop(-100L, clipData, i, -1, -1);
            return;
        }
        // Marks the client with service 24, the id this helper registered under in its
        // constructor. Because findRemoteClient caches the returned clone, the cached remoteClient
        // carries this id too.
        client.setServiceId(24);
        ArrayList<R4DragDropData.R4DragFile> arrayList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i4 = 0; i4 < clipData.getItemCount(); i4++) {
            ClipData.Item itemAt = clipData.getItemAt(i4);
            Uri uri = itemAt.getUri();
            if (uri != null) {
                R4DragDropData.R4DragFile r4DragFile = new R4DragDropData.R4DragFile();
                // File-scheme URIs use their own path. File.length returns 0 for a missing file,
                // so such an entry is still sent with size 0.
                if ("file".equals(uri.getScheme())) {
                    String path = uri.getPath();
                    r4DragFile.name = buildCloudFilePath(path);
                    r4DragFile.size = new File(path).length();
                } else if (Objects.equals(uri.getAuthority(), "com.motorola.mobiledesktop.files")) {
                    RetransmitCache authSignerHelper = new RetransmitCache(0);
                    authSignerHelper.primary = this.context;
                    authSignerHelper.secondary = uri;
                    String path;
                    if (authSignerHelper.documentExists()) {
                        path = ((Uri) authSignerHelper.secondary).getPath();
                    } else {
                        path = null;
                    }
                    // Map the file provider path back to a real storage path
                    if (!TextUtils.isEmpty(path)) {
                        // Example: /external_storage/Download/a.txt becomes <external storage
                        // dir>/Download/a.txt, because only the first occurrence of the prefix is
                        // replaced.
                        if (path.startsWith("/external_storage")) {
                            path = Environment.getExternalStorageDirectory().getPath() + path.replaceFirst("/external_storage", "");
                        } else if (path.startsWith("/external_files")) {
                            // With no external files dir, the empty string is used, so the
                            // remainder becomes a root-relative path.
                            File externalFilesDir = this.context.getExternalFilesDir(null);
                            path = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "").concat(path.replaceFirst("/external_files", ""));
                        } else if (path.startsWith("/root/")) {
                            path = path.replaceFirst("/root/", "/");
                        }
                    }
                    // An unresolved provider path drops this item instead of sending an empty
                    // name.
                    if (TextUtils.isEmpty(path)) {
                        r4DragFile = null;
                    } else {
                        r4DragFile.name = buildCloudFilePath(path);
                        r4DragFile.size = new File(path).length();
                    }
                } else {
                    // Any other content URI is queried for "_data" and "_size". This is the only
                    // branch that sets mimeType: it uses the lower-cased extension, so IMG.JPG
                    // gives jpg and image/jpeg, and falls back to application/octet-stream. A
                    // missing row or an exception drops the item.
                    boolean found = false;
                    try {
                        Cursor cursor = this.context.getContentResolver().query(uri, DATA_COLUMNS, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                    r4DragFile.name = buildCloudFilePath(path);
                                    r4DragFile.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                                    MotoDesktopLog.debug("R4DragDropHelper", "getMimeTypeFromFilePath filePath: " + path);
                                    int dotIndex = path.lastIndexOf(".");
                                    String mimeType;
                                    if (dotIndex != -1) {
                                        String extension = path.substring(dotIndex + 1);
                                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                                    } else {
                                        mimeType = null;
                                    }
                                    if (mimeType == null) {
                                        mimeType = "application/octet-stream";
                                    }
                                    r4DragFile.mimeType = mimeType;
                                    found = true;
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.errorWithThrowable("R4DragDropHelper", "getDragFile appendFileNamePath", e);
                    }
                    if (!found) {
                        r4DragFile = null;
                    }
                }
                if (r4DragFile != null) {
                    arrayList.add(r4DragFile);
                }
            }
            // Text is gathered from every item, including items that also carry a URI, and is
            // joined with no separator.
            if (itemAt.getText() != null) {
                sb.append(itemAt.getText().toString());
            }
        }
        boolean isInUc = UniversalControlServiceHelper.getInstance(this.context).pointerShown;
        MiscUtils.logConcatBool("isInUc:", "R4DragDropHelper", isInUc);
        int id;
        // A non-zero display id is sent as is. For display 0, universal control keeps id 0 and
        // sets the pointer to the shadow bitmap or the default file icon. Otherwise the virtual
        // phone's display id is used unless it is -1. Example: display 0, not in universal
        // control, virtual display 5 gives id 5.
        if (i != 0) {
            id = i;
        } else {
            int i5 = ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(this.context).target).displayId;
            if (isInUc) {
                MotoDesktopLog.debug("R4DragDropHelper", "uc phone drag");
                if (rfDragShadow == null || rfDragShadow.getBitmap() == null) {
                    setDefaultFileIcon(true);
                    id = i;
                } else {
                    setCustomPointerIcon(PointerIcon.create(rfDragShadow.getBitmap(), 0.0f, 0.0f), true);
                    id = i;
                }
            } else {
                id = i5 == -1 ? i : i5;
            }
        }
        // Touch offsets fall back to 0 when there is no drag shadow.
        int touchX = rfDragShadow != null ? rfDragShadow.getShadowTouchX() : 0;
        int touchY = rfDragShadow != null ? rfDragShadow.getShadowTouchY() : 0;
        String text = sb.toString();
        String thumb = null;
        // The shadow bitmap is compressed as a PNG at quality 100 and Base64-encoded. Any failure
        // is printed and thumb stays null, so the drag is still sent without a thumbnail.
        if (rfDragShadow != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                rfDragShadow.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                thumb = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // Holds the token, target display, touch offsets, joined text, thumbnail, request id and
        // file list; the file list is empty for a text-only drag.
        R4DragDropData.R4DragData r4DragData = new R4DragDropData.R4DragData(j, id, touchX, touchY, text, thumb, i3, arrayList);
        MotoDesktopLog.debug("R4DragDropHelper", "sendDrag files:" + r4DragData);
        connectionManager.sendDataWithSource(client, r4DragData, false, false);
    }

    /**
     * Builds one ClipData from the cached drag data of the given fexIds and offers it to the
     * system as a drop with token 0. Every file of every matched entry becomes an item, with its
     * mime type in the description. The display and position come from the last matched entry. If
     * no id matches a cached entry with a file list, nothing is sent.
     */
    public final void sendDropToSystemUi(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        Iterator it = arrayList.iterator();
        R4DragDropData.R4DragData r4DragData = null;
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            if (!this.dragDataCache.containsKey(num)) {
                continue;
            }
            R4DragDropData.R4DragData cachedData = (R4DragDropData.R4DragData) this.dragDataCache.get(num);
            if (cachedData == null || cachedData.getFile() == null) {
                continue;
            }
            List<R4DragDropData.R4DragFile> file = cachedData.getFile();
            for (int i = 0; i < file.size(); i++) {
                R4DragDropData.R4DragFile r4DragFile = cachedData.getFile().get(i);
                // For received drag data, the file name holds a local path, so it is turned
                // directly into a file URI.
                Uri fileUri = Uri.fromFile(new File(r4DragFile.name));
                MotoDesktopLog.debug("R4DragDropHelper", "uri:" + fileUri);
                arrayList2.add(new ClipData.Item(fileUri));
                arrayList3.add(r4DragFile.mimeType);
            }
            MotoDesktopLog.debug("R4DragDropHelper", "sendDropToSystemUI token" + cachedData.getToken() + " display " + cachedData.getDisplayId() + " R4DragFile " + cachedData);
            r4DragData = cachedData;
        }
        if (r4DragData == null) {
            return;
        }
        // ClipData needs its first item in the constructor. The rest are added in order, keeping
        // items aligned with the mime types in the description.
        ClipData clipData = new ClipData(new ClipDescription("ready for drop", (String[]) arrayList3.toArray(new String[0])), (ClipData.Item) arrayList2.get(0));
        for (int i2 = 1; i2 < arrayList2.size(); i2++) {
            clipData.addItem((ClipData.Item) arrayList2.get(i2));
        }
        int displayId = r4DragData.getDisplayId();
        Point point = new Point(r4DragData.getX(), r4DragData.getY());
        // In the current virtual-phone session, the position is unscaled for that display and the
        // drop is sent to display 0 instead.
        if (VirtualPhoneManager.getInstance(this.context).isCurrentSession(displayId)) {
            point = ConnectSettingsProvider.getInstance(this.context).getUnscaledPosition(displayId, r4DragData.getX(), r4DragData.getY());
            displayId = 0;
        }
        notifyReadyForDrop(0L, clipData, displayId, point.x, point.y);
    }

    /**
     * Sets a pointer icon through the core manager; z is passed through unchanged. Mode 1 is used
     * when FULL_SCREEN_POINTER_V is set, otherwise 2. On SDK levels above 34, the id of the first
     * input device whose name contains the mouse device name is passed too, and the call is
     * skipped when none is found. Older levels use the call without a device id. Each path also
     * needs its own feature flag.
     */
    public final void setCustomPointerIcon(PointerIcon pointerIcon, boolean z) {
        int i = FeatureFlags2.FULL_SCREEN_POINTER_V ? 1 : 2;
        MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
        if (Build.VERSION.SDK_INT > 34) {
            InputManager inputManager = this.context.getSystemService(InputManager.class);
            int[] inputDeviceIds = inputManager.getInputDeviceIds();
            int length = inputDeviceIds.length;
            int i2 = -1;
            // The scan stops at the first matching device, so with several matching devices only
            // the first listed id is used.
            for (int i3 = 0; i3 < length; i3++) {
                InputDevice inputDevice = inputManager.getInputDevice(inputDeviceIds[i3]);
                if (inputDevice != null && inputDevice.getName().contains(ConnectSettingsProvider.mouseDeviceName())) {
                    i2 = inputDeviceIds[i3];
                    break;
                }
            }
            LogUtil.logInt(i2, "setCustomPointerIcon deviceId:", "R4DragDropHelper");
            if (i2 == -1) {
                MotoDesktopLog.debug("R4DragDropHelper", "can't find device id");
                return;
            }
            try {
                if (FeatureFlags2.POINTER_ICON_FULL_SCREEN_V) {
                    IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                    if (motoDesktopManager != null) {
                        motoDesktopManager.setCustomPointerIconForFullScreenV(pointerIcon, 0, z, i, i2);
                    } else {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "setCustomPointerIconForFullScreen MotoDesktopManager is null");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (FeatureFlags2.POINTER_ICON_FULL_SCREEN) {
                    IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                    if (motoDesktopManager != null) {
                        motoDesktopManager.setCustomPointerIconForFullScreen(pointerIcon, 0, z, i);
                    } else {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "setCustomPointerIcon MotoDesktopManager is null");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the drag-drop file icon from resources and applies it through setCustomPointerIcon
     * with the same flag.
     */
    public final void setDefaultFileIcon(boolean z) {
        setCustomPointerIcon(PointerIcon.load(this.context.getResources(), R.drawable.pointer_drag_drop_file_icon), z);
    }

    /**
     * Tracks service connections. The event is ignored for a null client, with the feature off,
     * for an unsupported id, or for id 15 without AS_OPENED_APPS. A connect adds the id and, when
     * the remote's service 24 version is at least 2, may start the file explorer and its
     * keep-alive check, and binds the core service for the first id. A disconnect removes the id,
     * unbinds and cancels checks once the set is empty, and always posts the stop notifier.
     */
    @Override
    public final void notifyClient(int i, RemoteClient remoteClient, String str, boolean z) {
        int serviceVersion;
        int serviceVersion2;
        CommonUtils2.appendBooleanAndLog(LogFormatter.build("onR4ServiceStateChanged ", i, str, " serviceId:", " connected:"), "R4DragDropHelper", z);
        if (remoteClient == null) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "onR4ServiceStateChange client == null");
            return;
        }
        if (!dragDropEnabled) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "onR4ServiceStateChange !FEATURE_DRAG_DROP");
            return;
        }
        if (!this.supportedServiceIds.contains(Integer.valueOf(i))) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "onR4ServiceStateChange !mSupportedService.contains(serviceId)");
            return;
        }
        if (!FeatureFlags2.AS_OPENED_APPS && i == 15) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "onR4ServiceStateChange !MotoDesktopCoreFeature.FEATURE_AS_OPENED_APPS && serviceId == SERVICE_TYPE_APP_STREAM");
            return;
        }
        this.connectStatus2 = 0;
        HashSet hashSet = this.connectedServiceIds;
        MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
        if (z) {
            hashSet.add(Integer.valueOf(i));
            // The id is added before the version check, so it counts toward the set size even when
            // the remote's version is below 2 and nothing else runs. An unknown real device id
            // counts as version 0.
            String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(str);
            if (realDeviceId != null) {
                serviceVersion = RemoteVersionHelper.versionManager.getServiceVersion(24, realDeviceId);
            } else {
                serviceVersion = 0;
            }
            LogUtil.logInt(serviceVersion, "onR4ServiceStateChanged r4a SERVICE_TYPE_DRAG_DROP version:", "R4DragDropHelper");
            if (serviceVersion >= 2) {
                String fileExDeviceId = DeviceHelper.getInstance().getRealDeviceId(realDeviceId);
                if (fileExDeviceId != null) {
                    serviceVersion2 = RemoteVersionHelper.versionManager.getServiceVersion(20, fileExDeviceId);
                } else {
                    serviceVersion2 = 0;
                }
                LogUtil.logInt(serviceVersion2, "isFilesDisabled r4a SERVICE_TYPE_FILE_EXPLORER version:", "FileExplorerServiceHelper");
                // A remote whose version for service 20 is below 4, and which isCcpcStart does not
                // report as started, gets a file-explorer invite for a clone of the client plus a
                // keep-alive check.
                if (serviceVersion2 < 4 && !FileExplorerServiceHelper.isCcpcStart(i, realDeviceId)) {
                    MotoDesktopLog.debug("R4DragDropHelper", "startFileExplorer");
                    RemoteClient clone = remoteClient.clone();
                    FileExplorerServiceHelper.getInstance(this.context).inviteConnect(clone.getServiceId(), clone);
                    ScanEventHandler scanEventHandler = this.fileExplorerHandler;
                    // The handler thread and handler are built once, with the first client seen.
                    // Later connects reuse them and only reschedule the check.
                    if (scanEventHandler == null) {
                        HandlerThread handlerThread = new HandlerThread("checkFileExplorerKeepAliveThread");
                        handlerThread.start();
                        this.fileExplorerHandler = new ScanEventHandler(this, handlerThread.getLooper(), remoteClient);
                        scheduleConnectionCheck(remoteClient.getDeviceId());
                    } else {
                        // Pending what=1 messages are removed first, so only one delayed check is
                        // queued at a time.
                        scanEventHandler.removeMessages(1);
                        scheduleConnectionCheck(remoteClient.getDeviceId());
                    }
                }
                // Only the first connected id binds the core drag-drop service; later ids see a
                // size above 1 and skip binding.
                if (hashSet.size() == 1) {
                    try {
                        if (FeatureFlags2.DRAG_DROP_CORE) {
                            IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                            if (motoDesktopManager != null) {
                                motoDesktopManager.bindDragDropService();
                            } else {
                                MotoDesktopLog.warn("MotoDesktopCoreManager", "bindDragDropService MotoDesktopManager is null");
                            }
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "bindDragDropService", e);
                    }
                }
            }
        } else {
            hashSet.remove(Integer.valueOf(i));
            // The core service is unbound and the keep-alive check cancelled only when the last
            // tracked id goes away.
            if (hashSet.isEmpty()) {
                try {
                    if (FeatureFlags2.DRAG_DROP_CORE) {
                        IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            motoDesktopManager.unbindDragDropService();
                        } else {
                            MotoDesktopLog.warn("MotoDesktopCoreManager", "unbindDragDropService MotoDesktopManager is null");
                        }
                    }
                } catch (Exception e2) {
                    MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "unbindDragDropService", e2);
                }
                ScanEventHandler scanEventHandler3 = this.fileExplorerHandler;
                if (scanEventHandler3 != null) {
                    scanEventHandler3.removeMessages(1);
                    MotoDesktopLog.debug("R4DragDropHelper", "onR4ServiceStateChange removeMessages WHAT_FILE_TRANSFER_CONNECTED_CHECK");
                }
            }
            // The stop notifier is posted for every disconnect, even when other tracked services
            // are still connected.
            MotoDesktopLog.debug("R4DragDropHelper", "stopFileExplorer");
            RemoteClient clone2 = remoteClient.clone();
            clone2.setServiceId(20);
            // The notifier runs on the main thread and gets a clone marked service 20, so the
            // caller's client object keeps its own service id.
            this.mainHandler.post(new CallbackNotifier(this, i, clone2, 13));
        }
    }

    @Override
    public final void onSessionStart(String str) {
    }

    /**
     * Only an offline event does anything. It deletes day-old entries in the receive directory and
     * clears all drag, token and request caches. connectedServiceIds is left as it is.
     */
    @Subscribe
    public void onOnlineChangedEvent(OnlineStateEvent onlineStateEvent) {
        if (onlineStateEvent.online) {
            return;
        }
        deleteExpiredFiles(new File(getReadyForDropDir()));
        this.dragDataCache.clear();
        this.pendingClipData.clear();
        this.pendingTokenIds.clear();
        this.pendingRequests.clear();
        this.requestFiles.clear();
    }

    /**
     * Runs on an EventBus background thread. It recreates the receive directory first, because
     * deleteExpiredFiles may have removed it, and then offers the listed fexIds to the system.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReadyDropToFwkEvent(ListHolder listHolder) {
        getReadyForDropDir();
        sendDropToSystemUi(listHolder.items);
    }

    /**
     * Any control-state change resets the pointer to the file icon with the flag false.
     */
    @Subscribe
    public void onUcHidePointerEvent(ControlStateChangedEvent controlStateChangedEvent) {
        setDefaultFileIcon(false);
    }

    /**
     * Handles a JSON message from a remote. The payload is parsed once with the generic type to
     * read cmd, then again with the type for that cmd. Cmd 1 caches or delivers drag data, 2
     * completes a drop, and 3 updates the drag pointer; any other cmd is ignored.
     */
    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        if (!dragDropEnabled) {
            return;
        }
        MotoDesktopLog.debug("R4DragDropHelper", "handleRemoteMsg mConnectStatus:" + this.connectStatus + ", jsonStr:" + str + ", client:" + remoteClient);
        int cmd = ((R4DragDropData) ((WsData) new Gson().fromJson(str, new TypeToken<WsData<R4DragDropData>>() {
        }.getType())).getData()).getCmd();
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 3) {
                    return;
                }
                R4DragDropData.DragEnter dragEnter = (R4DragDropData.DragEnter) ((WsData) new Gson().fromJson(str, new TypeToken<WsData<R4DragDropData.DragEnter>>() {
                }.getType())).getData();
                MotoDesktopLog.debug("R4DragDropHelper", "dragEnter:" + dragEnter);
                // enter equal to 1 is passed as the icon flag and reported through
                // setDragEventFromRemote; any other value counts as leaving.
                boolean z = dragEnter.getEnter() == 1;
                // Without a thumbnail, the stock text or file icon is chosen by isText.
                if (TextUtils.isEmpty(dragEnter.getThumb())) {
                    setCustomPointerIcon(dragEnter.isText() ? PointerIcon.load(this.context.getResources(), R.drawable.pointer_drag_drop_text_icon) : PointerIcon.load(this.context.getResources(), R.drawable.pointer_drag_drop_file_icon), z);
                } else {
                    Bitmap bitmap = null;
                    try {
                        byte[] thumbBytes = Base64.decode(dragEnter.getThumb(), 0);
                        bitmap = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A thumbnail that fails to decode falls through to the same stock icons as an
                    // empty one.
                    if (bitmap != null) {
                        // Draw the pointer arrow over the thumbnail to build the drag pointer
                        AssetManager assets = this.context.getAssets();
                        Bitmap bitmap2 = null;
                        try {
                            InputStream inputStream = assets.open("pointer_arrow_large.png");
                            bitmap2 = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                        // The canvas is the thumbnail's size unless the arrow is larger in a
                        // dimension, and the arrow sits at the thumbnail's center. Example: thumb
                        // 200x100 with arrow 48x48 gives a 200x100 canvas with the arrow at
                        // (100,50). An arrow 64 wide over a thumb 40 wide widens the canvas to 64
                        // and moves the arrow to x 0.
                        int width = bitmap.getWidth();
                        int width2 = width / 2;
                        if (bitmap2.getWidth() > width) {
                            width = bitmap2.getWidth();
                            width2 = 0;
                        }
                        int height = bitmap.getHeight();
                        int height2 = height / 2;
                        if (bitmap2.getHeight() > height) {
                            height = bitmap2.getHeight();
                            height2 = 0;
                        }
                        Bitmap pointerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(pointerBitmap);
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                        canvas.drawBitmap(bitmap2, width2, height2, null);
                        canvas.save();
                        canvas.restore();
                        // The hotspot is the arrow's top-left corner, where the arrow was drawn.
                        setCustomPointerIcon(PointerIcon.create(pointerBitmap, width2, height2), z);
                        bitmap.recycle();
                        bitmap2.recycle();
                    } else {
                        setCustomPointerIcon(dragEnter.isText() ? PointerIcon.load(this.context.getResources(), R.drawable.pointer_drag_drop_text_icon) : PointerIcon.load(this.context.getResources(), R.drawable.pointer_drag_drop_file_icon), z);
                    }
                }
                // Reports whether the remote drag entered, based on the same enter flag, after the
                // pointer is updated.
                BoardUtils.setDragEventFromRemote(dragEnter.getEnter() == 1);
                return;
            }
            R4DragDropData.R4DropData r4DropData = (R4DragDropData.R4DropData) ((WsData) new Gson().fromJson(str, new TypeToken<WsData<R4DragDropData.R4DropData>>() {
            }.getType())).getData();
            MotoDesktopLog.debug("R4DragDropHelper", "dropData:" + r4DropData);
            // A drop only applies when its token matches a drag started by sendDrag. An unknown
            // token is logged, but the pointer is still reset at the end.
            if (this.pendingClipData.containsKey(Long.valueOf(r4DropData.getToken()))) {
                ClipData clipData = (ClipData) this.pendingClipData.remove(Long.valueOf(r4DropData.getToken()));
                this.pendingTokenIds.remove(Long.valueOf(r4DropData.getToken()));
                // For the current virtual-phone session, the position is unscaled and the drop
                // goes to display 0. The checks further down still use the message's original
                // display id.
                int displayId = r4DropData.getDisplayId();
                Point point = new Point(r4DropData.getX(), r4DropData.getY());
                if (VirtualPhoneManager.getInstance(this.context).isCurrentSession(displayId)) {
                    point = ConnectSettingsProvider.getInstance(this.context).getUnscaledPosition(displayId, r4DropData.getX(), r4DropData.getY());
                    displayId = 0;
                }
                // An empty path means the drop lands on this device, so the system gets the held
                // clip. A message display id of -1 turns the token into -100.
                if (TextUtils.isEmpty(r4DropData.getPath())) {
                    notifyReadyForDrop(r4DropData.getDisplayId() == -1 ? -100L : r4DropData.getToken(), clipData, displayId, point.x, point.y);
                } else {
                    // A path means the drop landed on the remote. The clip's URIs are resolved to
                    // local paths and sent as a JSON list through the native file transfer, with
                    // FileExSendCallback holding the target path and client. The system is then
                    // told -100, whether or not sending started.
                    String path = r4DropData.getPath();
                    int displayId2 = r4DropData.getDisplayId();
                    if (clipData != null && clipData.getItemCount() != 0) {
                        MotoDesktopLog.debug("R4DragDropHelper", "dropToPc");
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            if (uri != null) {
                                arrayList.add(uri);
                            }
                        }
                        // The client is looked up with the message's display id, not the rewritten
                        // 0.
                        RemoteClient client = findRemoteClient(displayId2);
                        if (client == null) {
                            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "can't find remote client");
                        } else {
                            MotoDesktopLog.debug("R4DragDropHelper", "prepareFileEx");
                            ArrayList arrayList2 = new ArrayList();
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                Uri uri2 = (Uri) it.next();
                                String filePath = getFilePathFromUri(uri2);
                                MotoDesktopLog.debug("R4DragDropHelper", "uri:" + uri2 + " path:" + filePath);
                                if (!TextUtils.isEmpty(filePath)) {
                                    arrayList2.add(filePath);
                                }
                            }
                            ConnectivityManager2.getInstance(this.context);
                            String realDeviceId = client.getRealDeviceId();
                            // The transfer port is the service port the connectivity manager
                            // reports for this client's real device id under "tcp".
                            int fileExChannel = ConnectivityManager2.getServicePort(realDeviceId, "tcp");
                            Api.fileTransfer_SendFilesJsonAsync(new Gson().toJson(arrayList2), this.context.getCacheDir().toString(), Utils.getRealDeviceId(this.context), client.getUser(), new FileExSendCallback(this, path, client), 1L, "", fileExChannel);
                        }
                    }
                    notifyReadyForDrop(-100L, clipData, displayId, point.x, point.y);
                }
            } else {
                MotoDesktopLog.warnNoDetail("R4DragDropHelper", "can't handle CMD_DROP, token:" + r4DropData.getToken());
            }
            // Every CMD_DROP resets the pointer to the default file icon, whether or not its token
            // matched.
            setDefaultFileIcon(false);
            return;
        }
        // Cmd 1 drag data. An entry with files is cached by fexId until a ListHolder event offers
        // it to the system. A text-only entry becomes a text/plain clip and is delivered at once
        // with token 0, after the same virtual-phone position mapping.
        R4DragDropData.R4DragData r4DragData = (R4DragDropData.R4DragData) ((WsData) new Gson().fromJson(str, new TypeToken<WsData<R4DragDropData.R4DragData>>() {
        }.getType())).getData();
        MotoDesktopLog.debug("R4DragDropHelper", "dragData:" + r4DragData);
        if (r4DragData.getFile() != null) {
            this.dragDataCache.put(Integer.valueOf(r4DragData.getFexId()), r4DragData);
        } else {
            ClipData clipData2 = new ClipData(new ClipDescription("ready for drop", new String[]{"text/plain"}), new ClipData.Item(r4DragData.getText()));
            int displayId3 = r4DragData.getDisplayId();
            Point point2 = new Point(r4DragData.getX(), r4DragData.getY());
            if (VirtualPhoneManager.getInstance(this.context).isCurrentSession(displayId3)) {
                point2 = ConnectSettingsProvider.getInstance(this.context).getUnscaledPosition(displayId3, r4DragData.getX(), r4DragData.getY());
                displayId3 = 0;
            }
            notifyReadyForDrop(0L, clipData2, displayId3, point2.x, point2.y);
        }
        // Drag data aimed at display 0 also resets the pointer to the default file icon.
        if (r4DragData.getDisplayId() == 0) {
            setDefaultFileIcon(false);
        }
    }

    /**
     * Required by RemoteClientCallback; an invite needs no action here, just as onSessionStart
     * does nothing.
     */
    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
    }
}
