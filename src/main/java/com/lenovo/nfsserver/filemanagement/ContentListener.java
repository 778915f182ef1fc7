/*
 * Watches directories with Android FileObserver and turns create, delete, move and modify events
 * into CONTENT_EVENT JSON messages for the one registered callback. Each event also keeps
 * FileMap's path-to-ID table and NFSProgUtils' cached directory listing in step. startListening
 * and stopListening are counted per path under a fair lock: observers holds the live watcher and
 * observersCount the number of starts not yet matched by a stop. The single-file variants watch
 * the file's parent directory instead. A separate set records drag-file paths, which callers add,
 * remove and query.
 */
package com.lenovo.nfsserver.filemanagement;

import android.os.FileObserver;

import com.lenovo.nfsserver.Constants;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;
import com.lenovo.nfsserver.MessageType;
import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.NFSProgUtils;
import com.lenovo.nfsserver.utils.StringUtils;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentListener {
    private static final String TAG = "ContentListener";
    /**
     * Keyed by the path after the /sdcard rewrite; read and written only while holding fairLock.
     */
    private static final Map<String, FileObserver> observers = new HashMap<>();
    /**
     * Counts start calls for a path. Start twice gives 2, stop gives 1, and a second stop removes
     * the watcher.
     */
    private static final Map<String, Integer> observersCount = new HashMap<>();
    /**
     * Plain HashSet not guarded by fairLock, so concurrent callers share it without locking.
     */
    private static final Set<String> observerFiles = new HashSet<>();
    private static IServerCallback mCallback = null;
    /**
     * Fair mode hands the lock to waiting threads in arrival order.
     */
    private static final ReentrantLock fairLock = new ReentrantLock(true);

    public static void addListenDragFile(String path) {
        observerFiles.add(path);
    }
    /**
     * Only a leading "/sdcard" is rewritten to Constants.EXTERNAL_STORAGE_DIR, so both spellings
     * of a directory land on the same map key.
     */
    private static String formatAndroidPath(String androidPath) {
        if (androidPath == null) {
            return null;
        } else if (androidPath.startsWith("/sdcard")) {
            androidPath = androidPath.replaceFirst("/sdcard", Constants.EXTERNAL_STORAGE_DIR);
        }
        return androidPath;
    }

    public static Boolean isListeningDragFiles(String filePath) {
        return observerFiles.contains(filePath);
    }

    public static void removeListenDragFile(String path) {
        observerFiles.remove(path);
    }
    /**
     * Sends {"event": type, "path": filePath} as a string payload. Nothing is sent when no
     * callback is set, and JSON errors are only logged.
     */
    private static void sendEventToCallBack(String type, String filePath) {
        if (mCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", type);
                jsonObject.put("path", filePath);
                Message msg = new Message(MessageType.CONTENT_EVENT, jsonObject.toString());
                mCallback.onReceiveMessage(msg);
            } catch (JSONException e) {
                LogUtils.e(TAG, "run: ", e);
            }
        }
    }
    public static void setCallback(IServerCallback callback) {
        mCallback = callback;
    }
    /**
     * Drops the watcher and the whole count regardless of its value, since the directory itself is
     * gone. Paths that were never watched are a no-op.
     */
    private static void forgetListening(String path) {
        fairLock.lock();
        try {
            FileObserver observer = observers.remove(path);
            if (observer != null) {
                observer.stopWatching();
            }
            observersCount.remove(path);
        } finally {
            fairLock.unlock();
        }
    }
    public static void startListening(String listenPath) {
        fairLock.lock();
        try {
            listenPath = formatAndroidPath(listenPath);
            // A repeated start replaces the watcher but still increments the count below, so each
            // call needs its own matching stopListening.
            if (observers.containsKey(listenPath)) {
                LogUtils.i(TAG, listenPath + " already listening, update!");
                try {
                    observers.get(listenPath).stopWatching();
                } catch (Exception e) {
                    // ignore
                }
                observers.remove(listenPath);
            }
            File file = new File(listenPath);
            if (file.isDirectory()) {
                LogUtils.d(TAG, "startListening: " + listenPath);
                // Effectively-final copy that the anonymous observer can capture.
                String finalListenPath = listenPath;
                FileObserver newObserver = new FileObserver(new File(listenPath)) {
                    @Override
                    public void onEvent(int event, String path) {
                        // FileObserver reports a name relative to the watched directory, so it is
                        // joined to that directory and normalized.
                        String absPath = StringUtils.normalizePath(finalListenPath + "/" + path);
                        // Only the first matching bit is handled, in this order: CREATE, DELETE,
                        // MOVED_TO, MOVED_FROM, MODIFY.
                        if ((event & FileObserver.CREATE) != 0) {
                            LogUtils.d(TAG, "onEvent: CREATE  absolutePath: " + absPath);
                            String eventType = "CREATE";
                            sendEventToCallBack(eventType, absPath);
                            // The listing of this directory changed, so any cached listing of it
                            // is invalidated.
                            updateDirCache(finalListenPath);
                        } else if ((event & FileObserver.DELETE) != 0) {
                            LogUtils.d(TAG, "onEvent: DELETE  absolutePath: " + absPath);
                            // Releases the ID, stops watching the path if it was a watched
                            // directory, and closes every cached random-access handle.
                            FileMap.getInstance().deleteFileInMap(absPath);
                            forgetListening(absPath);
                            FileMap.getInstance().clearAllRandomFileCache();
                            String eventType = "DELETE";
                            sendEventToCallBack(eventType, absPath);
                            updateDirCache(finalListenPath);
                        }  else if ((event & FileObserver.MOVED_TO) != 0) {
                            LogUtils.d(TAG, "onEvent: MOVED_TO  absolutePath: " + absPath);
                            File fileAdd = new File(absPath);
                            // A directory moved in gets its own watcher so events inside it are
                            // reported; its children are not added to FileMap here.
                            if (fileAdd.isDirectory()) {
                                ContentListener.startListening(absPath);
                            }
                            FileMap.getInstance().addFileInMap((absPath));
                            // A move into the directory is reported to the callback as CREATE.
                            String eventType = "CREATE";
                            sendEventToCallBack(eventType, absPath);
                            updateDirCache(finalListenPath);
                        } else if ((event & FileObserver.MOVED_FROM) != 0) {
                            LogUtils.d(TAG, "onEvent: MOVED_FROM  absolutePath: " + absPath);
                            // A move out is treated like a delete and reported as DELETE.
                            forgetListening(absPath);
                            FileMap.getInstance().deleteFileInMap(absPath);
                            String eventType = "DELETE";
                            sendEventToCallBack(eventType, absPath);
                            FileMap.getInstance().clearAllRandomFileCache();
                            updateDirCache(finalListenPath);
                        } else if ((event & FileObserver.MODIFY) != 0) {
                            // MODIFY only notifies; FileMap and the directory cache are left
                            // untouched.
                            LogUtils.d(TAG, "onEvent: MODIFY  absolutePath: " + absPath);
                            String eventType = "MODIFY";
                            sendEventToCallBack(eventType, absPath);
                        }
                    }
                };
                newObserver.startWatching();
                observers.put(listenPath, newObserver);
                if (observersCount.containsKey(listenPath)) {
                    observersCount.put(listenPath, observersCount.get(listenPath) + 1);
                } else {
                    observersCount.put(listenPath, 1);
                }
            } else {
                // The old watcher removed above stays removed, and the count is dropped, so the
                // path is fully unwatched.
                LogUtils.e(TAG, "listenPath failed: " + listenPath + " is not directory!");
                observersCount.remove(listenPath);
            }
        } catch (Exception e) {
            // Errors are logged and never rethrown, and the lock is still released.
            LogUtils.e(TAG, "startListening error, ", e);
        }  finally {
            fairLock.unlock();
        }
    }

    /**
     * Watches the parent directory: "/a/b/c.txt" becomes "/a/b". Null input or a path without "/"
     * does nothing.
     */
    public static void startListeningSingleFile(String filePath) {
        if (filePath == null) {
            return;
        }
        int index = filePath.lastIndexOf("/");
        if (index == -1) {
            return;
        }
        filePath = filePath.substring(0, index);

        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            ContentListener.startListening(filePath);
        }
    }
    public static void stopListening(String listenPath) {
        listenPath = formatAndroidPath(listenPath);
        LogUtils.i(TAG, "stopListening " + listenPath);
        fairLock.lock();
        try {
            // Paths missing from either map are ignored, so extra stops are harmless.
            if (observers.containsKey(listenPath) && observersCount.containsKey(listenPath)) {
                if (observersCount.get(listenPath) == 1) {
                    LogUtils.i(TAG, "stopListening listenPath:" + listenPath);
                    observers.get(listenPath).stopWatching();
                    observers.remove(listenPath);
                    observersCount.remove(listenPath);
                } else {
                    LogUtils.i(TAG, "stopListening listenPath count-1, previous count:" + observersCount.get(listenPath));
                    observersCount.put(listenPath, observersCount.get(listenPath) - 1);
                }
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "stopListening error, ", e);
        } finally {
            fairLock.unlock();
        }
    }

    /**
     * Undoes startListeningSingleFile by decrementing the parent directory's count.
     */
    public static void stopListeningSingleFile(String filePath) {
        if (filePath == null) {
            return;
        }
        if (filePath.lastIndexOf("/") == -1) {
            return;
        }
        filePath = filePath.substring(0, filePath.lastIndexOf("/"));

        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            ContentListener.stopListening(filePath);
        }
    }
    /**
     * Sets NFSProgUtils.dirCachePath to "-1" when it names the same directory after normalization.
     * If the path comparison fails, it is set to "-1" anyway.
     */
    private static void updateDirCache(String path) {
        synchronized (NFSProgUtils.dirCacheLock) {
            try {
                if (Paths.get(path).toAbsolutePath().normalize().equals(Paths.get(NFSProgUtils.dirCachePath).toAbsolutePath().normalize())) {
                    NFSProgUtils.dirCachePath = "-1";
                }
            } catch (Exception e) {
                NFSProgUtils.dirCachePath = "-1";
            }
        }
    }
}
