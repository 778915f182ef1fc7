/*
 * Represents a file on a remote RDP file system as a java.io.File whose paths look like
 * /RDP:/FILESYSTEM/0/dir/file. Static helpers split such a path into a device id and a relative
 * path. Metadata comes from the RdpEfsManager singleton lazily: basic info (times, attributes,
 * existence) and standard info (size, directory flag) are each fetched on first use and cached
 * under their own lock, unless the attribute-taking constructor supplies them. All streams share
 * one remote handle, opened by the first stream and closed when the open-stream count returns to
 * zero. Several File methods still delegate to java.io.File.
 */
package com.motorola.mobiledesktop.efs;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.motorola.mobiledesktop.StringUtils4;

import com.motorola.mobiledesktop.RdpFile;
import com.motorola.mobiledesktop.RdpFileInputStream;
import com.motorola.mobiledesktop.RdpFileOutputStream;


import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.nio.file.InvalidPathException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.LogFormatter;

public class EfsFile extends File implements RdpFile {
    private static final String TAG = "RdpFile";
    /**
     * Bit masks tested against mFileAttributes with &; canWrite, isHidden and the directory checks
     * each test one bit.
     */
    private static final long FILE_ATTRIBUTE_READONLY = 1;
    private static final long FILE_ATTRIBUTE_HIDDEN = 2;
    private static final long FILE_ATTRIBUTE_SYSTEM = 4;
    private static final long FILE_ATTRIBUTE_DIRECTORY = 16;
    private static final long FILE_ATTRIBUTE_ARCHIVE = 32;
    private static final long FILE_ATTRIBUTE_NORMAL = 128;
    /**
     * Stays -1 when the path has no device segment, since getDeviceId(String) returns -1 then.
     */
    private int mDeviceId = -1;
    /**
     * Remote handle shared by every stream of this object; -1 means no handle is held.
     */
    private int mFileId = -1;
    private String mRelatePath;
    private String mPath;
    private String mName;
    /**
     * Streams created on the current handle; close releases the handle when this count drops to
     * zero.
     */
    private int mOpenedCount = 0;
    /**
     * Set when the relative path is empty, so getParent reports no parent.
     */
    private boolean mIsDeviceRootPath = false;

    private RdpEfsManager mRdpEfsManager;
    private long mCreationTime;
    private long mLastWriteTime;
    private  long mLastAccessTime;
    private  long mChangeTime;
    private long mFileAttributes;
    private long mAllocationSize;
    private boolean mIsDirectory;
    private boolean mIsExist = false;
    /**
     * Once set, fetchBasicInfoIfNeeded skips the remote call; the attribute constructor or a
     * successful fetch sets it.
     */
    private boolean mIsBasicInfoFetched;
    private boolean mIsStandInfoFetched;

    /**
     * Basic and standard info updates use separate locks, and both write mIsDirectory.
     */
    private Object mBasicInfoLock = new Object();
    private Object mStandardInfoLock = new Object();

    private static final String RDP_FS_PREFIX = "/RDP:/FILESYSTEM";
    // /RDP:/FILESYSTEM/0/
    private static final String RDP_FS_PATTERN_STRING = RDP_FS_PREFIX + "/[0-9]+/*";

    /**
     * Finds the first /RDP:/FILESYSTEM/digits segment anywhere in path. The prefix holds no
     * digits, so the first digit run inside the match is the id: /RDP:/FILESYSTEM/12/a gives 12. A
     * path without the segment gives -1.
     */
    public static int getDeviceId(String path) {
        Pattern fsPattern = Pattern.compile(RDP_FS_PATTERN_STRING);
        Matcher matcher = fsPattern.matcher(path);
        if (matcher.find()) {
            String fs = matcher.group();
            Pattern numPattern = Pattern.compile("[0-9]+");
            Matcher numMatcher = numPattern.matcher(fs);
            if (numMatcher.find()) {
                String strId = numMatcher.group();
                // A digit run too long for an int makes parseInt throw NumberFormatException.
                return Integer.parseInt(strId);
            }
        }
        return -1;
    }

    /**
     * strip RDP_FS_PREFIX and device id from path
     * @param path the path before convert
     * @return the path after convert.
     * For example, input /RDP:/FILESYSTEM/0/dir/sub/file
     *       answer dir/sub/file
     */
    public static String getRelatedPath(String path) {
        return path.replaceFirst(RDP_FS_PATTERN_STRING, "");
    }

    /**
     * Checks only the prefix; a path without a device number still passes.
     */
    public static boolean isRdpFs(@NonNull String path) {
        return path.startsWith(RDP_FS_PREFIX);
    }

    /**
     * getPath(0, "dir/file") gives /RDP:/FILESYSTEM/0/dir/file; an empty relatePath leaves a
     * trailing slash, which initPath strips.
     */
    public static String getPath(int deviceId, @NonNull String relatePath) {
        return RDP_FS_PREFIX + "/" + deviceId + "/" + relatePath;
    }

    /**
     * Has no trailing slash, so callers append "/" themselves.
     */
    private static String getRootPath(int deviceId) {
        return RDP_FS_PREFIX + "/" + deviceId;
    }

    private void checkPath(String path) {
        if (!isRdpFs(path)) {
            throw new InvalidPathException(path, "need an RDP FS absolute path");
        }
    }

    /**
     * The device id is parsed from the raw path, then initPath normalizes it and throws
     * InvalidPathException for a non-RDP path. Nothing is fetched here, so the first metadata
     * query goes to the manager.
     */
    public EfsFile(@NonNull String path) {
        super(path);
        mDeviceId = getDeviceId(path);
        init();
        initPath(path);

        // log for debug
        LogFormatter.appendAndLog(LogFormatter.begin("device id: ").append(mDeviceId).append(" rel path: "),
                mRelatePath, TAG);
    }

    /**
     * super gets parent and child as given, while mPath is rebuilt under the device root: a null
     * or empty parent gives /RDP:/FILESYSTEM/0/child. The supplied attributes mark both caches as
     * fetched, so later queries skip the manager.
     */
    public EfsFile(int deviceId, @Nullable String parent, @NonNull String child, long creationTime,
                   long lastAccessTime, long lastWriteTime, long changeTime, long allocationSize,
                   long fileAttributes) {
        super(parent, child);
        init();
        String path;
        if (TextUtils.isEmpty(parent)) {
            path = LogFormatter.appendToString(new StringBuilder(), getRootPath(deviceId), "/", child);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(getRootPath(deviceId)).append("/").append(parent).append("/");
            path = builder.append(child).toString();
        }
        if (!isRdpFs(path)) {
            throw new InvalidPathException(path, "need an RDP FS absolute path");
        }
        // The id comes from the argument rather than from parsing the built path.
        mDeviceId = deviceId;

        initPath(path);
        updateAttrs(creationTime, lastAccessTime, lastWriteTime, changeTime, allocationSize,
            fileAttributes);
    }

    private void init() {
        mRdpEfsManager = RdpEfsManager.InstanceHolder.INSTANCE;
    }

    /**
     * Strips one trailing slash, so an empty path makes charAt throw
     * StringIndexOutOfBoundsException. The name is the last relative segment: dir/sub/file gives
     * file, file gives file, and the device root gives the empty string.
     */
    private void initPath(String path) {
        if (path.charAt(path.length() - 1) == '/') {
            mPath = path.substring(0, path.length() - 1);
        } else {
            mPath = path;
        }
        checkPath(mPath);

        mRelatePath = getRelatedPath(mPath);
        if (TextUtils.isEmpty(mRelatePath)) {
            mRelatePath = "";
            mIsDeviceRootPath = true;
        }

        int index = mRelatePath.lastIndexOf('/');
        if (index == -1) {
            mName = mRelatePath;
        } else {
            mName = mRelatePath.substring(index + 1);
        }
    }

    private void updateAttrs(long creationTime, long lastAccessTime, long lastWriteTime,
      long changeTime, long allocationSize, long fileAttributes) {
        updateBasicInfo(creationTime, lastAccessTime, lastWriteTime, changeTime, fileAttributes);
        // Must follow updateBasicInfo, because the directory flag is read from mFileAttributes,
        // which that call has just stored.
        updateStandardInfo(allocationSize, (mFileAttributes & FILE_ATTRIBUTE_DIRECTORY) != 0);
    }

    private void updateBasicInfo(long creationTime, long lastAccessTime, long lastWriteTime,
      long changeTime, long fileAttributes) {
        synchronized (mBasicInfoLock) {
            this.mCreationTime = creationTime;
            this.mLastWriteTime = lastWriteTime;
            this.mLastAccessTime = lastAccessTime;
            this.mChangeTime = changeTime;
            this.mFileAttributes = fileAttributes;
            // For example, attributes 0x10 or 0x30 mark a directory, and 0x20 does not.
            mIsDirectory = ((mFileAttributes & FILE_ATTRIBUTE_DIRECTORY) != 0);
            if ((mFileAttributes & FILE_ATTRIBUTE_HIDDEN) != 0) {
                MotoDesktopLog.warn(TAG, "hidden file, attr: " + this.mFileAttributes);
            }
            // Any basic info received counts as proof of existence.
            mIsExist = true;
            mIsBasicInfoFetched = true;
        }
    }

    private void updateStandardInfo(long allocationSize, boolean isDirectory) {
        synchronized (mStandardInfoLock) {
            this.mAllocationSize = allocationSize;
            this.mIsDirectory = isDirectory;
            mIsStandInfoFetched = true;
        }
    }

    /**
     * On a null result only mIsExist is cleared; the fetched flag stays false, so the next query
     * asks the manager again and the other cached fields keep their old values.
     */
    private void fetchBasicInfo(boolean force) {
        if (force || !mIsBasicInfoFetched) {
            BasicInfo basicInfo = mRdpEfsManager.getBasicInfo(mDeviceId, mRelatePath);
            if (null != basicInfo) {
                updateBasicInfo(basicInfo.getCreationTime(),
                                basicInfo.getLastAccessTime(),
                                basicInfo.getLastWriteTime(),
                                basicInfo.getChangeTime(),
                                basicInfo.getFileAttributes());
            } else {
                mIsExist = false;
            }
        }
    }

    private void fetchBasicInfoIfNeeded() {
        fetchBasicInfo(false);
    }

    private void fetchStandardInfo(boolean force) {
      if (force || !mIsStandInfoFetched) {
        // A null result leaves the size and flag untouched and the info unfetched, so the next
        // call retries.
        EfsFileStandardInfo standardInfo = RdpEfsManager.InstanceHolder.INSTANCE.getStandardInfo(mDeviceId, mRelatePath);
        if (null != standardInfo) {
          updateStandardInfo(
            standardInfo.getAllocationSize(),
            standardInfo.isDirectory());
        }
      }
    }

  private void fetchStandardInfoIfNeeded() {
      fetchStandardInfo(false);
  }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getRelatePath() {
        return mRelatePath;
    }

    /**
     * Returns the RDP path, not the path string java.io.File was built with.
     */
    @NonNull
    @Override
    public String getPath() {
        return mPath;
    }

    /**
     * Opens only while no handle is held; the last stream's close releases it, so a later stream
     * opens the file again. Write access is requested unless the read-only bit is set. If the
     * open yields -1, the stream factories below return null.
     */
    private void ensureOpen() {
        if (mFileId == -1) {
            mFileId = mRdpEfsManager.openFile(mDeviceId, mRelatePath, canWrite());
        }
    }

    /**
     * The count rises only when a handle exists; with mFileId at -1 this returns null and the
     * count is unchanged.
     */
    private EfsInputStream newEfsFileInputStream() {
        if (mFileId != -1) {
            mOpenedCount ++;
            return new EfsInputStream(this);
        }
        return null;
    }

    private EfsOutputStream newEfsFileOutputStream() {
        if (mFileId != -1) {
            mOpenedCount ++;
            return new EfsOutputStream(this);
        }
        return null;
    }

    /**
     * synchronized so that opening the handle, counting streams and closing stay consistent across
     * threads.
     */
    public synchronized EfsInputStream openEfsFileInputStream() {
        ensureOpen();
        return newEfsFileInputStream();
    }

    public synchronized EfsOutputStream openEfsFileOutputStream() {
        // A read-only file returns null before any handle is opened.
        if (!canWrite()) return null;
        ensureOpen();
        return newEfsFileOutputStream();
    }

    private void doClose() {
        mRdpEfsManager.closeFile(mDeviceId, mFileId);
    }

    /**
     * Calling this with no stream open takes the count to -1, so the handle is not closed and
     * later calls keep missing zero.
     */
    public synchronized void close() {
        if (--mOpenedCount == 0) {
            doClose();
            mFileId = -1;
        }
    }

    @Override
    public boolean canRead() {
        return super.canRead();
    }

    @Override
    public boolean canWrite() {
        // If the file was never found, the attributes stay 0 and it reports writable; an attribute
        // value of 1 reports read-only.
        fetchBasicInfoIfNeeded();

        return (mFileAttributes & FILE_ATTRIBUTE_READONLY) == 0;
    }

    @Override
    public boolean canExecute() {
        return super.canExecute();
    }

    @NonNull
    @Override
    public String getName() {
        return mName;
    }

    @NonNull
    @Override
    public String getAbsolutePath() {
        return mPath;
    }

    @NonNull
    @Override
    public File getAbsoluteFile() {
        return super.getAbsoluteFile();
    }

    @Nullable
    @Override
    public String getParent() {
        // For relative path dir/sub/file this returns /RDP:/FILESYSTEM/0/dir/sub; for file it
        // returns /RDP:/FILESYSTEM/0.
        if (mIsDeviceRootPath) {
            return null;
        }

        int index = mRelatePath.lastIndexOf("/");
        if (index == -1) {
            return getRootPath(mDeviceId);
        } else {
            String parentRelateRath = mRelatePath.substring(0, index);
            return LogFormatter.appendToString(new StringBuilder(), getRootPath(mDeviceId), "/",
                    parentRelateRath);
        }
    }

    @Nullable
    @Override
    public File getParentFile() {
        String parent = getParent();
        if (parent != null) {
            // The parent is rebuilt from its path string, so its metadata is fetched lazily on
            // first query.
            return new EfsFile(parent);
        }
        return null;
    }

    @Override
    public boolean isAbsolute() {
        // checkPath already forced mPath to start with the RDP prefix.
        return true;
    }

    @NonNull
    @Override
    public URI toURI() {
        return super.toURI();
    }

    @NonNull
    @Override
    public String getCanonicalPath() throws IOException {
        return super.getCanonicalPath();
    }

    @NonNull
    @Override
    public File getCanonicalFile() throws IOException {
        return super.getCanonicalFile();
    }

    @Override
    public boolean exists() {
        // Once true it is cached and not asked again; while false, each call asks the manager
        // again.
        fetchBasicInfoIfNeeded();
        return mIsExist;
    }

    @Override
    public boolean isDirectory() {
        fetchBasicInfoIfNeeded();
        return mIsDirectory;
    }

    @Override
    public boolean isFile() {
      // The negation of the cached directory flag, so a file that was never found also reports
      // true here.
      fetchBasicInfoIfNeeded();
      return !mIsDirectory;
    }

    @Override
    public boolean isHidden() {
      fetchBasicInfoIfNeeded();
      return (mFileAttributes & FILE_ATTRIBUTE_HIDDEN) != 0;
    }

    @Override
    public long lastModified() {
      fetchBasicInfoIfNeeded();
      // Returns the write time as the manager delivered it, without conversion.
      return mLastWriteTime;
    }

    @Override
    public long length() {
        // The allocation size from standard info; 0 if that info was never received.
        fetchStandardInfoIfNeeded();
        return mAllocationSize;
    }

    @Override
    public boolean createNewFile() {
        // Manager calls here, as in mkdir, delete and renameTo, return 0 on success.
        return mRdpEfsManager.createFile(mDeviceId, mRelatePath) == 0;
    }

    @Override
    public boolean delete() {
        // A read-only file is refused without a remote call.
        if (!canWrite()) {
            return false;
        }
        return mRdpEfsManager.delete(mDeviceId, mRelatePath) == 0;
    }

    @Override
    public void deleteOnExit() {
        super.deleteOnExit();
    }

    @Nullable
    @Override
    public String[] list() {
        // Goes through java.io.File on the constructor's path string, while listFiles() asks the
        // manager.
        return super.list();
    }

    @Nullable
    @Override
    public String[] list(@Nullable FilenameFilter filter) {
        return super.list(filter);
    }

    @Nullable
    @Override
    public File[] listFiles() {
        return mRdpEfsManager.listFiles(mDeviceId, mRelatePath);
    }

    @Nullable
    @Override
    public File[] listFiles(@Nullable FilenameFilter filter) {
        return super.listFiles(filter);
    }

    @Nullable
    @Override
    public File[] listFiles(@Nullable FileFilter filter) {
        return super.listFiles(filter);
    }

    @Override
    public boolean mkdir() {
        return mRdpEfsManager.createDirectory(mDeviceId, mRelatePath) == 0;
    }

    @Override
    public boolean mkdirs() {
        // Creates each prefix in turn: relative path a/b creates ./a and then ./a/b, and segments
        // equal to . are skipped.
        String relatePath = mRelatePath;
        String[] pathArray = relatePath.split("/");
        if (pathArray != null) {
            String absolutePath = ".";
            for(String name : pathArray) {
                if (".".compareTo(name) != 0) {
                    absolutePath = StringUtils4.concat(absolutePath, "/", name);
                    int ret = mRdpEfsManager.createDirectory(mDeviceId, absolutePath);
                    // an already existing directory is not an error
                    if (ret !=0 && ret != 0xc0000035) {
                        return false;
                    }
                }
            }
        }
      return true;
    }

    @Override
    public boolean renameTo(@NonNull File dest) {
        // Only dest's name is used, so the file stays in its own parent: relative path dir/old
        // with dest named new renames it to dir/new.
        String destRdpFsPath = getParent() + "/" + dest.getName();
        return mRdpEfsManager.renameFile(
          mDeviceId,
          mRelatePath,
          getRelatedPath(destRdpFsPath)) == 0;
    }

    @Override
    public boolean setLastModified(long time) {
        return super.setLastModified(time);
    }

    @Override
    public boolean setReadOnly() {
        return super.setReadOnly();
    }

    @Override
    public boolean setWritable(boolean writable, boolean ownerOnly) {
        return super.setWritable(writable, ownerOnly);
    }

    @Override
    public boolean setWritable(boolean writable) {
        return super.setWritable(writable);
    }

    @Override
    public boolean setReadable(boolean readable, boolean ownerOnly) {
        return super.setReadable(readable, ownerOnly);
    }

    @Override
    public boolean setReadable(boolean readable) {
        return super.setReadable(readable);
    }

    @Override
    public boolean setExecutable(boolean executable, boolean ownerOnly) {
        return super.setExecutable(executable, ownerOnly);
    }

    @Override
    public boolean setExecutable(boolean executable) {
        return super.setExecutable(executable);
    }

    @Override
    public int compareTo(@NonNull File pathname) {
        return super.compareTo(pathname);
    }

    @Override
    public long getTotalSpace() {
        return super.getTotalSpace();
    }

    @Override
    public long getFreeSpace() {
        return super.getFreeSpace();
    }

    @Override
    public long getUsableSpace() {
        return super.getUsableSpace();
    }

    /**
     * Returns null when no handle is held; otherwise returns the bytes the manager reads at
     * offset.
     */
    public byte[] read(long offset, int length) {
        if (mFileId == -1) {
            MotoDesktopLog.error(TAG, "rdp file isn't opened or open failed!");
            return null;
        }
        byte[] data = mRdpEfsManager.readFile(mDeviceId, mFileId, offset, length);
        return data;
    }

    public int write(byte[] bytes, int offset, long fileOffset, int length) {
        // Passes the current handle and returns the byte count the manager reports.
        int bytesWriteNum = mRdpEfsManager.writeFile(mDeviceId, mFileId, bytes, offset, fileOffset, length);
        return bytesWriteNum;
    }

    /**
     * RdpFile entry points that delegate to the Efs stream factories and return null when no
     * stream can be made.
     */
    @Override
    public RdpFileInputStream openInputStream() {
        return openEfsFileInputStream();
    }

    @Override
    public RdpFileOutputStream openOutputStream() {
        return openEfsFileOutputStream();
    }
}
