/*
 * Read-only view of a file download request: sender id and name, a summary file name, mime type,
 * count, total size and a per-file list. No constructor or setter assigns the fields, so they keep
 * their defaults unless filled reflectively.
 */
package com.motorola.mobiledesktop.service.beans;

import java.util.List;

public class FileDownRequestInfo {
    /**
     * May be null when unfilled. Nothing ties its size to fileCount, which is stored separately.
     */
    private List<FileInfo> file;
    private int fileCount;
    private String fileName;
    private String id;
    private String mimeType;
    private String senderId;
    private String senderName;
    private long totalSize;

    /**
     * Per-file entry that exposes only name; dir, index, mimeType and size are held but never read
     * here.
     */
    public static class FileInfo {
        private boolean dir;
        private int index;
        private String mimeType;
        private String name;
        private long size;

        public String getName() {
            return this.name;
        }
    }

    public List<FileInfo> getFile() {
        return this.file;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public long getTotalSize() {
        return this.totalSize;
    }
}
