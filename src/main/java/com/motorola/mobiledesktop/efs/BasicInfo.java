/*
 * Holds the timestamps and attribute bits of one remote file, set once in the constructor. EfsFile
 * copies these five values into its own cache after RdpEfsManager.getBasicInfo returns them.
 */
package com.motorola.mobiledesktop.efs;

public class BasicInfo {
    private long mCreationTime;
    private long mLastAccessTime;
    private long mLastWriteTime;
    private long mChangeTime;
    /**
     * Attribute bits that EfsFile tests with its FILE_ATTRIBUTE masks.
     */
    private long mFileAttributes;

    public BasicInfo(long cTime, long lastAccessTime, long lastWriteTime, long changeTime,
                     long fileAttrs) {
        mCreationTime = cTime;
        mLastAccessTime = lastAccessTime;
        mLastWriteTime = lastWriteTime;
        mChangeTime = changeTime;
        mFileAttributes = fileAttrs;
    }

    public long getChangeTime() {
        return mChangeTime;
    }

    public long getCreationTime() {
        return mCreationTime;
    }

    public long getFileAttributes() {
        return mFileAttributes;
    }

    public long getLastAccessTime() {
        return mLastAccessTime;
    }

    public long getLastWriteTime() {
        return mLastWriteTime;
    }
}
