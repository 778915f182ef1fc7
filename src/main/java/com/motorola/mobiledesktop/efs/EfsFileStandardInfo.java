/*
 * Holds a remote file's allocation size and directory flag. EfsFile caches both from
 * RdpEfsManager.getStandardInfo, and its length method returns the size.
 */
package com.motorola.mobiledesktop.efs;

public class EfsFileStandardInfo {
    private long mAllocationSize;
    private boolean mIsDirectory;

    public EfsFileStandardInfo(long allocationSize, boolean isDir) {
        mAllocationSize = allocationSize;
        mIsDirectory = isDir;
    }

    public long getAllocationSize() {
        return mAllocationSize;
    }

    public boolean isDirectory() {
        return mIsDirectory;
    }
}
