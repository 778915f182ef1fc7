/*
 * Provides file operations on remote disks through native calls and keeps a record of the disks
 * that the native side announces. Each path-based operation first sends its path through
 * normalizePath and then makes the matching native call. The close, read and write calls take a
 * device id and a file id and pass them on unchanged. onDeviceAnnounced stores each disk-type
 * announcement in devices and gives the new disk to every registered listener. The devices map and
 * the diskListeners set are each locked on their own monitor.
 */
package com.motorola.mobiledesktop.efs;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RdpEfsManager
{
    /**
     * Only announcements of this type create an EfsDisk and reach the disk listeners; other
     * types are just logged.
     */
    private static final int ANNOUNCE_TYPE_DISK = 8;
    private static final String CLASS_LOG_TAG = "RdpEfsManager";
    
    /**
     * The JVM runs this static block once, under its class-initialization lock, the first time
     * InstanceHolder is used. That first use creates the shared manager. The public constructor
     * still allows other instances to be made.
     */
    public static final class InstanceHolder
    {
        public static final RdpEfsManager INSTANCE;

        static
        {
            INSTANCE = new RdpEfsManager();
        }
    }

    /**
     * Keyed by deviceId, and written only while the map's own lock is held. A second announcement
     * for the same id replaces the earlier EfsDisk.
     */
    public HashMap<Integer, EfsDisk> devices;
    /**
     * Because this is a set, registering the same listener twice still gives one notification per
     * disk.
     */
    public HashSet<EfsDiskListener> diskListeners;

    private native boolean nativeCloseFile(int deviceId, int fileId);

    private native int nativeCreateDirectory(int deviceId, String fileName);

    private native int nativeCreateFile(int deviceId, String fileName);

    private native int nativeDelete(int deviceId, String fileName);

    private native BasicInfo nativeGetBasicInfo(int deviceId, String fileName);

    private native EfsFileStandardInfo nativeGetStandardInfo(int deviceId,
        String fileName);

    private native void nativeInit();

    private native EfsFile[] nativeListFiles(int deviceId, String path);

    private native int nativeOpenFile(int deviceId, String fileName,
        boolean isDirectoryFile);

    private native byte[] nativeReadFile(int deviceId, int fileId, int bytesToRead,
        long offset);

    private native int nativeRenameFile(int deviceId, String fileNameSrc,
        String fileNameDest);

    private native int nativeWriteFile(int deviceId, int fileId, byte[] dataToWrite,
        int srcOffset, long offset, int writeSize);

    public RdpEfsManager()
    {
        devices = new HashMap<Integer, EfsDisk>();
        diskListeners = new HashSet<EfsDiskListener>();
        // Runs after both collections exist, so anything the native setup triggers finds them in
        // place.
        nativeInit();
    }

    // Locks the set as onDeviceAnnounced does while it notifies the listeners.
    public void addDiskListener(EfsDiskListener listener)
    {
        synchronized (diskListeners)
        {
            diskListeners.add(listener);
        }
    }

    // Relative paths get a leading "/"; empty paths and paths starting with "." are kept as they are
    public static String normalizePath(String path)
    {
        // For example, "docs/a.txt" becomes "/docs/a.txt", while "/docs", "./x" and null come back
        // unchanged. TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(path) && !path.startsWith("/") && !path.startsWith("."))
        {
            path = "/" + path;
        }
        return path;
    }

    private void onDeviceAnnounced(int type, int deviceId, String deviceName)
    {
        MotoDesktopLog.log(CLASS_LOG_TAG, "onDeviceAnnounced deviceId: " + deviceId + " deviceName: " +
            deviceName);
        EfsDisk device = null;
        // Any other type leaves device null, so nothing is stored and no listener is called.
        if (type == ANNOUNCE_TYPE_DISK)
        {
            device = new EfsDisk(deviceId, deviceName);
        }
        if (device != null)
        {
            synchronized (devices)
            {
                devices.put(deviceId, device);
            }
        }
        if (type == ANNOUNCE_TYPE_DISK)
        {
            // Each announcement builds a fresh one-element list, so listeners receive one disk per
            // call.
            ArrayList<EfsDisk> dlist = new ArrayList<EfsDisk>();
            dlist.add(device);
            // Listeners run while this lock is held, so an addDiskListener call from another
            // thread waits until every listener has been notified.
            synchronized (diskListeners)
            {
                for (EfsDiskListener l : diskListeners)
                {
                    l.onDiskAdded(dlist);
                }
            }
        }
    }

    /**
     * Like the other path-based wrappers below, this one only normalizes the path, and the native
     * result is returned as is.
     */
    public final int createDirectory(int deviceId, String fileName)
    {
        return nativeCreateDirectory(deviceId, normalizePath(fileName));
    }

    public final int createFile(int deviceId, String fileName)
    {
        return nativeCreateFile(deviceId, normalizePath(fileName));
    }

    public final int delete(int deviceId, String fileName)
    {
        return nativeDelete(deviceId, normalizePath(fileName));
    }

    public final BasicInfo getBasicInfo(int deviceId, String fileName)
    {
        return nativeGetBasicInfo(deviceId, normalizePath(fileName));
    }

    public final EfsFileStandardInfo getStandardInfo(int deviceId, String fileName)
    {
        return nativeGetStandardInfo(deviceId, normalizePath(fileName));
    }

    public final EfsFile[] listFiles(int deviceId, String path)
    {
        return nativeListFiles(deviceId, normalizePath(path));
    }

    public final int openFile(int deviceId, String fileName, boolean isDirectoryFile)
    {
        return nativeOpenFile(deviceId, normalizePath(fileName), isDirectoryFile);
    }

    public final int renameFile(int deviceId, String fileNameSrc, String fileNameDest)
    {
        // Source and destination are normalized separately, so both come out absolute unless they
        // are empty or start with ".".
        return nativeRenameFile(deviceId, normalizePath(fileNameSrc),
            normalizePath(fileNameDest));
    }

    public final boolean closeFile(int deviceId, int fileId)
    {
        // This call takes an id instead of a path, so no normalization applies.
        return nativeCloseFile(deviceId, fileId);
    }

    public final byte[] readFile(int deviceId, int fileId, long offset,
        int bytesToRead)
    {
        // The public signature takes offset before bytesToRead, but the native call takes them the
        // other way round, and this line swaps them.
        return nativeReadFile(deviceId, fileId, bytesToRead, offset);
    }

    public final int writeFile(int deviceId, int fileId, byte[] dataToWrite,
        int srcOffset, long offset, int writeSize)
    {
        // Every argument is forwarded in the same order. Any bounds on srcOffset and writeSize
        // within dataToWrite are left to the native side.
        return nativeWriteFile(deviceId, fileId, dataToWrite, srcOffset,
            offset, writeSize);
    }

}
