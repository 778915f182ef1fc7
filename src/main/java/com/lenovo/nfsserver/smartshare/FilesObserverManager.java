/*
 * Watches external storage for MediaStore changes and for top-level folder changes, and turns each
 * one into a local change record plus per-device remote notifications. A content observer hands
 * each change to a three-thread pool, which classifies it as insert, delete or update, filters it,
 * enqueues a local change and either notifies remote devices at once or, for inserts of type 2 or
 * 4, defers that through thumbnail polling on a handler thread. A FileObserver on the storage root
 * reports folder creation and removal through notifyFolderChanged, which deduplicates against a
 * static path set. None of this takes effect until startListen runs; unInit tears it down and
 * allows a later restart.
 */
package com.lenovo.nfsserver.smartshare;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Pair;
import android.util.Size;

import com.google.gson.Gson;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.ServerInfo;
import com.lenovo.nfsserver.filemanagement.FileChangeNotificationManager;
import com.lenovo.nfsserver.filemanagement.FolderChangeObserver;
import com.lenovo.nfsserver.utils.FileMetadata;
import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.NFSProgUtils;
import com.lenovo.nfsserver.utils.NotifyData;
import com.motorola.mobiledesktop.ObjectPair;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilesObserverManager {

    private static final String TAG = FilesObserverManager.class.getSimpleName();
    /**
     * Read once at class load. Relative paths are joined to it by plain concatenation, so they are
     * expected to begin with a slash, as the ones built in notifyFolderChanged do.
     */
    private static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Message codes handled by MyHandler: 100 re-runs a change lookup after a delay, and 200 polls
     * until a new file's thumbnail loads or the file stops changing.
     */
    private static final int MESSAGE_GET_ORIGIN_DATA = 100;
    private static final int MESSAGE_LOAD_THUMBNAIL = 200;
    ContentResolver mResolver;
    private final Context mContext;

    /**
     * Has one worker thread, so the metadata init queued by the constructor always runs before any
     * listen start that startListen queues later.
     */
    private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();

    private HandlerThread mHandlerThread;

    /**
     * doStartListen and unInit each hold this lock for their whole body, so a start and a stop
     * never interleave.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private FilesContentObserver mObserver;

    /**
     * Set at the beginning of a listen start and cleared only by unInit, so repeated startListen
     * calls do nothing until then.
     */
    private volatile boolean hasGistListen = false;

    private FileChangeNotificationManager mFileChangeNotificationManager;

    private FileObserver mRootFolderObserver;

    /**
     * Top-level directories known to exist under the root, filled by the initial scan and by
     * create or move-in events.
     */
    private final Set<String> mKnownRootFolders = ConcurrentHashMap.newKeySet();

    // Folder paths already notified, used to deduplicate INSERT/DELETE notifications
    private static final Set<String> mNotifiedFolders = ConcurrentHashMap.newKeySet();

    /**
     * Metadata init is queued on the single executor instead of running here, so the constructor
     * returns without waiting for it.
     */
    public FilesObserverManager(Context context) {
        this.mContext = context;
        mResolver = context.getContentResolver();
        mSingleExecutor.execute(() -> {
            initMetadataManager();
        });
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static FilesObserverManager getInstance(Context context) {
        SingletonHolder.init(context);
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static FilesObserverManager INSTANCE;
        private SingletonHolder() {}
        private static void init(Context context) {
            if (INSTANCE == null) INSTANCE = new FilesObserverManager(context);
        }
    }

    private void initMetadataManager() {
        MetadataManager.INSTANCE.init(mContext);
    }

    public static void runInit(FilesObserverManager manager) {
        manager.initMetadataManager();
    }

    /**
     * Returns at once. The start itself runs later on the single executor, after the constructor's
     * init.
     */
    public void startListen(Map<String, ServerInfo> nfsServerMap, IServerCallback nfsSyncPatternManagement)
    {
        mSingleExecutor.execute(() -> {
            doStartListen(nfsServerMap, nfsSyncPatternManagement);
        });
    }

    /**
     * The handler thread is created before the observer because the observer's callbacks and its
     * retry and thumbnail messages all run on that thread's looper. An exception is logged and not
     * rethrown.
     */
    private void doStartListen(Map<String, ServerInfo> nfsServerMap, IServerCallback nfsSyncPatternManagement)
    {
        try {
            lock.lock();
            LogUtils.d(TAG, "try to start files listen.");
            if (!hasGistListen) {
                hasGistListen = true;
                mHandlerThread = new HandlerThread("FilesObserverThread");
                mHandlerThread.start();
                mObserver = new FilesContentObserver(mContext, nfsServerMap, nfsSyncPatternManagement,
                        new Handler(mHandlerThread.getLooper()));
                // The second argument, true, also delivers changes for descendant item URIs, which
                // is what onChange receives.
                mResolver.registerContentObserver(MediaStore.Files.getContentUri("external"),
                        true, mObserver);
                mFileChangeNotificationManager = new FileChangeNotificationManager(mContext, nfsServerMap);
                mFileChangeNotificationManager.start();
                startRootFolderObserver();

                LogUtils.i(TAG, "has start files listen.");
            } else {
                LogUtils.d(TAG, "files listen has already started.");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "failed to start files observer listen exception occur", e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Turns a folder appearing or disappearing under the storage root into a direct task on the
     * content observer, with no MediaStore lookup. Only NOTIFY_INSERT and NOTIFY_DELETE are acted
     * on. Other types, a path outside the root or a missing instance do nothing.
     */
    public static void notifyFolderChanged(final String fullPath, final int notifyType) {
        if (SingletonHolder.INSTANCE == null) return;
        FilesObserverManager instance = SingletonHolder.INSTANCE;
        if (notifyType == ContentResolver.NOTIFY_INSERT) {
            if (!fullPath.startsWith(rootPath)) {
                LogUtils.w(TAG, "notifyFolderChanged INSERT: fullPath not under rootPath: " + fullPath);
                return;
            }
            // INSERT continues only when the path was not yet in the set, and DELETE only when it
            // was. A second INSERT for the same folder, or a DELETE for one never recorded, is
            // therefore dropped.
            if (!mNotifiedFolders.add(fullPath)) {
                return;
            }
            // Example: rootPath + "/Music/Live" gives relPath "/Music/Live", lastSlash 6,
            // parentPath "/Music" and fileName "Live". rootPath + "/Docs" gives lastSlash 0, so
            // parentPath falls back to "/".
            String relPath = fullPath.substring(rootPath.length());
            int lastSlash = relPath.lastIndexOf('/');
            String parentPath = lastSlash > 0 ? relPath.substring(0, lastSlash) : "/";
            String fileName = relPath.substring(lastSlash + 1);
            long now = System.currentTimeMillis() / 1000;
            FileMetadata item = new FileMetadata("0", relPath, parentPath,
                    fileName, 0L, now, now, 1, 0, 0);
            // Copied to a local so the null check and the call use the same reference. Before
            // listening starts the event is dropped, but the path stays recorded in the set.
            FilesContentObserver observer = instance.mObserver;
            if (observer != null) {
                observer.handleFolderInsertDirectly(item);
            }
            LogUtils.i(TAG, "notifyFolderChanged INSERT direct: " + fullPath);
        } else if (notifyType == ContentResolver.NOTIFY_DELETE) {
            if (!fullPath.startsWith(rootPath)) {
                LogUtils.w(TAG, "notifyFolderChanged DELETE: fullPath not under rootPath: " + fullPath);
                return;
            }
            if (!mNotifiedFolders.remove(fullPath)) {
                return;
            }
            String relPath = fullPath.substring(rootPath.length());
            int lastSlash = relPath.lastIndexOf('/');
            String parentPath = lastSlash > 0 ? relPath.substring(0, lastSlash) : "/";
            String fileName = relPath.substring(lastSlash + 1);
            long now = System.currentTimeMillis() / 1000;
            FileMetadata item = new FileMetadata("0", relPath, parentPath,
                    fileName, 0L, now, now, 1, 0, 0);
            FilesContentObserver observer = instance.mObserver;
            if (observer != null) {
                observer.handleFolderDeleteDirectly(item);
            }
            LogUtils.i(TAG, "notifyFolderChanged DELETE direct: " + fullPath);
        }
    }

    /**
     * True once a path has been recorded by an INSERT, by the root scan or by
     * registerExistingFolder, until a DELETE or unInit removes it.
     */
    public static boolean isNotifiedFolder(String path) {
        return mNotifiedFolders.contains(path);
    }

    /**
     * Recording a path in advance turns a later INSERT for it into a no-op, while a later DELETE
     * for it is still reported.
     */
    public static void registerExistingFolder(String path) {
        mNotifiedFolders.add(path);
    }

    /**
     * Runs under the start lock from doStartListen. Seeding both sets with the existing top-level
     * directories means their later removal is reported, and a create event for one is not
     * reported again.
     */
    private void startRootFolderObserver() {
        // Scan existing directories to track them in the known set
        File extDir = new File(rootPath);
        File[] files = extDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    mKnownRootFolders.add(f.getAbsolutePath());
                    mNotifiedFolders.add(f.getAbsolutePath());
                }
            }
        }

        // Prefer the canonical root path, falling back to the absolute path
        File canonicalRoot;
        try {
            canonicalRoot = extDir.getCanonicalFile();
        } catch (IOException e) {
            LogUtils.w(TAG, "Failed to get canonical root, using absolute path", e);
            canonicalRoot = extDir.getAbsoluteFile();
        }

        // FileObserver watches the given directory itself and not its subfolders, so only direct
        // children of the root raise events. The path passed to onEvent is the child's name
        // relative to that directory.
        mRootFolderObserver = new FileObserver(canonicalRoot,
                FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO) {
            @Override
            public void onEvent(int event, String path) {
                if (path == null) return;
                // Built from rootPath, not the canonical root, so the keys match the absolute
                // paths stored by the scan above.
                String fullPath = rootPath + "/" + path;
                // Event values are tested as bit masks. A creation or move-in counts only when the
                // new entry is a directory on disk now.
                if ((event & (FileObserver.CREATE | FileObserver.MOVED_TO)) != 0) {
                    File file = new File(fullPath);
                    if (!file.isDirectory()) return;
                    mKnownRootFolders.add(fullPath);
                    LogUtils.i(TAG, "Root folder created: " + fullPath);
                    FilesObserverManager.notifyFolderChanged(fullPath, ContentResolver.NOTIFY_INSERT);
                } else if ((event & (FileObserver.DELETE | FileObserver.MOVED_FROM)) != 0) {
                    // A removed entry can no longer be checked with isDirectory, so membership in
                    // the known set decides whether it was a folder.
                    if (!mKnownRootFolders.remove(fullPath)) return;
                    LogUtils.i(TAG, "Root folder deleted: " + fullPath);
                    FilesObserverManager.notifyFolderChanged(fullPath, ContentResolver.NOTIFY_DELETE);
                }
            }
        };
        mRootFolderObserver.startWatching();
        LogUtils.i(TAG, "Root folder observer started, known folders: " + mKnownRootFolders.size());
    }

    /**
     * Receives MediaStore change callbacks and turns each into a local change record and remote
     * notifications. Work runs on a three-thread pool, so changes can be processed at the same
     * time and finish out of order. Delayed retries and thumbnail polls run on the handler's
     * looper instead.
     */
    public static class FilesContentObserver extends ContentObserver {
        /**
         * handleOnChange gives up once retry exceeds this. Starting from 1, that allows eight
         * lookups spaced one second apart.
         */
        private static final int MAX_RETRY = 8;
        private final Map<String, ServerInfo> mNfsServerMap;
        private final Context mContext;
        private final IServerCallback mCallback;
        private final CategoryCatalogManagement mCategoryManagement;
        private final MyHandler mHandler;
        private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
        private final ReentrantLock lock = new ReentrantLock();

        public FilesContentObserver(Context context, Map<String, ServerInfo> nfsServerMap,
                                      IServerCallback callback, Handler handler) {
            super(handler);
            this.mContext = context;
            this.mNfsServerMap = nfsServerMap;
            this.mCallback = callback;
            mCategoryManagement = new CategoryCatalogManagement(context, null);
            // Posts to the looper that also delivers onChange callbacks, so retries and polls
            // share the observer's handler thread.
            mHandler = new MyHandler(this, handler.getLooper());
        }

        // Runs a direct folder insert/delete or a path-based metadata caching task
        private static class ContentObserverTask implements Runnable {
            private final FilesContentObserver observer;
            private final FileMetadata metadata;
            private final String mediaStorePath;
            /**
             * Selects which of the three static run methods handles this task. Only the field that
             * matches the constructor used is non-null.
             */
            private final int taskType;

            private static final int TASK_INSERT_DIRECTLY = 0;
            private static final int TASK_DELETE_DIRECTLY = 1;
            private static final int TASK_CACHE_BY_PATH = 2;

            public ContentObserverTask(FilesContentObserver observer, FileMetadata metadata, int taskType) {
                this.observer = observer;
                this.metadata = metadata;
                this.mediaStorePath = null;
                this.taskType = taskType;
            }

            public ContentObserverTask(FilesContentObserver observer, String mediaStorePath, int taskType) {
                this.observer = observer;
                this.metadata = null;
                this.mediaStorePath = mediaStorePath;
                this.taskType = taskType;
            }

            @Override
            public void run() {
                switch (taskType) {
                    case TASK_DELETE_DIRECTLY -> runDeleteDirectly(this.observer, this.metadata);
                    case TASK_INSERT_DIRECTLY -> runInsertDirectly(this.observer, this.metadata);
                    case TASK_CACHE_BY_PATH -> runCacheByPath(this.observer, this.mediaStorePath);
                }
            }
        }

        public static void runDeleteDirectly(FilesContentObserver observer, FileMetadata metadata) {
            observer.doDeleteDirectly(metadata);
        }

        public static void runInsertDirectly(FilesContentObserver observer, FileMetadata metadata) {
            observer.doInsertDirectly(metadata);
        }

        public static void runCacheByPath(FilesContentObserver observer, String path) {
            observer.doCacheByPath(path);
        }
        /**
         * The manager is read through the singleton, so it is null after unInit clears it, and
         * triggerFileChangeNotification then skips the change.
         */
        private FileChangeNotificationManager getFileChangeNotificationManager() {
            FilesObserverManager instance = FilesObserverManager.getInstance(mContext);
            return instance.mFileChangeNotificationManager;
        }

        /**
         * A null lookup schedules the same change again one second later with retry + 1. The
         * caller still receives null, so this attempt ends in isValidItem.
         */
        private FileMetadata handleInsertOperation(Uri uri, int retry, int flags) {
            FileMetadata item = mCategoryManagement.getOriginDataByUri(uri);
            LogUtils.i(TAG, "retry: " + retry + ", flags: " + flags + ", uri: " + uri + ", item: " + item);
            if (item == null) {
                sendRetryMessage(retry + 1, flags, uri);
            }
            return item;
        }

        /**
         * Flags are checked in the order insert, delete, update, so the first matching bit wins
         * when several are set. onChange starts the count at 1, and delayed retry messages
         * re-enter with higher counts. Example: retry 9 arrives after eight failed lookups, and
         * this method only logs it.
         */
        private void handleOnChange(Uri uri, int flags, int retry) {
            if (retry > MAX_RETRY) {
                LogUtils.e(TAG, "Failed to get origin data, flags: " + flags + ", uri: " + uri);
                return;
            }
            FileMetadata item = null;
            int notifyFlag = 0;
            String oldPath = null;
            if ((flags & ContentResolver.NOTIFY_INSERT) != 0) {
                item = handleInsertOperation(uri, retry, flags);
                notifyFlag = ContentResolver.NOTIFY_INSERT;
            } else if ((flags & ContentResolver.NOTIFY_DELETE) != 0) {
                item = mCategoryManagement.getMetaDataByUri(uri);
                notifyFlag = ContentResolver.NOTIFY_DELETE;
            } else if ((flags & ContentResolver.NOTIFY_UPDATE) != 0) {
                // An update may end up reported as a delete, an insert, a rename or nothing. The
                // pair carries the item, the old path for a rename, and the chosen flag.
                Pair<Pair<FileMetadata, String>, Integer> pair = handleUpdateOperation(uri);
                Pair<FileMetadata, String> metaDataPair = pair.first;
                item = metaDataPair.first;
                oldPath = metaDataPair.second;
                notifyFlag = pair.second;
            }
            if (!isValidItem(item, notifyFlag)) return;
            triggerFileChangeNotification(notifyFlag, item, oldPath);
            // Inserts of type 2 or 4 have their metadata stored now, but their remote notification
            // is deferred to thumbnail polling. Every other valid change is sent to remote devices
            // immediately.
            if (notifyFlag == ContentResolver.NOTIFY_INSERT &&
                    (item.getType() == 2 ||
                            item.getType() == 4)) {
                MetadataManager.INSTANCE.insertOrUpdateMetadataAsync(item);
                sendThumbnailLoadMessage(uri, item);
            } else {
                NotifyToRemote(notifyFlag, uri, item);
            }
        }

        /**
         * Compares the getMetaDataByUri result with the getOriginDataByUri result. Example:
         * "/Download/a.txt" against "/Download/b.txt", with a nonzero modify date, gives
         * NOTIFY_UPDATE with old path "/Download/a.txt". An origin path containing "/.trashed-",
         * or the recycle-bin parent, gives NOTIFY_DELETE with the first item, which may be null.
         * Flag 0 with a null item ends handling in isValidItem.
         */
        private Pair<Pair<FileMetadata, String>, Integer> handleUpdateOperation(Uri uri) {
            FileMetadata metaData = mCategoryManagement.getMetaDataByUri(uri);
            FileMetadata originData = mCategoryManagement.getOriginDataByUri(uri);
            LogUtils.i(TAG, String.format("uri: %s, metadata: [%s], originData: [%s]", uri, metaData, originData));
            if (originData == null) {
                return new Pair<>(new Pair<>(null, null), 0);
            }
            if (originData.getPath().contains("/.trashed-") ||
                    originData.getParentPath().equals("/$RECYCLE.BIN")) {
                return new Pair<>(new Pair<>(metaData, null), ContentResolver.NOTIFY_DELETE);
            }else if (metaData == null && originData.getModifyDate() > 0) {
                return new Pair<>(new Pair<>(originData, null), ContentResolver.NOTIFY_INSERT);
            } else if (metaData != null && originData.getModifyDate() > 0 &&
                    (!originData.getName().equals(metaData.getName()) ||
                            !originData.getPath().equals(metaData.getPath()))) {
                String oldPath = metaData.getPath();
                return new Pair<>(new Pair<>(originData, oldPath), ContentResolver.NOTIFY_UPDATE);
            } else if ((metaData == null || metaData.getModifyDate() == 0L)
                        && originData.getType() == 1) {
                return new Pair<>(new Pair<>(originData, null), ContentResolver.NOTIFY_INSERT);
            } else {
                return new Pair<>(new Pair<>(null, null), 0);
            }
        }

        /**
         * Rejects null items, any path containing a component that starts with a dot (such as
         * "/Music/.cache/x"), and any item whose parent is "/$RECYCLE.BIN". An item with a zero
         * modify date can still pass in two cases: it exists on disk for an insert, which also
         * requests a media scan, or its type is 1.
         */
        private boolean isValidItem(FileMetadata item, int flag) {
            if (item == null) return false;
            boolean skipGist = item.getPath().contains("/.") || item.getParentPath().equals("/$RECYCLE.BIN");
            if (!skipGist && item.getModifyDate() != 0L) {
                return true;
            } else {
                File tempFile = new File(rootPath + item.getPath());
                if (tempFile.exists() && flag == ContentResolver.NOTIFY_INSERT && !skipGist) {
                    NFSProgUtils.INSTANCE.scanPath(TAG, mContext, rootPath + item.getPath());
                    return true;
                } else if (item.getType() == 1 && !skipGist) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The path is relative to the storage root. Nothing is cached when no MediaStore row
         * matches or the origin lookup returns null.
         */
        private void doCacheByPath(String path) {
            try {
                Uri uri = queryMediaStoreUriByPath(path);
                if (uri != null) {
                    FileMetadata item = mCategoryManagement.getOriginDataByUri(uri);
                    if (item != null) {
                        MetadataManager.INSTANCE.insertOrUpdateMetadataAsync(item);
                        LogUtils.d(TAG, "Cached metadata for accessed file: " + path);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to cache file metadata for path: " + path, e);
            }
        }

        /**
         * No uri is passed, so NotifyToRemote sends the delete but skips removing metadata by uri.
         */
        private void doDeleteDirectly(FileMetadata metadata) {
            try {
                FileMetadata item = metadata;
                if (!isValidItem(item, ContentResolver.NOTIFY_DELETE)) return;
                triggerFileChangeNotification(ContentResolver.NOTIFY_DELETE, item, null);
                NotifyToRemote(ContentResolver.NOTIFY_DELETE, null, item);
                LogUtils.i(TAG, "handleFolderDeleteDirectly: " + item.getPath());
            } catch (Exception e) {
                LogUtils.e(TAG, "handleFolderDeleteDirectly exception: ", e);
            }
        }

        /**
         * Follows the same filter and notification steps as an insert from onChange. The item
         * comes from notifyFolderChanged, so no retry or thumbnail polling happens.
         */
        private void doInsertDirectly(FileMetadata metadata) {
            try {
                FileMetadata item = metadata;
                if (!isValidItem(item, ContentResolver.NOTIFY_INSERT)) return;
                triggerFileChangeNotification(ContentResolver.NOTIFY_INSERT, item, null);
                NotifyToRemote(ContentResolver.NOTIFY_INSERT, null, item);
                LogUtils.i(TAG, "handleFolderInsertDirectly: " + item.getPath());
            } catch (Exception e) {
                LogUtils.e(TAG, "handleFolderInsertDirectly exception: ", e);
            }
        }

        /**
         * Matches the DATA column against rootPath + relativePath and appends the first row's id
         * to the Files content URI. Returns null when there is no row, the cursor is null or the
         * query throws.
         */
        private Uri queryMediaStoreUriByPath(String relativePath) {
            try {
                Uri filesUri = MediaStore.Files.getContentUri("external");
                String fullPath = rootPath + relativePath;
                String selection = MediaStore.MediaColumns.DATA + "=?";
                String[] selectionArgs = { fullPath };
                String[] projection = { MediaStore.Files.FileColumns._ID };

                Cursor cursor = mContext.getContentResolver().query(filesUri, projection, selection, selectionArgs, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(0);
                            return ContentUris.withAppendedId(filesUri, id);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to query MediaStore URI for path: " + relativePath, e);
            }
            return null;
        }

        private void sendRetryMessage(int retry, int flags, Uri uri) {
            // The retry count, flags and URI travel in the bundle so handleGetOriginData can
            // rebuild the call after the one-second delay.
            Message msg = Message.obtain(mHandler, MESSAGE_GET_ORIGIN_DATA);
            Bundle bundle = new Bundle();
            bundle.putInt("retry", retry);
            bundle.putInt("flags", flags);
            bundle.putString("uri", uri.toString());
            msg.setData(bundle);
            mHandler.sendMessageDelayed(msg, 1000);
        }

        private void sendThumbnailLoadMessage(Uri uri, FileMetadata item) {
            Message msg = Message.obtain(mHandler, MESSAGE_LOAD_THUMBNAIL);
            Bundle bundle = new Bundle();
            bundle.putString("uri", uri.toString());
            msg.setData(bundle);
            // The item rides in obj, which Message.obtain(msg) copies onto every follow-up poll.
            // Poll counters live in the bundle.
            msg.obj = item;
            mHandler.sendMessage(msg);
        }

        /**
         * Change codes passed to the manager are 1 for insert, 2 for update and 3 for delete. A
         * rename becomes two records: 3 for the old full path, then 1 for the new one. Paths under
         * /debuglogger/, old or new, are never recorded, and any failure is only logged.
         */
        private void triggerFileChangeNotification(int flag, FileMetadata item, String oldPath) {
            try {
                if (item.getPath().startsWith("/debuglogger/")) return;
                if (oldPath != null && oldPath.startsWith("/debuglogger/")) return;
                FileChangeNotificationManager manager = getFileChangeNotificationManager();
                if (manager == null || !manager.isRunning()) {
                    LogUtils.w(TAG, "FileChangeNotificationManager is not available");
                    return;
                }
                String source = mCallback.getSelfDeviceId();
                if (flag == ContentResolver.NOTIFY_UPDATE && oldPath != null && !oldPath.equals(item.getPath())) {
                    String fullOldPath = rootPath + oldPath;
                    String fullNewPath = rootPath + item.getPath();
                    manager.enqueueLocalChange(fullOldPath, 3, source);
                    manager.enqueueLocalChange(fullNewPath, 1, source);
                    LogUtils.i(TAG, "Triggered rename notification: oldPath=" + fullOldPath
                            + ", newPath=" + fullNewPath + ", source=" + source);
                    return;
                }
                int changeType = switch (flag) {
                    case ContentResolver.NOTIFY_INSERT -> 1;
                    case ContentResolver.NOTIFY_UPDATE -> 2;
                    case ContentResolver.NOTIFY_DELETE -> 3;
                    default -> {
                        LogUtils.w(TAG, "Unknown notification flag: " + flag);
                        yield -1;
                    }
                };
                if (changeType == -1) return;
                String fullPath = rootPath + item.getPath();
                manager.enqueueLocalChange(fullPath, changeType, source);
                LogUtils.i(TAG, "Triggered file change notification: fullPath=" + fullPath
                        + ", type=" + changeType + ", source=" + source);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to trigger file change notification", e);
            }
        }

        /**
         * These three entry points submit to the pool under the lock. Once onDestroy has shut the
         * pool down, a request is dropped silently.
         */
        public void cacheFileMetadataByPath(String path) {
            lock.lock();
            try {
                if (mExecutor != null && !mExecutor.isShutdown()) {
                    mExecutor.execute(new ContentObserverTask(this, path, ContentObserverTask.TASK_CACHE_BY_PATH));
                }
            } finally {
                lock.unlock();
            }
        }

        public void handleFolderDeleteDirectly(FileMetadata metadata) {
            lock.lock();
            try {
                if (mExecutor != null && !mExecutor.isShutdown()) {
                    mExecutor.execute(new ContentObserverTask(this, metadata, ContentObserverTask.TASK_DELETE_DIRECTLY));
                }
            } finally {
                lock.unlock();
            }
        }

        public void handleFolderInsertDirectly(FileMetadata metadata) {
            lock.lock();
            try {
                if (mExecutor != null && !mExecutor.isShutdown()) {
                    mExecutor.execute(new ContentObserverTask(this, metadata, ContentObserverTask.TASK_INSERT_DIRECTLY));
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Runs on the handler thread and only hands the work to the pool. Nothing is processed
         * when uri is null or no server is registered. The map is checked inside the task, at run
         * time.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri, int flags) {
            try {
                lock.lock();
                if (mExecutor != null && !mExecutor.isShutdown()) {
                    mExecutor.execute(() -> {
                        if (uri == null || mNfsServerMap == null || mNfsServerMap.isEmpty()) return;
                        try {
                            LogUtils.i(TAG, "onChange, uri: " + uri + ", flags: " + flags);
                            handleOnChange(uri, flags, 1);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "onChange, exception occur: ", e);
                        }
                    });
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Fills a zero size from the file on disk, then asks each server's category manager
         * whether the item concerns it. Each matching device gets an entry mapping its id to the
         * serviceId and a JSON payload with deviceId, categories and items. items is a Gson string
         * holding one NotifyData. obj is reused across devices, but toString captures it per
         * device. Example: of devices A and B, only matching B appears.
         */
        private void NotifyToRemote(int flag, Uri uri, FileMetadata item) {
            if (item.getFileSize() == 0L) {
                File tempFile = new File(rootPath + item.getPath());
                item.setFileSize(tempFile.length());
            }
            try {
                ArrayList<NotifyData> categoryItems = new ArrayList<>();
                JSONObject obj = new JSONObject()
                        .put("deviceId", mCallback.getSelfDeviceId())
                        .put("items", new Gson().toJson(categoryItems));
                Map<String, Pair<Integer, String>> result = null;
                for (String deviceId : mNfsServerMap.keySet()) {
                    categoryItems.clear();
                    ServerInfo serverInfo = mNfsServerMap.get(deviceId);
                    if (serverInfo == null || serverInfo.mCategoryManagement == null) continue;
                    ObjectPair pair = serverInfo.mCategoryManagement.needToNotify(item);
                    if (!(Boolean) pair.first) continue;
                    if (result == null) result = new HashMap<>();
                    JSONObject json = (JSONObject) pair.second;
                    JSONArray categories = json.optJSONArray("categories");
                    categoryItems.add(new NotifyData(flag, categories, item));
                    obj.put("categories", categories).put("items", new Gson().toJson(categoryItems));
                    result.put(deviceId, new Pair<>(json.optInt("serviceId"), obj.toString()));
                }
                // When no device is interested, metadata stays unchanged and no callback is made.
                // Otherwise inserts and updates store the item, and a delete removes metadata only
                // when a uri is known.
                if (result == null) return;
                if (flag == ContentResolver.NOTIFY_INSERT || flag == ContentResolver.NOTIFY_UPDATE) {
                    MetadataManager.INSTANCE.insertOrUpdateMetadataAsync(item);
                } else if (uri != null) {
                    MetadataManager.INSTANCE.deleteMetadataByUri(uri);
                }
                mCallback.onNotify(result);
            } catch (Exception e) {
                LogUtils.e(TAG, "NotifyToRemote exception occur", e);
            }
        }

        /**
         * shutdown lets tasks already queued finish. Nulling the field turns later submissions
         * into no-ops.
         */
        public void onDestroy() {
            try {
                lock.lock();
                mCategoryManagement.onDestroy();
                if (mExecutor != null && !mExecutor.isShutdown()) {
                    mExecutor.shutdown();
                    mExecutor = null;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Ignored for null or empty paths, and when listening is not active because mObserver is null
     * then.
     */
    public void cacheFileMetadata(String mediaStorePath) {
        if (mediaStorePath == null || mediaStorePath.isEmpty()) return;
        if (mObserver != null) {
            mObserver.cacheFileMetadataByPath(mediaStorePath);
        }
    }

    /**
     * Stops the root watcher and the local change manager, then unregisters the content observer
     * before its handler thread quits, so no callback is posted to a stopped looper. quitSafely
     * and join let messages already due finish, while delayed retries and polls are dropped. The
     * static folder set is cleared too. Resetting hasGistListen lets a later startListen rebuild
     * everything.
     */
    public void unInit() {
        try {
            lock.lock();
            // Runs even when listening never started.
            FolderChangeObserver.stopAll();
            if (hasGistListen && mResolver != null && mObserver != null) {
                hasGistListen = false;
                if (mRootFolderObserver != null) {
                    mRootFolderObserver.stopWatching();
                    mRootFolderObserver = null;
                }
                mKnownRootFolders.clear();
                mNotifiedFolders.clear();
                if (mFileChangeNotificationManager != null) {
                    mFileChangeNotificationManager.stop();
                    mFileChangeNotificationManager = null;
                }
                mResolver.unregisterContentObserver(mObserver);
                if (mHandlerThread != null) {
                    mHandlerThread.quitSafely();
                    mHandlerThread.join();
                    mHandlerThread = null;
                }
                mObserver.onDestroy();
                mObserver = null;
                MetadataManager.INSTANCE.clearAllMetadata();
                LogUtils.i(TAG, "has stop files listen.");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "files observer unInit exception occur", e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Holds the observer weakly so queued messages do not keep it reachable. If it has been
     * collected, all pending messages are removed.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<FilesContentObserver> mObserverRef;
        public MyHandler(FilesContentObserver observer, Looper looper) {
            super(looper);
            mObserverRef = new WeakReference<>(observer);
        }
        /**
         * Re-runs handleOnChange on the handler thread rather than the pool, with the retry count
         * taken from the bundle.
         */
        private void handleGetOriginData(Message msg, FilesContentObserver observer) {
            Bundle bundle = msg.getData();
            if (bundle == null) return;
            int flags = bundle.getInt("flags");
            int retry = bundle.getInt("retry");
            String uriString = bundle.getString("uri");
            if (uriString == null) return;
            Uri uri = Uri.parse(uriString);
            observer.handleOnChange(uri, flags, retry);
        }
        /**
         * Treats a loadable thumbnail as the sign that the new file is ready, then notifies remote
         * devices. After two polls in a row find size and modify time unchanged, it notifies
         * without another attempt.
         */
        private void handleLoadThumbnail(Message msg, FilesContentObserver observer) {
            Bundle bundle = msg.getData();
            if (bundle == null) return;
            Uri uri = Uri.parse(bundle.getString("uri"));
            FileMetadata item = (FileMetadata) msg.obj;
            int lastModifiedNoChangeCount = bundle.getInt("lastModifiedNoChangeCount", 0);
            if (lastModifiedNoChangeCount >= 2) {
                LogUtils.i(TAG, "item: " + item + " has download completed.");
                notifyToRemoteFileChange(observer, uri, item);
                return;
            }
            try {
                // The returned bitmap is discarded; only success or failure matters.
                observer.mContext.getContentResolver().loadThumbnail(uri, new Size(512, 512), null);
                LogUtils.i(TAG, "can load thumbnail, item: " + item);
                notifyToRemoteFileChange(observer, uri, item);
            } catch (Exception e) {
                handleThumbnailLoadError(msg, observer, uri, item, lastModifiedNoChangeCount, e);
            }
        }
        private void handleThumbnailLoadError(Message msg, FilesContentObserver observer,
                                               Uri uri, FileMetadata item,
                                               int lastModifiedNoChangeCount, Exception e) {
            // Errors whose message mentions "unimplemented" use their own counter and skip the
            // change tracking below.
            if (e.getMessage() != null && e.getMessage().contains("unimplemented")) {
                handleUnimplementedException(msg, observer, uri, item);
                return;
            }
            File file = new File(rootPath + item.getPath());
            long lastModified = file.lastModified();
            long lastFileLen = file.length();
            Bundle bundle = msg.getData();
            if (bundle == null) return;
            long previousLastModified = bundle.getLong("lastModified", 0);
            long previousLastFileLen = bundle.getLong("lastFileLen", 0);
            int newNoChangeCount = 0;
            // A poll counts as unchanged only when both modification time and length match the
            // previous poll, so the first failure, which finds no stored values in the bundle,
            // always starts the count at 0. Example: failures at 0 s, 1.5 s
            // and 3 s on a steady file give counts 0, 1 and 2, and the message at 4.5 s notifies
            // without trying the thumbnail again.
            if (bundle.containsKey("lastModified") && lastModified == previousLastModified
                    && lastFileLen == previousLastFileLen) {
                newNoChangeCount = lastModifiedNoChangeCount + 1;
            } else {
                // Only the time is refreshed here, but the length is always stored below. A
                // growing file therefore keeps resetting the count, and polling continues every
                // 1.5 s while it changes.
                previousLastModified = lastModified;
            }
            Message nextMessage = Message.obtain(msg);
            nextMessage.getData().putLong("lastModified", previousLastModified);
            nextMessage.getData().putLong("lastFileLen", lastFileLen);
            nextMessage.getData().putInt("lastModifiedNoChangeCount", newNoChangeCount);
            sendMessageDelayed(nextMessage, 1500);
        }
        /**
         * Counts 0, 1 and 2 reschedule with 1, 2 and 3, one second apart. The fourth failure, at
         * count 3, notifies without a thumbnail.
         */
        private void handleUnimplementedException(Message msg, FilesContentObserver observer,
                                                   Uri uri, FileMetadata item) {
            Bundle bundle = msg.getData();
            if (bundle == null) return;
            int unimplementedExceptionCount = bundle.getInt("unimplementedExceptionCount", 0);
            if (unimplementedExceptionCount >= 3) {
                LogUtils.i(TAG, "item: " + item + " cannot get thumb.");
                notifyToRemoteFileChange(observer, uri, item);
            } else {
                Message nextMessage = Message.obtain(msg);
                nextMessage.getData().putInt("unimplementedExceptionCount", unimplementedExceptionCount + 1);
                sendMessageDelayed(nextMessage, 1000);
            }
        }
        /**
         * Looks the row up again so remote devices get its current values. Falls back to the item
         * captured at insert time when the lookup returns null.
         */
        private void notifyToRemoteFileChange(FilesContentObserver observer, Uri uri, FileMetadata item) {
            FileMetadata gistData = observer.mCategoryManagement.getOriginDataByUri(uri);
            observer.NotifyToRemote(ContentResolver.NOTIFY_INSERT, uri,
                    gistData == null ? item : gistData);
        }
        @Override
        public void handleMessage(Message msg) {
            FilesContentObserver observer = mObserverRef.get();
            if (observer == null) { removeCallbacksAndMessages(null); return; }
            switch (msg.what) {
                case MESSAGE_GET_ORIGIN_DATA: handleGetOriginData(msg, observer); break;
                case MESSAGE_LOAD_THUMBNAIL:  handleLoadThumbnail(msg, observer); break;
                default: super.handleMessage(msg); break;
            }
        }
    }
}
