package com.lenovo.nfsserver.filemanagement;

import android.os.FileObserver;

import com.lenovo.nfsserver.smartshare.FilesObserverManager;
import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most MAX_OBSERVERS directory watches and evicts the least recently used one when full.
 */
public class FolderChangeObserver {
    private static final String TAG = "FolderChangeObserver";
    // Using a LinkedHashMap to track the most recently used observers for LRU eviction
    private static final LinkedHashMap<String, FileObserver> sObservers = new LinkedHashMap<>(16, 0.75f, true);
    private static final int MAX_OBSERVERS = 20; // Set a reasonable limit to avoid exceeding system resources

    // Start observing the certain folder
    public static void observe(String dirPath) {
        if (dirPath == null) {
            return;
        }
        // A get reorders the map in access order, so even lookups must hold this lock.
        synchronized (sObservers) {
            if (sObservers.containsKey(dirPath)) {
                // Touch the entry to refresh its LRU order
                sObservers.get(dirPath);
                return;
            }

            File dir = new File(dirPath);
            if (!dir.isDirectory()) {
                return;
            }

            // 对现在所有的子目录添加文件夹监听器
            File[] list = dir.listFiles();
            if (list != null) {
                for (File file : list) {
                    if (file.isDirectory()) {
                        FilesObserverManager.registerExistingFolder(file.getAbsolutePath());
                    }
                }
            }

            // If the cache is full, remove the least recently used observer
            while (sObservers.size() >= MAX_OBSERVERS) {
                Iterator<Map.Entry<String, FileObserver>> iterator = sObservers.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, FileObserver> eldest = iterator.next();
                    eldest.getValue().stopWatching();
                    iterator.remove();
                    LogUtils.d(TAG, "Evicted observer for: " + eldest.getKey());
                }
            }

            // Use the canonical path for observing to handle symbolic links
            File canonicalDir;
            try {
                canonicalDir = dir.getCanonicalFile();
            } catch (IOException e) {
                // Fallback to absolute path if canonical path fails
                LogUtils.w(TAG, "Failed to get canonical path, using absolute path for: " + dirPath, e);
                canonicalDir = dir.getAbsoluteFile();
            }

            // Only create, delete and move events are requested; modifications are not reported.
            FileObserver observer = new FileObserver(canonicalDir, 
                    FileObserver.CREATE | 
                    FileObserver.DELETE | 
                    FileObserver.MOVED_TO | 
                    FileObserver.MOVED_FROM) {
                @Override
                public void onEvent(int event, String path) {
                        if (path == null) return;
                        // Built from dirPath, not the canonical path, so reported paths keep the
                        // caller's spelling.
                        String absolutePathSrc = StringUtils.normalizePath(dirPath + "/" + path);

                        if ((event & FileObserver.CREATE) != 0 || (event & FileObserver.MOVED_TO) != 0) {
                            // Notify if the created path is a directory
                            File file = new File(absolutePathSrc);
                            if (file.isDirectory()) {
                                FilesObserverManager.notifyFolderChanged(absolutePathSrc, 4);
                            }
                        } else if ((event & FileObserver.DELETE) != 0 || (event & FileObserver.MOVED_FROM) != 0) {
                            // A deleted path can no longer be checked as a directory, so only
                            // folders already notified are reported.
                            if(FilesObserverManager.isNotifiedFolder(absolutePathSrc)) {
                              FilesObserverManager.notifyFolderChanged(absolutePathSrc, 16);
                            }
                        }
                    }
                };
                observer.startWatching();
            
            // Keyed by dirPath as given, so two spellings of one directory get separate observers.
            sObservers.put(dirPath, observer); // Add to the LRU cache
            LogUtils.d(TAG, "Started observing: " + dirPath + ", total: " + sObservers.size());
        }
    }

    // Stop all folder observers
    public static void stopAll() {
        synchronized (sObservers) {
            for (FileObserver observer : sObservers.values()) {
                observer.stopWatching();
            }
            sObservers.clear();
            LogUtils.i(TAG, "All folder observers stopped.");
        }
    }
}
