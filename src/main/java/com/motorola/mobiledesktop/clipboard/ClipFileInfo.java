package com.motorola.mobiledesktop.clipboard;

/**
 * One file of a clipboard copied on the PC (RDP clipboard file list): the clip data it belongs to,
 * its index in that list, its name, size in bytes and file attributes as the PC reported them.
 * clipDataId 0 or fileIndex -1 mean no valid file.
 */
public final class ClipFileInfo {
    public final int clipDataId;
    public final int fileIndex;
    public final String name;
    public final long size;
    public final int attr;

    public ClipFileInfo(int clipDataId, int fileIndex, String name, long size, int attr) {
        this.clipDataId = clipDataId;
        this.fileIndex = fileIndex;
        this.name = name;
        this.size = size;
        this.attr = attr;
    }

    @Override
    public final String toString() {
        return "ClipFileInfo{clipDataId=" + this.clipDataId + ", fileIndex=" + this.fileIndex + ", name=" + this.name + ", size=" + this.size + ", attr=" + this.attr + '}';
    }
}
