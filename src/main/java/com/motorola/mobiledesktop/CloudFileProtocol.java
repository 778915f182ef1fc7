/*
 * Declares the path-addressed operations of a cloud file backend, with reads and uploads done in
 * chunks at a long byte offset. Operations that change or query a node report their outcome as a
 * SocketPacket.Type, while listing and reading return data.
 */
package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.util.List;

public interface CloudFileProtocol {
    List listFiles(String path);

    SocketPacket.Type uploadChunk(String path, FileNode fileNode, long offset, byte[] data);

    byte[] readChunk(String path, long offset, long length, long fileSize, FileNode fileNode);

    SocketPacket.Type getStatus(String path);

    SocketPacket.Type deleteNode(String path, FileNode node);

    SocketPacket.Type renameNode(String path, FileNode node);

    SocketPacket.Type truncateFile(String path, FileNode node, long lastChunk);
}
