package com.motorola.clouddrive.server.filesystem;

import android.content.Context;
import android.util.Log;

import com.motorola.clouddrive.server.data.DiskInfo;
import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The FileSystem of DriveServer: the client's paths ("\dir\file", relative to the drive's root)
 * are resolved under rootPath on the phone's storage. A path that leaves the root is refused.
 */
public final class FileOperator implements FileSystem {
    private static final String TAG = "FileOperator";

    public final Context context;
    public final File root;
    public boolean started = false;

    public FileOperator(Context context, String rootPath) {
        this.context = context;
        this.root = new File(rootPath);
    }

    /** The local file for a client path, or null when it lies outside the root. */
    public File resolve(String path) {
        String relative = path == null ? "" : path.replace('\\', '/');
        File file = new File(root, relative);
        try {
            String rootCanonical = root.getCanonicalPath();
            String canonical = file.getCanonicalPath();
            if (!canonical.equals(rootCanonical) && !canonical.startsWith(rootCanonical + File.separator)) {
                Log.w(TAG, "path outside root: " + path);
                return null;
            }
        } catch (IOException e) {
            Log.w(TAG, "resolve " + path, e);
            return null;
        }
        return file;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public List<FileNode> getFileNodes(String baseDirectory) {
        ArrayList<FileNode> nodes = new ArrayList<>();
        File dir = resolve(baseDirectory);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                nodes.add(new FileNode(file));
            }
        }
        return nodes;
    }

    @Override
    public SocketPacket.Type deletedFile(String filePath) {
        File file = resolve(filePath);
        if (file == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        if (!file.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        File[] children = file.listFiles();
        if (children != null && children.length > 0) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        return file.delete() ? SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
    }

    @Override
    public SocketPacket.Type moveFile(String sourcePath, String targetPath, boolean onlyIfNotExist,
                                      FileNode currentFileNode) {
        File source = resolve(sourcePath);
        File target = resolve(targetPath);
        if (source == null || target == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        if (!source.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        // The caller passes the node's replaceIfExisting flag: an existing target is replaced
        // only when it is set.
        if (target.exists()) {
            if (!onlyIfNotExist) {
                return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS;
            }
            if (!target.delete()) {
                return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
            }
        }
        if (!source.renameTo(target)) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        currentFileNode.updateToFileIgnoreName(target);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    @Override
    public SocketPacket.Type getFileInfo(String filePath, FileNode currentFileNode) {
        File file = resolve(filePath);
        if (file == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        if (!file.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        currentFileNode.updateToFileIgnoreName(file);
        if (!file.canWrite()) {
            currentFileNode.addExtAttributes(FileNode.FILE_EXT_ATTRIBUTE_READ_ONLY);
        }
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    @Override
    public SocketPacket.Type createFile(FileNode currentFileNode) {
        File file = resolve(currentFileNode.getFileName());
        if (file == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        if (file.exists()) {
            if (file.isDirectory() != currentFileNode.isIsDirectory()) {
                return currentFileNode.isIsDirectory() ? SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_A_DIRECTORY
                        : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE;
            }
            if (!currentFileNode.isReplaceIfExisting()) {
                return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS;
            }
        }
        File parent = file.getParentFile();
        if (parent == null || !parent.isDirectory()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        try {
            boolean created;
            if (currentFileNode.isIsDirectory()) {
                created = file.isDirectory() || file.mkdir();
            } else {
                created = file.exists() || file.createNewFile();
                if (created && currentFileNode.isReplaceIfExisting()) {
                    try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                        raf.setLength(0);
                    }
                }
            }
            if (!created) {
                return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
            }
        } catch (IOException e) {
            Log.w(TAG, "createFile " + file, e);
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        currentFileNode.updateToFileIgnoreName(file);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    @Override
    public SocketPacket.Type writeFile(FileNode currentFileNode, long offset, byte[] binary) {
        File file = resolve(currentFileNode.getFileName());
        if (file == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        if (file.isDirectory()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE;
        }
        if (offset < 0) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(offset);
            if (binary != null) {
                raf.write(binary);
            }
        } catch (IOException e) {
            Log.w(TAG, "writeFile " + file, e);
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        currentFileNode.setLength(binary == null ? 0 : binary.length);
        currentFileNode.updateToFileIgnoreName(file);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    /**
     * Reads length bytes from offset, or up to maxPreReadLen when that is larger (a read-ahead the
     * client asks for); the node is refreshed and its length set to the bytes returned. Null when
     * the file cannot be read.
     */
    @Override
    public byte[] readFile(String filePath, long offset, long length, long fileHash,
                           FileNode currentFileNode) {
        File file = resolve(filePath);
        if (file == null || !file.isFile() || offset < 0 || length < 0) {
            return null;
        }
        long wanted = Math.max(length, fileHash);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long available = Math.max(0, raf.length() - offset);
            int count = (int) Math.min(Math.min(wanted, available), Integer.MAX_VALUE - 8);
            byte[] data = new byte[count];
            raf.seek(offset);
            raf.readFully(data);
            currentFileNode.updateToFileIgnoreName(file);
            currentFileNode.setLength(count);
            return data;
        } catch (IOException e) {
            Log.w(TAG, "readFile " + file, e);
            return null;
        }
    }

    @Override
    public SocketPacket.Type resizeFile(FileNode currentFileNode, long fileSize) {
        File file = resolve(currentFileNode.getFileName());
        if (file == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        if (!file.exists()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
        }
        if (!file.isFile()) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE;
        }
        if (fileSize < 0) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(fileSize);
        } catch (IOException e) {
            Log.w(TAG, "resizeFile " + file, e);
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        currentFileNode.updateToFileIgnoreName(file);
        return SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
    }

    @Override
    public DiskInfo getDiskInfo() {
        return new DiskInfo(context);
    }
}
