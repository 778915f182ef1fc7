/*
 * Watches one directory at a time for entries being created or deleted and mirrors those changes
 * into the media store. startWatching registers the directory under the shared lock, sets
 * isRunning and, when no live executor exists, starts a single-thread executor running watchLoop.
 * That loop blocks on the WatchService, passes events from the current key to processEvents, and
 * calls stopWatching when the current key becomes invalid. currentWatchPath, currentWatchKey and
 * isRunning are read by the loop thread and changed by callers, so they are volatile and written
 * under the lock. After destroy the WatchService is null, so startWatching returns false.
 */
package com.lenovo.nfsserver.smartshare;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.NFSProgUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class FilesWatcher {

    private final static String TAG = FilesWatcher.class.getSimpleName();

    private final Context mContext;
    private final String deviceId;
    /**
     * Null when creation failed in the constructor or after destroy; watchLoop, startWatching and
     * destroy all check for null before using it.
     */
    private WatchService watchService;
    private volatile Path currentWatchPath;
    private volatile WatchKey currentWatchKey;
    private final ReentrantLock lock = new ReentrantLock();
    private volatile boolean isRunning = false;
    private ExecutorService executorService;
    /**
     * Only creation and deletion are registered, so changes to existing entries never produce
     * events.
     */
    private final WatchEvent.Kind<?>[] watchEvents = new WatchEvent.Kind[] { StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE };

    public FilesWatcher(Context context, String deviceId) {
        mContext = context;
        this.deviceId = deviceId;
        try {
            // A failure here is only logged, which leaves watchService null and makes
            // startWatching fail at its watchService check.
            watchService = FileSystems.getDefault().newWatchService();
        } catch (IOException e) {
            LogUtils.e(TAG, deviceId + ", filed to init watchService, exception occur", e);
        }
    }

    public static void runWatchLoop(FilesWatcher filesWatcher) {
        filesWatcher.watchLoop();
    }

    /**
     * Each event context is a name relative to the watched directory, so it is resolved against
     * currentWatchPath to get a full path. A create is forwarded only if the entry exists and is a
     * directory when the event is handled, so plain files and directories already removed are
     * ignored. A delete is forwarded for any path, because the entry can no longer be inspected.
     */
    private void processEvents(WatchKey key) {
        for (WatchEvent<?> event : key.pollEvents()) {
            if (event == null || !(event.context() instanceof Path)) {
                continue;
            }
            // Skips the remaining events once stopWatching on another thread has cleared the
            // current key.
            if (currentWatchKey == null) {
                continue;
            }
            Path path = currentWatchPath.resolve((Path) event.context());
            String path_string = path.toString();
            File file = new File(path_string);
            WatchEvent.Kind<?> kind = event.kind();
            if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
                if (file.exists() && file.isDirectory()) {
                    Uri uri = NFSProgUtils.INSTANCE.insertFileToMediaStore(mContext, file);
                    LogUtils.i(TAG, "ENTRY_CREATE, path: " + path_string + ", uri: " + uri);
                }
            } else if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
                Uri uri = NFSProgUtils.INSTANCE.deleteFromMediaStore(mContext, path_string);
                LogUtils.i(TAG, "ENTRY_DELETE, path: " + path_string + ", uri: " + uri);
            }
        }
    }

    /**
     * Returns at once unless isRunning, so repeated calls are harmless. Cancelling the key stops
     * further events for the directory. The executor and WatchService keep running, so a later
     * startWatching reuses the same loop thread.
     */
    private void stopWatching() {
        lock.lock();
        try {
            if (!isRunning) {
                return;
            }
            isRunning = false;
            if (currentWatchKey != null) {
                currentWatchKey.cancel();
                currentWatchKey = null;
            }
            LogUtils.i(TAG, "has stop " + currentWatchPath + " watching, deviceId: " + deviceId);
            if (currentWatchPath != null) {
                currentWatchPath = null;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on the executor thread until it is interrupted by shutdownNow in destroy, or until
     * take() on a closed service throws and the generic catch ends it. Keys left over from an
     * earlier registration are still reset, but their events are dropped because only the key
     * equal to currentWatchKey is processed.
     */
    private void watchLoop() {
        try {
            while (true) {
                if (watchService == null) {
                    return;
                }
                WatchKey key = watchService.take();
                if (key == null) {
                    if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
                        return;
                    }
                    continue;
                }
                if (isRunning) {
                    if (key == currentWatchKey) {
                        try {
                            processEvents(key);
                        } catch (Exception exception) {
                            LogUtils.e(TAG, deviceId + ", processEvents, exception occur.", exception);
                        }
                    }
                }
                // reset() is needed after each key or the service never signals that key again. It
                // returns false when the directory is gone or the key was cancelled, and only the
                // current key's invalidation stops watching.
                boolean valid = key.reset();
                if (!valid) {
                    if (key == currentWatchKey) {
                        LogUtils.e(TAG, currentWatchPath + " becomes invalided, deviceId: " + deviceId);
                        stopWatching();
                    }
                }
            }
        } catch (InterruptedException ignore) {
            return;
        } catch (Exception exception) {
            LogUtils.e(TAG, deviceId + ", watchLoop, exception occur.", exception);
        }
    }

    /**
     * Holding the lock across the whole teardown stops startWatching from registering midway. The
     * nested lock taken in stopWatching works because the lock is reentrant. shutdownNow
     * interrupts the loop thread blocked in take().
     */
    public void destroy() {
        lock.lock();
        try {
            stopWatching();
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdownNow();
                executorService = null;
            }
            if (watchService != null) {
                try {
                    watchService.close();
                    watchService = null;
                } catch (IOException e) {
                    watchService = null;
                    Log.e(TAG, "destroy exception occur", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns true with no change if the same path string is already watched. Otherwise any
     * current watch is stopped first, so at most one directory is registered. For example,
     * watching /a and then calling with /b cancels /a's key, registers /b and keeps the existing
     * loop thread.
     */
    public boolean startWatching(String path) {
        lock.lock();
        try {
            if (isRunning) {
                if (currentWatchPath != null) {
                    if (path.equals(currentWatchPath.toString())) {
                        return true;
                    }
                }
            }
            if (isRunning) {
                stopWatching();
            }
            File file = new File(path);
            if (!file.exists()) {
                LogUtils.e(TAG, "Failed to start watch " + path + ", witch is not exist or not directory, deviceId: " + deviceId);
                return false;
            }
            if (!file.isDirectory()) {
                LogUtils.e(TAG, "Failed to start watch " + path + ", witch is not exist or not directory, deviceId: " + deviceId);
                return false;
            }
            if (watchService == null) {
                LogUtils.e(TAG, "Failed to start watch " + path + ", watchService has not been initialed, deviceId: " + deviceId);
                return false;
            }
            // Registration may throw IOException, which the catch below turns into false.
            // isRunning is set only after registration succeeds.
            currentWatchPath = Paths.get(path);
            currentWatchKey = currentWatchPath.register(watchService, watchEvents);
            isRunning = true;
            // A loop thread is started only when none is alive, so repeated starts share one
            // thread and one WatchService.
            if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
                executorService = Executors.newSingleThreadExecutor();
                executorService.execute(() -> runWatchLoop(this));
            }
            LogUtils.i(TAG, "has start " + path + " watching, deviceId: " + deviceId);
        } catch (IOException e) {
            LogUtils.e(TAG, deviceId + ", startWatching exception occur", e);
            LogUtils.e(TAG, deviceId + ", failed to start watch " + path + ", exception occur, " + e.getMessage());
            return false;
        } finally {
            lock.unlock();
        }
        return true;
    }
}
