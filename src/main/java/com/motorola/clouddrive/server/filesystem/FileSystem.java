package com.motorola.clouddrive.server.filesystem;

import com.motorola.clouddrive.server.data.DiskInfo;
import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.util.List;

/**
 * Operations on one storage backend. Most calls report their outcome as a SocketPacket.Type result
 * code instead of throwing.
 */
public interface FileSystem {
    /**
     * Called to start current FileSystem.
     */
    void start();

    /**
     * Called to stop current FileSystem.
     */
    void stop();

    /**
     * Get the file node list in corresponding FileSystem.
     *
     * @param baseDirectory The base file directory
     * @return all file nodes under base directory.
     */
    List<FileNode> getFileNodes(String baseDirectory);

    /**
     * Delete file node on local file system
     *
     * @param filePath The absolute path of the file node to be deleted
     * @return return code
     */
    SocketPacket.Type deletedFile(String filePath);

    /**
     * Move the file node to the target path in current FileSystem.
     */
    SocketPacket.Type moveFile(String sourcePath, String targetPath, boolean onlyIfNotExist,
                               FileNode currentFileNode);

    /**
     * Get the file info of the given path.
     */
    SocketPacket.Type getFileInfo(String filePath, FileNode currentFileNode);

    /**
     * Create a file node on local file system
     */
    SocketPacket.Type createFile(FileNode currentFileNode);

    /**
     * Write the file node to local file system
     */
    SocketPacket.Type writeFile(FileNode currentFileNode, long offset, byte[] binary);

    /**
     * Read the file node from local file system
     */
    byte[] readFile(String filePath, long offset, long length, long fileHash,
                    FileNode currentFileNode);

    /**
     * Resize a file node in current FileSystem.
     */
    SocketPacket.Type resizeFile(FileNode currentFileNode, long fileSize);

    /**
     * @return The disk space information in DiskInfo
     */
    DiskInfo getDiskInfo();
}
