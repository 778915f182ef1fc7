package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One mount point of the cloud drive (a storage volume, the categories view): paths inside it map
 * to real files through resolvePath, which subclasses override (RootedFileResolver puts its
 * volume root in front). Between mount and unmount a worker thread asks the media scanner to scan
 * each written file, once per path within 500 ms (ScanEventHandler kind 1).
 */
public abstract class BaseStorageFileSystem implements CloudFileProtocol {
    public final Context context;
    public HandlerThread handlerThread = null;
    public ScanEventHandler scanHandler = null;
    /** The path instance of each pending scan message, so removeMessages finds it by identity. */
    public final HashMap<String, String> pendingScans = new HashMap<>();

    public BaseStorageFileSystem(Context context) {
        this.context = context;
    }

    /** The real path of path inside this storage; the base class maps it unchanged. */
    public String resolvePath(String path) {
        return path;
    }

    public String toRealPath(String path) {
        return resolvePath(path);
    }

    public void onStart() {
        if (this.handlerThread != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("BaseStorageFileSystem");
        thread.start();
        this.handlerThread = thread;
        this.scanHandler = new ScanEventHandler(this, thread.getLooper());
    }

    public void onStop() {
        ScanEventHandler handler = this.scanHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.scanHandler = null;
        }
        HandlerThread thread = this.handlerThread;
        if (thread != null) {
            thread.quitSafely();
            this.handlerThread = null;
        }
    }

    public final void mount() {
        onStart();
    }

    public final void initialize() {
        onStart();
    }

    public final void unmount() {
        onStop();
    }

    public final void release() {
        onStop();
    }

    /** A pending scan of the same path is replaced, so the scan runs 500 ms after the last write. */
    public final void requestScanFile(String realPath) {
        ScanEventHandler handler = this.scanHandler;
        if (handler == null || TextUtils.isEmpty(realPath)) {
            return;
        }
        String previous;
        synchronized (this.pendingScans) {
            previous = this.pendingScans.put(realPath, realPath);
        }
        if (previous != null) {
            handler.removeMessages(1, previous);
        }
        handler.sendMessageDelayed(handler.obtainMessage(1, realPath), 500L);
    }

    public List listChildren(String path) {
        ArrayList nodes = new ArrayList();
        File[] files = new File(resolvePath(path)).listFiles();
        if (files != null) {
            for (File file : files) {
                nodes.add(new FileNode(file));
            }
        }
        return nodes;
    }

    public SocketPacket.Type writeFile(String path, FileNode fileNode, long offset, byte[] data) {
        String realPath = resolvePath(path);
        File file = new File(realPath);
        if (file.isDirectory()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE;
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(offset);
            if (data != null) {
                out.write(data);
            }
        } catch (IOException e) {
            MotoDesktopLog.warnWithThrowable("BaseStorageFileSystem", "writeFile " + realPath, e);
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        requestScanFile(realPath);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    public SocketPacket.Type createFolder(String path, FileNode fileNode) {
        File dir = new File(resolvePath(path));
        if (dir.exists()) {
            return dir.isDirectory() ? SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS;
        }
        return dir.mkdirs() ? SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
    }

    @Override
    public SocketPacket.Type truncateFile(String path, FileNode fileNode, long size) {
        String realPath = resolvePath(path);
        File file = new File(realPath);
        if (!file.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        if (file.isDirectory()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE;
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        } catch (IOException e) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        requestScanFile(realPath);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    public SocketPacket.Type deleteFile(String path) {
        String realPath = resolvePath(path);
        File file = new File(realPath);
        if (!file.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        if (!deleteRecursively(file)) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        requestScanFile(realPath);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /** An id for the file at path; plain files have none. */
    public String getFileId(String path) {
        return null;
    }

    @Override
    public final List listFiles(String path) {
        return listChildren(path);
    }

    /** A directory node creates the folder; a file node writes data at offset. */
    @Override
    public final SocketPacket.Type uploadChunk(String path, FileNode fileNode, long offset, byte[] data) {
        if (fileNode != null && fileNode.isIsDirectory()) {
            return createFolder(path, fileNode);
        }
        return writeFile(path, fileNode, offset, data);
    }

    /** Up to length bytes from offset; an empty array at or past the end, null when unreadable. */
    @Override
    public byte[] readChunk(String path, long offset, long length, long fileSize, FileNode fileNode) {
        File file = new File(resolvePath(path));
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long available = in.length() - offset;
            if (available <= 0) {
                return new byte[0];
            }
            byte[] data = new byte[(int) Math.min(length, available)];
            in.seek(offset);
            in.readFully(data);
            return data;
        } catch (IOException e) {
            MotoDesktopLog.warnWithThrowable("BaseStorageFileSystem", "readChunk " + path, e);
            return null;
        }
    }

    @Override
    public SocketPacket.Type getStatus(String path) {
        return new File(resolvePath(path)).exists() ? SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
    }

    @Override
    public final SocketPacket.Type deleteNode(String path, FileNode fileNode) {
        return deleteFile(path);
    }

    /** Renames to the node's new name: a path in this storage, or a bare name beside the file. */
    @Override
    public SocketPacket.Type renameNode(String path, FileNode fileNode) {
        String newName = fileNode != null ? fileNode.getNewFileName() : null;
        if (TextUtils.isEmpty(newName)) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS;
        }
        File source = new File(resolvePath(path));
        if (!source.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        File target = newName.indexOf(File.separatorChar) >= 0 ? new File(resolvePath(newName)) : new File(source.getParentFile(), newName);
        if (target.exists()) {
            if (!fileNode.isReplaceIfExisting() || !deleteRecursively(target)) {
                return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS;
            }
        }
        if (!source.renameTo(target)) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        requestScanFile(source.getAbsolutePath());
        requestScanFile(target.getAbsolutePath());
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }
}
