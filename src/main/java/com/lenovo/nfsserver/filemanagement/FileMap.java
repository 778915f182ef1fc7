/*
 * Singleton two-way table between file paths and integer IDs, plus an optional cached FileInfo per
 * path. getFreeID reuses released IDs first, then a rising counter that starts at 1; syncFileMap
 * separately gives ID 0 to the base directory. deleteFileInMap returns an ID to the free pool. The
 * class also closes the RandomAccessFile caches held in NFSProgUtils and reports external storage
 * space.
 */
package com.lenovo.nfsserver.filemanagement;

import android.os.Environment;
import android.os.StatFs;

import com.lenovo.nfsserver.Constants;
import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.NFSProgUtils;
import com.lenovo.nfsserver.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class FileMap {
    private static final String TAG = "FileMap";

    private static FileMap instance = null;
    /**
     * fileIDPathMap and filePathIDMap must stay inverse of each other; the synchronized add and
     * delete methods update both together.
     */
    private final ConcurrentHashMap<Integer, String> fileIDPathMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> filePathIDMap = new ConcurrentHashMap<>();
    /**
     * When getInfoByPath finds an entry here, it uses it instead of reading the disk.
     */
    private final ConcurrentHashMap<String, FileInfo> filePathInfoMap = new ConcurrentHashMap<>();

    // 已释放、可重用的ID集合
    private final ConcurrentHashMap<Integer, Integer> freeIdSet = new ConcurrentHashMap<>();

    // 最大可用ID
    private Integer maxFreeId = 1;
    /**
     * Private, so instances come only from getInstance.
     */
    private FileMap() {
    }

    /**
     * With free pool {5} and 5 unmapped, it returns 5. Pool entries already in use are discarded.
     * Otherwise the counter skips taken IDs: if maxFreeId is 3 and 3 is taken, it returns 4 and
     * leaves the counter at 5.
     */
    private Integer getFreeID() {
        // 优先从已释放的ID中获取
        Iterator<Integer> iterator = freeIdSet.keySet().iterator();
        while (iterator.hasNext()) {
            Integer id = iterator.next();
            iterator.remove();
            // 检查这个ID是否确实未被使用
            if (!fileIDPathMap.containsKey(id)) {
                return id;
            }
        }
        while (fileIDPathMap.containsKey(maxFreeId)) {
            maxFreeId++;
        }
        return maxFreeId++;
    }

    public static synchronized FileMap getInstance() {
        if (instance == null) {
            instance = new FileMap();
        }
        return instance;
    }

    /**
     * Idempotent: a path already present keeps and returns its existing ID.
     */
    public synchronized Integer addFileInMap(String filePath) {
        if (filePathIDMap.containsKey(filePath)) {
            LogUtils.d(TAG, "addFileInMap failed, FileMap already contain file: " + filePath);
            return filePathIDMap.get(filePath);
        }
        Integer fileID =getFreeID();
        fileIDPathMap.put(fileID, filePath);
        filePathIDMap.put(filePath, fileID);
        return fileID;
    }

    /**
     * Each map is cleared under its own lock, so the read and write caches are never locked at the
     * same time.
     */
    public void clearAllRandomFileCache() {
        // 关闭并清空所有缓存的读写RandomAccessFile
        synchronized (NFSProgUtils.readFileMapLock) {
            clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapRead);
        }
        synchronized (NFSProgUtils.writeFileMapLock) {
            clearRandomFileMap(NFSProgUtils.randomAccessFileHashMapWrite);
        }
    }

    /**
     * For each key, also decrements ContentListener's watch on the file's parent directory. Close
     * errors are skipped so the rest still close.
     */
    public void clearRandomFileMap(HashMap<String, RandomAccessFile> randomAccessFileHashMap) {
        for (String key : randomAccessFileHashMap.keySet()) {
            try {
                RandomAccessFile raf = randomAccessFileHashMap.get(key);
                ContentListener.stopListeningSingleFile(key);
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                // 忽略单个文件的错误，继续清理其他文件
            }
        }
        randomAccessFileHashMap.clear();
    }
    /**
     * 从文件映射表中删除指定路径的文件记录
     * 该方法会同时从fileIDPathMap和filePathIDMap中删除对应的映射关系，
     * 并将该文件ID释放到空闲ID集合中以供重用
     *
     * @param filePath 要删除的文件路径，不能为null
     * @return 如果删除成功返回true，如果文件路径不存在于映射表中则返回false
     */
    public synchronized Boolean deleteFileInMap(String filePath) {
        // Unknown paths are logged and return false without touching the free pool.
        if (!filePathIDMap.containsKey(filePath)) {
            LogUtils.e(TAG, "deleteFileInMap failed, FileMap not contain file: " + filePath);
            return false;
        }
        Integer fileID = filePathIDMap.get(filePath);
        fileIDPathMap.remove(fileID);
        filePathIDMap.remove(filePath);
        filePathInfoMap.remove(filePath);

        // The value is unused; the map serves as a concurrent set of reusable IDs.
        freeIdSet.put(fileID, 0);
        return true;
    }

    /**
     * Returns {total bytes, available bytes} as block counts times block size, or null when
     * external storage is not mounted.
     */
    public long[] getAvailableStorageSpace() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LogUtils.e(TAG, "can not access sdcard!");
            return null;
        }
        String sdcard = Environment.getExternalStorageDirectory() + "/";
        StatFs statFs = new StatFs(sdcard);
        long blockSize = statFs.getBlockSizeLong();
        long blocks = statFs.getAvailableBlocksLong();
        long total = statFs.getBlockCountLong() * blockSize;
        return new long[]{total, blocks * blockSize};
    }

    /**
     * Normalizes the path first. An unmapped path that exists on disk is registered and gets a new
     * ID; a missing one gives -1.
     */
    public Integer getIDByPath(String path) {
        path = StringUtils.normalizePath(path);
        if (filePathIDMap.containsKey(path)) {
            return filePathIDMap.get(path);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                return -1;
            } else {
                LogUtils.e(TAG, "getIDByPath, error, file map not contain, add it path: " + path);
                addFileInMap(path);
                if (filePathIDMap.containsKey(path)) {
                    return filePathIDMap.get(path);
                } else {
                    LogUtils.e(TAG, "getIDByPath, error, file map not contain path: " + path);
                    return -1;
                }
            }
        }
    }

    /**
     * The fallback reads fresh stats without caching them, and unlike getIDByPath it does not
     * normalize the path.
     */
    public FileInfo getInfoByPath(String path) {
        if (filePathInfoMap.containsKey(path)) {
            return filePathInfoMap.get(path);
        } else {
            File file = new File(path);
            return new FileInfo(file.isDirectory(), file.length(), file.lastModified());
        }
    }

    /**
     * Unknown IDs give an empty string rather than null.
     */
    public String getPathByID(int fsID) {
        if (fileIDPathMap.containsKey(fsID)) {
            return fileIDPathMap.get(fsID);
        }
        LogUtils.e(TAG, "getPathByID, error, file map not contain id: " + fsID);
        return "";
    }

    public void removeFileCacheInfo(String filePath) {
        filePathInfoMap.remove(filePath);
    }

    /**
     * Closes and removes one handle; the caller holds whichever lock guards the map.
     */
    public void removeRandomFileCache(HashMap<String, RandomAccessFile> randomAccessFileHashMap, String filePath) {
        try {
            RandomAccessFile raf = randomAccessFileHashMap.get(filePath);
            if (raf != null) {
                raf.close();
            }
        } catch (IOException e) {
            // ignore
        }
        randomAccessFileHashMap.remove(filePath);
    }

    /**
     * Maps the external-storage base directory to ID 0, overwriting any existing ID-0 entry.
     */
    public synchronized void syncFileMap() {
        String BasePath = StringUtils.normalizePath(Environment.getExternalStorageDirectory() + "/" + Constants.path);
        filePathIDMap.put(BasePath, 0);
        fileIDPathMap.put(0, BasePath);
        LogUtils.d(TAG, "syncFileMap:  success! " + BasePath);
    }

    /**
     * A snapshot of directory flag, length in bytes and last-modified time.
     */
    public static class FileInfo {
        public boolean isDir;
        public long fileLen;
        public long lastMOD;

        public FileInfo(boolean isDir, long fileLen, long lastMOD) {
            this.isDir = isDir;
            this.fileLen = fileLen;
            this.lastMOD = lastMOD;
        }
    }
}
