/*
 * Bridges the phone clipboard and a remote PC clipboard reached through native methods, in both
 * directions. Native callbacks arrive as IRemoteClipboardListener and clipboard-change calls. Most
 * of them become numbered messages on a MessageHandler, which then changes text, the remote file
 * list, pull requests and file writing on a single looper, in posting order. Pulling the PC's
 * files keeps one PullRequest per request id and one FilePersist per file id. When a request ends,
 * its persists are closed, and on failure their files are deleted. For the other direction,
 * copyFileUris keeps phone file streams open under file ids for the PC's lock, data and unlock
 * requests. Opening remote clipboard files is reference-counted per clip data id.
 */
package com.motorola.mobiledesktop.clipboard;

import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.desktop.panel.TaskBarPanel;
import com.motorola.mobiledesktop.notification.DesktopNotificationManager;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton reached through getInstance. The handler and handlerThread fields must be set before
 * native callbacks arrive, because nearly every callback posts to the handler, and uninit quits
 * that thread's looper.
 */
public class RdpClipboardManager implements IRemoteClipboardListener, ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    public static volatile RdpClipboardManager instance;
    /**
     * Guarded by synchronizing on the list itself; it is iterated on the handler thread in 1001
     * and in notifyClipboardDataChanged.
     */
    public ArrayList<IClipboardListener> listeners;
    public Context context;
    /**
     * While false, isValidClipFile rejects every file, so opening and closing remote clipboard
     * files fail. uninit sets it back to false.
     */
    public boolean registered = false;
    public HandlerThread handlerThread;
    public MessageHandler handler;
    /**
     * Text last exchanged in either direction. onPrimaryClipChanged skips a clip equal to it, so
     * text that just came from the PC is not sent back. It is cleared when files or other
     * clipboard types arrive, so copying the same text again is sent.
     */
    public String lastText = "";
    /**
     * Serializes open and close of remote clipboard files, keeping clipFileRefs and lockedClipData
     * in step with the native lock.
     */
    public final Object lock = new Object();
    /**
     * The PC's current file list. It is replaced whole by message 1002 and cleared when text or
     * another clipboard type arrives. Access is synchronized on the list.
     */
    public final ArrayList<ClipFileInfo> clipFiles = new ArrayList<>();
    /**
     * Copy of clipFiles taken at the first open of a clip data id. It keeps that clip's files
     * valid after the PC replaces the live list, and is dropped at the last close.
     */
    public final ConcurrentHashMap<Integer, List<ClipFileInfo>> lockedClipData = new ConcurrentHashMap<>();
    /**
     * One ref per clip data id: the native lock id and the number of opens not yet closed.
     */
    public final ConcurrentHashMap<Integer, ClipFileRef> clipFileRefs = new ConcurrentHashMap<>();
    /**
     * Active pulls by request id. A request found here gets listener callbacks; once
     * finishPullRequest removes it, later messages for that id reach no listener.
     */
    public final ConcurrentHashMap<Integer, PullRequest> pullRequests = new ConcurrentHashMap<>();
    /**
     * Files announced for a request by message 1003. finishPullRequest uses them to close those
     * file ids' persists.
     */
    public final ConcurrentHashMap<Integer, List<FileInfo2>> pullFileInfos = new ConcurrentHashMap<>();
    /**
     * Destination writers by file id. Message 1007 adds them and closePersist removes them, so
     * each file is closed at most once.
     */
    public final ConcurrentHashMap<Integer, FilePersist> persists = new ConcurrentHashMap<>();
    /**
     * Files currently offered to the PC by copyFileUris, with file id equal to the list index;
     * synchronized on the list.
     */
    public final ArrayList<FileInfo2> pendingClipFiles = new ArrayList<>();
    public final ArrayList<FileInfo2> pendingFileInfos = new ArrayList<>();
    /**
     * Per PC lock id, a copy of pendingClipFiles at lock time. onRequestFileData searches these,
     * and onRequestUnlockData uses them to close streams.
     */
    public final ConcurrentHashMap<Integer, List<FileInfo2>> lockedRequests = new ConcurrentHashMap<>();
    /**
     * Open phone-side streams by file id. The file ids match the FileInfo2 entries of
     * pendingClipFiles.
     */
    public final ConcurrentHashMap<Integer, InputStream> openStreams = new ConcurrentHashMap<>();

    /**
     * File id and byte size. No equals is defined, so list lookups such as
     * pendingClipFiles.contains match the same object only. That holds here because lockedRequests
     * copies the very objects held in pendingClipFiles.
     */
    public static final class FileInfo2 {
        public long size;
        public int fileId;

        public FileInfo2(int fileId, long size) {
            this.fileId = fileId;
            this.size = size;
        }
    }

    /**
     * Receives pull events, always invoked from the handler thread. At the call sites the first
     * int is the request id. Per-file calls pass the file id and destination file next, and
     * progress arguments are percentages from 0 to 100.
     */
    public interface IFilePullingListener {
        void onFilePullingRequestStarted(int i, List<FileInfo2> list);

        void onFilePullingProgress(int i, int i2, File file, long j, int i3);

        void onFilePulled(int i, int i2, File file, long j);

        void onFilePullingFailed(int i, int i2, File file, int i3);

        void onFilePullingRequestProgress(int i, int i2);

        void onFilePullingRequestFinished(int i);

        void onFilePullingRequestFailed(int i, int i2);

        void onFilePullingRequestCanceled(int i);
    }

    /**
     * onTextUpdated receives PC text already cut to 100000 characters. onClipboardDataChanged
     * receives the type 1 from onClipboardTypeUpdated, or arg1 of message 1000.
     */
    public interface IClipboardListener {
        void onTextUpdated(String text);

        void onClipboardDataChanged(int i);
    }

    /**
     * Carries one chunk from the native callback thread to the handler in message 1008. The byte
     * array is passed on as received.
     */
    public final class FileSegment {
        public byte[] data;
        public int fileId;
        public long offset;

        public FileSegment(int fileId, long offset, byte[] data) {
            this.fileId = fileId;
            this.offset = offset;
            this.data = data;
        }
    }

    /**
     * One pull into the directory file. totalBytes is summed in message 1003 and bytesDone grows
     * by each written segment in 1008.
     */
    public final class PullRequest {
        public final File file;
        public final IFilePullingListener listener;
        public long totalBytes;
        public long bytesDone;
        public int progress;

        public PullRequest(File file, IFilePullingListener listener) {
            this.file = file;
            this.listener = listener;
            this.totalBytes = 0;
            this.bytesDone = 0;
        }

        /**
         * Percentage of bytes done. With 250 of 1000 bytes: 250 / 10.0 = 25. Below 100 total bytes
         * it uses integers: 10 of 40 gives 10 * 100 / 40 = 25. Reaching or passing the total pins
         * it at 100, which includes 0 of 0.
         */
        public final void updateProgress() {
            if (bytesDone >= totalBytes) {
                progress = 100;
            } else if (totalBytes == 0) {
                MotoDesktopLog.error("RdpClipboardManager", "total size is 0");
            } else {
                if (totalBytes >= 100) {
                    progress = (int) (bytesDone / (totalBytes / 100.0));
                } else {
                    progress = (int) (bytesDone * 100 / totalBytes);
                }
            }
        }
    }

    /**
     * lockId is the value returned by nativeLockRemoteClipData at the first open; refCount counts
     * opens not yet closed.
     */
    public final class ClipFileRef {
        public int clipDataId;
        public int lockId;
        public int refCount;

        public ClipFileRef() {
        }
    }

    /**
     * Owns the destination of one pulled file. The file is created empty by the constructor; the
     * stream opens lazily on the first segment in 1008, and close is guarded by open.
     */
    public final class FilePersist {
        public File file;
        public FileOutputStream outputStream;
        public long size;
        public String name;
        public boolean open = false;
        public int flags;

        /**
         * Builds a unique destination for the remote name inside targetDir. For a plain file,
         * "dir\a.txt" becomes "dir/a.txt", its directory is created, and if "a.txt" exists the
         * name becomes "a_1.txt", then "a_1_1.txt". A name that resolves outside targetDir throws
         * IOException, and the caller treats that as a failed request.
         */
        public FilePersist(File targetDir, String originName, long totalSize, int flags2) throws IOException {
            this.name = originName.replaceAll("\\\\", "/");
            this.size = totalSize;
            this.flags = flags2;
            int slashIndex = name.lastIndexOf("/");
            // A trailing slash is dropped so that "docs/" yields the entry "docs" and slashIndex
            // points before its last component.
            if (slashIndex == name.length() - 1) {
                this.name = this.name.substring(0, this.name.length() - 1);
                slashIndex = this.name.lastIndexOf("/");
            }
            String extName = "";
            String baseName = this.name;
            int dotIndex = this.name.lastIndexOf(".");
            // An extension is split off only when the dot lies in the last path component and not
            // at the start of the whole name. "a.b/c" has none, and ".profile" keeps its full name
            // as the base.
            if (dotIndex > 0 && dotIndex > slashIndex) {
                baseName = this.name.substring(0, dotIndex);
                extName = this.name.substring(dotIndex);
            }
            this.file = new File(targetDir, this.name);
            // Canonical containment check, so names such as "../x" or absolute-looking paths are
            // refused before anything is created.
            if (!isInsideDir(targetDir, this.file)) {
                throw new IOException("invalid file name: " + originName);
            }
            try {
                // attribute 16 marks a directory entry
                if ((this.flags & 16) != 0) {
                    this.file.mkdirs();
                } else {
                    int slashIndex2 = this.name.lastIndexOf('/');
                    if (slashIndex2 != -1) {
                        new File(targetDir, this.name.substring(0, slashIndex2)).mkdirs();
                    }
                    // Renames until the name is free. Only the base grows, so "a.txt" turns into
                    // "a_1.txt" and the extension stays last.
                    while (this.file.exists()) {
                        baseName = baseName + "_1";
                        this.name = baseName + extName;
                        this.file = new File(targetDir, this.name);
                    }
                    // Checked again because the renamed path is the one actually created.
                    if (!isInsideDir(targetDir, this.file)) {
                        throw new IOException("invalid file name: " + originName);
                    }
                    File parentDir = this.file.getParentFile();
                    if (parentDir != null && parentDir.isDirectory()) {
                        parentDir.mkdirs();
                    }
                    // The file exists from here on even if no segment ever arrives. closePersist
                    // with ok false deletes it again.
                    this.file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            MotoDesktopLog.debug("RdpClipboardManager", "file persist created for " + this.file.getAbsolutePath());
        }

        /**
         * Synchronized on the persist, the same monitor 1008 holds while lazily opening, so a
         * close cannot interleave with that open.
         */
        public final synchronized void close() {
            if (this.open) {
                try {
                    this.outputStream.close();
                    this.open = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps only the application context, since the singleton outlives any caller's context.
     */
    public RdpClipboardManager(Context context2) {
        new IRdpPimaryClipChangedListener.RdpPrimaryClipListener() {
            @Override
            public final void onRdpPrimaryClipChanged() {
                MotoDesktopLog.verbose("RdpClipboardManager", "onRdpPrimaryClipChanged");
                RdpClipboardManager.this.onPrimaryClipChanged();
            }
        };
        this.context = context2.getApplicationContext();
        context2.getSystemService("clipboard");
        this.listeners = new ArrayList<>();
    }

    /**
     * Ends request requestId. It removes the request, then closes every file announced for it;
     * with success false their files are deleted. Files already finished by message 1009 were
     * removed from persists there, so a failure at this point leaves them in place.
     */
    public static void finishPullRequest(RdpClipboardManager manager, int requestId, boolean success) {
        manager.pullRequests.remove(Integer.valueOf(requestId));
        List<FileInfo2> fileInfos = manager.pullFileInfos.remove(Integer.valueOf(requestId));
        if (fileInfos != null && fileInfos.size() > 0) {
            for (FileInfo2 info : fileInfos) {
                manager.closePersist(info.fileId, success);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * stops base "/a/b" from matching "/a/bc". A file equal to the base itself does not match, so
     * a name of "." is refused.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static RdpClipboardManager getInstance(Context context2) {
        if (instance == null) {
            synchronized (RdpClipboardManager.class) {
                if (instance == null) {
                    instance = new RdpClipboardManager(context2);
                }
            }
        }
        return instance;
    }

    /**
     * Clip data id 0 and file index -1 never match, so entries carrying those values are never
     * valid.
     */
    public static boolean containsClipFile(List<ClipFileInfo> list, int clipDataId, int fileIndex) {
        for (ClipFileInfo info : list) {
            if (info.clipDataId != 0 && info.clipDataId == clipDataId
                    && info.fileIndex != -1 && info.fileIndex == fileIndex) {
                return true;
            }
        }
        return false;
    }

    /** The entry of the current file list, or of the locked snapshot of its clip data; null when neither holds it. */
    public final ClipFileInfo getClipFile(int clipDataId, int fileIndex) {
        // The live list is searched first. The locked snapshot is only consulted when the live
        // list has already moved on to other clip data.
        synchronized (this.clipFiles) {
            for (ClipFileInfo info : this.clipFiles) {
                if (info.clipDataId == clipDataId && info.fileIndex == fileIndex) {
                    return info;
                }
            }
        }
        List<ClipFileInfo> locked = this.lockedClipData.get(clipDataId);
        if (locked != null) {
            for (ClipFileInfo info : locked) {
                if (info.fileIndex == fileIndex) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * True only when the entry exists and is still valid. That also requires registered.
     */
    public final boolean hasFile(int clipDataId, int fileIndex) {
        ClipFileInfo info = getClipFile(clipDataId, fileIndex);
        return info != null && isValidClipFile(info);
    }

    /**
     * Runs every state change coming from native callbacks on one looper, so each pull is handled
     * in the order its callbacks posted: started, file inits, segments, file end, request end.
     */
    public final class MessageHandler extends Handler {
        public MessageHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            MotoDesktopLog.verbose("RdpClipboardManager", "handleMessage: " + msg.what);
            switch (msg.what) {
                // Forwards arg1 to the listeners as the clipboard data type.
                case 1000: {
                    RdpClipboardManager.this.notifyClipboardDataChanged(msg.arg1);
                    return;
                }
                // Text from the PC. Anything over 100000 characters is cut to that length, with a
                // toast telling the user.
                case 1001: {
                    String text = (String) msg.obj;
                    if (text.length() > 100000) {
                        text = text.substring(0, 100000);
                        MotoDesktopLog.warn("RdpClipboardManager", "clipboard text is cut");
                        Toast.makeText(RdpClipboardManager.this.context, RdpClipboardManager.this.context.getString(R.string.clipboard_text_cut, new Object[]{100000}), Toast.LENGTH_SHORT).show();
                    }
                    synchronized (RdpClipboardManager.this.listeners) {
                        for (IClipboardListener listener : RdpClipboardManager.this.listeners) {
                            listener.onTextUpdated(text);
                        }
                    }
                    // Set before setPrimaryClip, so the resulting onPrimaryClipChanged finds equal
                    // text and does not send it back to the PC.
                    RdpClipboardManager.this.lastText = text;
                    // The clipboard now holds text, so the file list offered before no longer
                    // applies.
                    synchronized (RdpClipboardManager.this.clipFiles) {
                        RdpClipboardManager.this.clipFiles.clear();
                    }
                    MotoDesktopCoreManager.getInstance(RdpClipboardManager.this.context).setPrimaryClip(ClipData.newPlainText("Remote Clipboard", text));
                    return;
                }
                // New remote file list built by onFileListUpdated. The old list is replaced, while
                // open clip data keep their snapshots in lockedClipData.
                case 1002: {
                    RdpClipboardManager.this.lastText = "";
                    synchronized (RdpClipboardManager.this.clipFiles) {
                        RdpClipboardManager.this.clipFiles.clear();
                        RdpClipboardManager.this.clipFiles.addAll((List<ClipFileInfo>) msg.obj);
                    }
                    return;
                }
                // A pull started. The sizes are added to the request total, so files of 300 and
                // 700 bytes make totalBytes 1000. The listener receives its own copy of the list.
                case 1003: {
                    List<FileInfo2> fileInfos = (List<FileInfo2>) msg.obj;
                    int requestId = msg.arg1;
                    RdpClipboardManager.this.pullFileInfos.put(Integer.valueOf(requestId), fileInfos);
                    PullRequest req = RdpClipboardManager.this.getPullRequest(requestId);
                    if (req != null) {
                        for (FileInfo2 info : fileInfos) {
                            req.totalBytes += info.size;
                        }
                        req.updateProgress();
                    }
                    if (req != null) {
                        ArrayList<FileInfo2> infos = new ArrayList<>();
                        infos.addAll(fileInfos);
                        req.listener.onFilePullingRequestStarted(requestId, infos);
                        return;
                    }
                    return;
                }
                // Request finished: the listener is told first, then the remaining open persists
                // are closed and their files kept.
                case 1004: {
                    int requestId2 = msg.arg1;
                    PullRequest req2 = RdpClipboardManager.this.getPullRequest(requestId2);
                    if (req2 != null) {
                        req2.listener.onFilePullingRequestFinished(requestId2);
                    }
                    RdpClipboardManager.finishPullRequest(RdpClipboardManager.this, requestId2, true);
                    return;
                }
                // Request failed with reason arg2. Persists still open for it are closed and their
                // partial files deleted.
                case 1005: {
                    int requestId3 = msg.arg1;
                    int reason = msg.arg2;
                    PullRequest request = RdpClipboardManager.this.getPullRequest(requestId3);
                    if (request != null) {
                        request.listener.onFilePullingRequestFailed(requestId3, reason);
                    }
                    RdpClipboardManager.finishPullRequest(RdpClipboardManager.this, requestId3, false);
                    return;
                }
                // Request canceled: handled like a failure, so unfinished files are deleted.
                case 1006: {
                    int requestId4 = msg.arg1;
                    PullRequest request2 = RdpClipboardManager.this.getPullRequest(requestId4);
                    if (request2 != null) {
                        request2.listener.onFilePullingRequestCanceled(requestId4);
                    }
                    RdpClipboardManager.finishPullRequest(RdpClipboardManager.this, requestId4, false);
                    return;
                }
                // Registers the persist that onFilePullingInited created on the callback thread.
                // Segments for this file id are handled only after this.
                case 1007: {
                    int fileId = msg.arg1;
                    RdpClipboardManager.this.persists.put(Integer.valueOf(fileId), (FilePersist) msg.obj);
                    return;
                }
                // Writes one segment. The stream opens on the first segment; directory entries
                // (flag 16) never get one.
                case 1008: {
                    int requestId5 = msg.arg1;
                    FileSegment segment = (FileSegment) msg.obj;
                    FilePersist persist = RdpClipboardManager.this.persists.get(Integer.valueOf(segment.fileId));
                    boolean result = true;
                    if (persist != null) {
                        try {
                            synchronized (persist) {
                                if (!persist.open && (persist.flags & 16) == 0) {
                                    try {
                                        persist.outputStream = new FileOutputStream(persist.file);
                                        persist.open = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // A failed open leaves outputStream null, which is handled like an
                            // empty segment.
                            if (persist.outputStream == null || segment.data == null || segment.data.length <= 0) {
                                MotoDesktopLog.error("RdpClipboardManager", "empty segment data!");
                                result = false;
                            } else {
                                persist.outputStream.write(segment.data);
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            MotoDesktopLog.error("RdpClipboardManager", "persis failed" + e2.getMessage());
                            result = false;
                        }
                        // Any write failure ends the whole request. This file is deleted, the
                        // listener gets the file failure and then the request failure (both reason
                        // 4), the request is finished as failed, and the native side is asked to
                        // cancel.
                        if (!result) {
                            MotoDesktopLog.error("RdpClipboardManager", "persist failed for file id: " + segment.fileId);
                            RdpClipboardManager.this.closePersist(segment.fileId, false);
                            int i = segment.fileId;
                            File file = persist.file;
                            PullRequest request3 = RdpClipboardManager.this.getPullRequest(requestId5);
                            if (request3 != null) {
                                request3.listener.onFilePullingFailed(requestId5, i, file, 4);
                            }
                            PullRequest request4 = RdpClipboardManager.this.getPullRequest(requestId5);
                            if (request4 != null) {
                                request4.listener.onFilePullingRequestFailed(requestId5, 4);
                            }
                            RdpClipboardManager.finishPullRequest(RdpClipboardManager.this, requestId5, false);
                            RdpClipboardManager.this.cancelPullRequest(requestId5);
                            return;
                        } else if (persist.size > 0) {
                            int progress = (int) (persist.size >= 100 ? segment.offset / (persist.size / 100.0) : (segment.offset * 100) / persist.size);
                            int totalProgress = progress;
                            int i2 = segment.fileId;
                            File file2 = persist.file;
                            long j = segment.offset;
                            PullRequest request5 = RdpClipboardManager.this.getPullRequest(requestId5);
                            if (request5 != null) {
                                request5.listener.onFilePullingProgress(requestId5, i2, file2, j, totalProgress);
                            }
                            PullRequest req3 = RdpClipboardManager.this.getPullRequest(requestId5);
                            if (req3 != null) {
                                // Request progress counts written bytes: a 250-byte segment of a
                                // 1000-byte request adds 25 points.
                                req3.bytesDone += (long) segment.data.length;
                                req3.updateProgress();
                                PullRequest req4 = RdpClipboardManager.this.getPullRequest(requestId5);
                                if (req4 != null) {
                                    req4.listener.onFilePullingRequestProgress(requestId5, req3.progress);
                                    return;
                                }
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        MotoDesktopLog.error("RdpClipboardManager", "FilePersist not found for file id: " + segment.fileId);
                        return;
                    }
                }
                // File complete: its persist is closed and kept, and removed from persists, so a
                // later request failure no longer deletes it. The listener gets 100 percent and
                // then the pulled file with its full size.
                case 1009: {
                    int requestId6 = msg.arg1;
                    int fileId2 = msg.arg2;
                    FilePersist persist2 = RdpClipboardManager.this.persists.get(Integer.valueOf(fileId2));
                    if (persist2 != null) {
                        RdpClipboardManager.this.closePersist(fileId2, true);
                        File file3 = persist2.file;
                        long j3 = persist2.size;
                        PullRequest request6 = RdpClipboardManager.this.getPullRequest(requestId6);
                        if (request6 != null) {
                            request6.listener.onFilePullingProgress(requestId6, fileId2, file3, j3, 100);
                        }
                        File file4 = persist2.file;
                        long j4 = persist2.size;
                        PullRequest request7 = RdpClipboardManager.this.getPullRequest(requestId6);
                        if (request7 != null) {
                            request7.listener.onFilePulled(requestId6, fileId2, file4, j4);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // One file failed: its partial file is deleted and the listener told with reason
                // 3. The request itself stays active.
                case 1010: {
                    int requestId7 = msg.arg1;
                    int fileId3 = msg.arg2;
                    FilePersist persist3 = RdpClipboardManager.this.persists.get(Integer.valueOf(fileId3));
                    if (persist3 != null) {
                        RdpClipboardManager.this.closePersist(fileId3, false);
                        File file5 = persist3.file;
                        PullRequest request8 = RdpClipboardManager.this.getPullRequest(requestId7);
                        if (request8 != null) {
                            request8.listener.onFilePullingFailed(requestId7, fileId3, file5, 3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Adds the copied-files desktop icon on the current virtual display; clicking it
                // sends a broadcast limited to this package.
                case 1011: {
                    MotoDesktopLog.debug("RdpClipboardManager", "RDP_CLIPBOARD_MSG_ADD_TASK_BAR");
                    Context appContext = RdpClipboardManager.this.context;
                    Intent intent = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
                    intent.setPackage(appContext.getPackageName());
                    MotoDesktopCoreManager.getInstance(appContext).addDesktopIcon("copied_files", ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(appContext).target).displayId, 0, appContext.getString(R.string.notification_copy_files_from_pc), PendingIntent.getBroadcast(appContext, 0, intent, 201326592));
                    // The icon is taken down again 120000 ms (2 minutes) after it was last added.
                    RdpClipboardManager.this.handler.removeMessages(1012);
                    RdpClipboardManager.this.handler.sendEmptyMessageDelayed(1012, 120000);
                    return;
                }
                // Dismisses the desktop notification, as the delayed end of the icon added by
                // 1011.
                case 1012: {
                    MotoDesktopLog.debug("RdpClipboardManager", "RDP_CLIPBOARD_MSG_REMOVE_TASK_BAR");
                    DesktopNotificationManager.getInstance(RdpClipboardManager.this.context.getApplicationContext()).dismiss();
                    return;
                }
                // Shows the task bar tooltip, 30000 ms after a file list arrives.
                case 1013: {
                    MotoDesktopLog.debug("RdpClipboardManager", "RDP_CLIPBOARD_MSG_OPEN_TOOL_TIP");
                    TaskBarPanel.showToolTip(RdpClipboardManager.this.context);
                    return;
                }
                default: {
                    return;
                }
            }
        }
    }

    public native void cancelPullRequest(int i);

    /**
     * Removing before closing makes a repeat call for the same id do nothing. With ok false the
     * partly written file is deleted after its stream closes.
     */
    public final void closePersist(int fileId, boolean ok) {
        FilePersist persist = this.persists.remove(Integer.valueOf(fileId));
        if (persist != null) {
            if (ok) {
                persist.close();
                return;
            }
            persist.close();
            try {
                persist.file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops queued add and remove messages first, so a pending 1011 cannot bring the icon back
     * after it is removed here.
     */
    public final void clearTaskBar() {
        this.handler.removeMessages(1011);
        this.handler.removeMessages(1012);
        TaskBarPanel.dismissToolTip(this.context);
        TaskBarPanel.removeTaskBarIcon(this.context);
    }

    /**
     * Ends one open. Two opens give refCount 2; the first close leaves 1. The second close, seeing
     * 1, unlocks the native clip data, drops the snapshot, decrements to 0 and removes the ref.
     * The count is clamped at 0. Returns false without changing anything for a file that is no
     * longer valid.
     */
    public final boolean closeRemoteClipboardFile(ClipFileInfo fileInfo) {
        synchronized (this.lock) {
            if (!isValidClipFile(fileInfo)) {
                String str = "RdpClipboardManager";
                MotoDesktopLog.error(str, "closeRemoteClipboardFile failed due to a invalid clipboard file: " + fileInfo);
                return false;
            }
            ClipFileRef ref = getClipFileRef(fileInfo.clipDataId);
            if (ref != null && ref.refCount == 1) {
                nativeUnlockRemoteClipData(ref.lockId, ref.clipDataId);
                this.lockedClipData.remove(Integer.valueOf(fileInfo.clipDataId));
            }
            int clipDataId = fileInfo.clipDataId;
            ClipFileRef ref2 = getClipFileRef(clipDataId);
            if (ref2 != null) {
                ref2.refCount--;
                if (ref2.refCount < 0) {
                    ref2.refCount = 0;
                }
            }
            if (ref2 == null || ref2.refCount == 0) {
                this.clipFileRefs.remove(Integer.valueOf(clipDataId));
            }
            return true;
        }
    }

    /**
     * Valid when registered and the entry appears either in the live list or in the locked
     * snapshot of its clip data id. The lock is reentrant, so open and close can call this while
     * holding it.
     */
    public final boolean isValidClipFile(ClipFileInfo fileInfo) {
        int clipDataId = fileInfo.clipDataId;
        int fileIndex = fileInfo.fileIndex;
        if (this.registered) {
            synchronized (this.clipFiles) {
                if (containsClipFile(this.clipFiles, clipDataId, fileIndex)) {
                    return true;
                }
            }
            synchronized (this.lock) {
                if (this.lockedClipData.containsKey(clipDataId)
                        && containsClipFile(this.lockedClipData.get(clipDataId), clipDataId, fileIndex)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls listeners on the calling thread while holding the list's monitor, so a listener must
     * not block on another thread that needs it.
     */
    public final void notifyClipboardDataChanged(int type) {
        synchronized (this.listeners) {
            for (IClipboardListener listener : this.listeners) {
                listener.onClipboardDataChanged(type);
            }
        }
    }

    /**
     * Counts one open of a remote clipboard file. Only the first open of a clip data id locks it
     * natively; a lock id of 0 means failure, and then no ref is created. That first open also
     * snapshots the whole live list. Later opens only raise refCount, e.g. three opens give 3.
     */
    public final boolean openRemoteClipboardFile(ClipFileInfo fileInfo) {
        synchronized (this.lock) {
            if (!isValidClipFile(fileInfo)) {
                MotoDesktopLog.error("RdpClipboardManager", "openRemoteClipboardFile failed due to a invalid clipboard file: " + fileInfo);
                return false;
            }
            ClipFileRef ref = getClipFileRef(fileInfo.clipDataId);
            int lockId;
            // the first opener locks the remote clip data and snapshots the current file list
            if ((ref == null ? 0 : ref.refCount) == 0) {
                lockId = nativeLockRemoteClipData(fileInfo.clipDataId);
                if (lockId == 0) {
                    return false;
                }
                ArrayList<ClipFileInfo> files = new ArrayList<>();
                synchronized (this.clipFiles) {
                    files.addAll(this.clipFiles);
                }
                this.lockedClipData.put(fileInfo.clipDataId, files);
            } else {
                lockId = 0;
            }
            int clipDataId = fileInfo.clipDataId;
            ClipFileRef ref2 = getClipFileRef(clipDataId);
            if (ref2 == null) {
                ref2 = new ClipFileRef();
                ref2.lockId = lockId;
                ref2.clipDataId = clipDataId;
                ref2.refCount = 0;
                this.clipFileRefs.put(clipDataId, ref2);
            }
            ref2.refCount++;
            return true;
        }
    }

    /**
     * Stops the bridge. registered is cleared first, so validity checks fail at once. Quitting the
     * looper discards messages still queued. Output streams of open persists are closed, but their
     * files are kept. Phone-side streams offered to the PC are closed, and both clipboard
     * directions are reset.
     */
    public final void uninit() {
        this.registered = false;
        clearTaskBar();
        deregisterRemoteClipboardListener();
        this.handlerThread.getLooper().quit();
        this.pendingClipFiles.clear();
        this.pendingFileInfos.clear();
        this.lockedRequests.clear();
        this.pullRequests.clear();
        this.pullFileInfos.clear();
        for (Map.Entry<Integer, FilePersist> entry : this.persists.entrySet()) {
            FilePersist persist = entry.getValue();
            try {
                if (persist.open) {
                    FileOutputStream outputStream = persist.outputStream;
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        synchronized (this.openStreams) {
            for (Map.Entry<Integer, InputStream> entry : this.openStreams.entrySet()) {
                InputStream stream = entry.getValue();
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.openStreams.clear();
        }
        this.lastText = "";
        synchronized (this.clipFiles) {
            this.clipFiles.clear();
        }
        synchronized (this.lock) {
            this.lockedClipData.clear();
            this.clipFileRefs.clear();
        }
        MotoDesktopLog.info("RdpClipboardManager", "RdpClipboardManager uninit");
    }

    /**
     * Type 1 notifies listeners directly on the callback thread and leaves the file list
     * untouched. Type 0 is ignored. Any other type clears the text memory and the file list.
     */
    @Override
    public final void onClipboardTypeUpdated(int type) {
        LogFormatter.logValue("onClipboardTypeUpdated: ", type, "RdpClipboardManager");
        if (type == 1) {
            notifyClipboardDataChanged(type);
        } else if (type != 0) {
            this.lastText = "";
            synchronized (this.clipFiles) {
                this.clipFiles.clear();
            }
        }
    }

    /**
     * The PC offers files. Each one becomes a ClipFileInfo whose file index is its array position;
     * sizes and attrs are read at the same indexes as names. The notification is shown again, the
     * task bar icon follows after 5000 ms and the tooltip after 30000 ms.
     */
    @Override
    public final void onFileListUpdated(int clipDataId, String[] names, long[] sizes, int[] attrs) {
        MotoDesktopLog.debug("RdpClipboardManager", "onFileListUpdated clipDataId: " + clipDataId);
        ArrayList<ClipFileInfo> files = new ArrayList<>();
        for (int index = 0; index < names.length; index++) {
            MotoDesktopLog.verbose("RdpClipboardManager",
                    "name: " + names[index] + " size: " + sizes[index] + " attr: " + attrs[index]);
            files.add(new ClipFileInfo(clipDataId, index, names[index], sizes[index], attrs[index]));
        }
        this.handler.sendMessage(Message.obtain(this.handler, 1002, clipDataId, 0, files));
        // An earlier clip's pending removal would otherwise take down this clip's notice.
        this.handler.removeMessages(1012);
        DesktopNotificationManager notificationManager = DesktopNotificationManager.getInstance(this.context.getApplicationContext());
        notificationManager.dismiss();
        notificationManager.show(1);
        this.handler.sendEmptyMessageDelayed(1011, 5000L);
        this.handler.sendEmptyMessageDelayed(1013, 30000L);
    }

    /**
     * Only wraps the chunk; writing happens in message 1008 on the handler thread.
     */
    @Override
    public final void onFilePullingData(int requestId, int fileId, long offset, byte[] data) {
        MotoDesktopLog.debug("RdpClipboardManager",
                "onFilePullingData requestId: " + requestId + " fileId: " + fileId + ", offset: " + offset);
        this.handler.sendMessage(Message.obtain(this.handler, 1008, requestId, 0, new FileSegment(fileId, offset, data)));
    }

    @Override
    public final void onFilePullingFailed(int requestId, int fileId, int reason) {
        MotoDesktopLog.debug("RdpClipboardManager", "onFilePullingFailed requestId: " + requestId + ", file id: " + fileId);
        this.handler.sendMessage(Message.obtain(this.handler, 1010, requestId, fileId));
    }

    @Override
    public final void onFilePullingFinished(int requestId, int fileId) {
        MotoDesktopLog.debug("RdpClipboardManager", "onFilePullingFinished requestId: " + requestId + " fileId: " + fileId);
        this.handler.sendMessage(Message.obtain(this.handler, 1009, requestId, fileId));
    }

    /**
     * Creates the destination on the callback thread and passes it to the handler with message
     * 1007. If there is no request, or the name is refused or cannot be created, the request fails
     * with reason 4 and a cancel is posted behind it.
     */
    @Override
    public final void onFilePullingInited(int requestId, String fileName, int fileId, long fileSize, int attrs) {
        MotoDesktopLog.debug("RdpClipboardManager",
                "onFilePullingInited requestId: " + requestId + " fileName: " + fileName + " fileId: " + fileId + " fileSize: " + fileSize);
        PullRequest request = getPullRequest(requestId);
        FilePersist persist;
        if (request != null) {
            try {
                persist = new FilePersist(request.file, fileName, fileSize, attrs);
            } catch (IOException e) {
                e.printStackTrace();
                persist = null;
            }
        } else {
            MotoDesktopLog.error("RdpClipboardManager", "didn't find pull request for request: " + requestId);
            persist = null;
        }
        if (persist != null) {
            this.handler.sendMessage(Message.obtain(this.handler, 1007, fileId, 0, persist));
        } else {
            MotoDesktopLog.error("RdpClipboardManager", "onFilePullingInited - filePersist is null, target folder changed");
            this.handler.sendMessage(Message.obtain(this.handler, 1005, requestId, 4));
            // Posted rather than called, so the failure message queued just above is handled
            // first.
            this.handler.post(() -> cancelPullRequest(requestId));
        }
    }

    @Override
    public final void onFilePullingRequestCanceled(int requestId) {
        LogFormatter.logValue("onFilePullingRequestCanceled requestId: ", requestId, "RdpClipboardManager");
        // Only posts message 1006; the listener and the cleanup run on the handler.
        this.handler.sendMessage(Message.obtain(this.handler, 1006, requestId, 0));
    }

    @Override
    public final void onFilePullingRequestFailed(int requestId, int reason) {
        LogFormatter.logValue("onFilePullingRequestFailed requestId: ", requestId, "RdpClipboardManager");
        // The native reason is not passed on: listeners always receive 3 here.
        this.handler.sendMessage(Message.obtain(this.handler, 1005, requestId, 3));
    }

    @Override
    public final void onFilePullingRequestFinished(int requestId) {
        LogFormatter.logValue("onFilePullingRequestFinished requestId: ", requestId, "RdpClipboardManager");
        this.handler.sendMessage(Message.obtain(this.handler, 1004, requestId, 0));
    }

    /**
     * Only ids and sizes are kept; names are logged. Message 1003 adds the sizes to the request
     * total.
     */
    @Override
    public final void onFilePullingRequestStarted(int requestId, int[] fileIds, String[] names, long[] sizes) {
        MotoDesktopLog.debug("RdpClipboardManager", "onFilePullingRequestStarted");
        ArrayList<FileInfo2> infos = new ArrayList<>();
        for (int index = 0; index < fileIds.length; index++) {
            MotoDesktopLog.verbose("RdpClipboardManager",
                    "file info: id: " + fileIds[index] + " name: " + names[index] + " size: " + sizes[index]);
            infos.add(new FileInfo2(fileIds[index], sizes[index]));
        }
        this.handler.sendMessage(Message.obtain(this.handler, 1003, requestId, 0, infos));
    }

    /**
     * Sends local text to the PC. Only the first item's text counts, and empty text or text equal
     * to lastText is skipped. An item holding only a uri sends nothing.
     */
    @Override
    public final void onPrimaryClipChanged() {
        MotoDesktopLog.verbose("RdpClipboardManager", "onPrimaryClipChanged");
        ClipData data = MotoDesktopCoreManager.getInstance(this.context).getPrimaryClip();
        ClipDescription description = MotoDesktopCoreManager.getInstance(this.context).getPrimaryClipDescription();
        if (data != null && description != null) {
            description.getMimeType(0);
            ClipData.Item item = data.getItemAt(0);
            MotoDesktopLog.debug("RdpClipboardManager", "clipDescription: " + description + " item" + item);
            if (item != null) {
                String text;
                if (item.getText() == null) {
                    text = null;
                } else {
                    text = item.getText().toString();
                }
                if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, this.lastText)) {
                    this.lastText = text;
                    updateLocalClipboardText(text);
                }
            }
        }
    }

    /**
     * Serves a PC read from a phone file offered by copyFileUris. The file id is looked up in the
     * locked snapshots, then read from its stream's channel at offset. At most 1048576 bytes are
     * read: a request of 3000000 returns 1048576. Any exception, including a missing stream,
     * reports failure to the native side.
     */
    @Override
    public final void onRequestFileData(int fileId, int requestId, long offset, long length) {
        MotoDesktopLog.debug("RdpClipboardManager", "onRequestFileData");
        Iterator<Map.Entry<Integer, List<FileInfo2>>> iterator = this.lockedRequests.entrySet().iterator();
        FileInfo2 target = null;
        while (iterator.hasNext()) {
            for (FileInfo2 info : iterator.next().getValue()) {
                if (info.fileId == fileId) {
                    target = info;
                    break;
                }
            }
        }
        try {
            int id = target.fileId;
            FileInputStream stream = (FileInputStream) this.openStreams.get(id);
            if (stream == null) {
                throw new FileNotFoundException();
            }
            FileChannel channel = stream.getChannel();
            int bufferSize;
            if (length > 1048576L) {
                bufferSize = 1048576;
                MotoDesktopLog.warn("RdpClipboardManager", "request data larger than max file buffer, dataSize: " + length);
            } else {
                bufferSize = (int) length;
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            channel.position(offset);
            int read = channel.read(buffer);
            byte[] data = buffer.array();
            // A short read is trimmed to the bytes actually read. At end of file read is -1, the
            // array allocation throws, and the request is reported as failed.
            if (bufferSize != read) {
                data = new byte[read];
                System.arraycopy(buffer.array(), 0, data, 0, read);
            }
            onLocalFileDataFetched(fileId, requestId, data);
        } catch (Exception e) {
            e.printStackTrace();
            onLocalFileDataFetchFailed(fileId, requestId);
        }
    }

    /**
     * Pins the current offer under lockId so data requests keep working after a new copyFileUris.
     * Nothing is recorded when nothing is offered.
     */
    @Override
    public final void onRequestLockData(int lockId) {
        MotoDesktopLog.debug("RdpClipboardManager", "onRequestLockData");
        synchronized (this.pendingClipFiles) {
            if (this.pendingClipFiles.size() > 0) {
                ArrayList<FileInfo2> files = new ArrayList<>();
                files.addAll(this.pendingClipFiles);
                this.lockedRequests.put(lockId, files);
            }
        }
    }

    /**
     * Releases a lock. Streams of files no longer offered are closed and removed; an unknown lock
     * id does nothing.
     */
    @Override
    public final void onRequestUnlockData(int lockId) {
        MotoDesktopLog.debug("RdpClipboardManager", "onRequestUnlockData");
        List<FileInfo2> infos = this.lockedRequests.remove(Integer.valueOf(lockId));
        if (infos == null) {
            return;
        }
        for (FileInfo2 info : infos) {
            // Streams of files that are still offered stay open for a later paste.
            synchronized (this.pendingClipFiles) {
                if (this.pendingClipFiles.contains(info)) {
                    continue;
                }
            }
            InputStream stream = this.openStreams.remove(Integer.valueOf(info.fileId));
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts message 1001 and dismisses the notification, since the clipboard now holds text.
     */
    @Override
    public final void onTextUpdated(String text) {
        MotoDesktopLog.debug("RdpClipboardManager", "onTextUpdated");
        this.handler.sendMessage(Message.obtain(this.handler, 1001, text));
        DesktopNotificationManager.getInstance(this.context.getApplicationContext()).dismiss();
    }

    /**
     * Returns the lock id; 0 is treated as failure by openRemoteClipboardFile.
     */
    private native int nativeLockRemoteClipData(int clipDataId);

    /**
     * Called from closeRemoteClipboardFile with the lock id stored at the first open.
     */
    private native boolean nativeUnlockRemoteClipData(int lockId, int clipDataId);

    public native void deregisterRemoteClipboardListener();

    /**
     * Lookup in the concurrent map, so it works from both callback and handler threads.
     */
    public final PullRequest getPullRequest(int requestId) {
        return this.pullRequests.get(requestId);
    }

    /** A pull of the PC's clipboard files to the phone is running while a request is registered. */
    public final boolean isPasting() {
        return !this.pullRequests.isEmpty();
    }

    /**
     * Puts the phone's files behind the uris on the desktop clipboard, for the PC to paste: each
     * file's stream is kept open under its file id (its index) for the PC's lock and data
     * requests, and the desktop's primary clip is set to the uris. Returns 0, or 1 when a file
     * cannot be opened (nothing is then offered).
     */
    public final int copyFileUris(Context ctx, List<android.net.Uri> uris) {
        // Every uri is opened before anything is replaced, so a failure leaves the previous offer
        // and its streams untouched.
        ArrayList<FileInfo2> infos = new ArrayList<>();
        ArrayList<InputStream> streams = new ArrayList<>();
        try {
            for (android.net.Uri uri : uris) {
                android.os.ParcelFileDescriptor pfd = ctx.getContentResolver().openFileDescriptor(uri, "r");
                infos.add(new FileInfo2(infos.size(), pfd.getStatSize()));
                // onRequestFileData seeks through the stream's channel, so it must be a file stream.
                streams.add(new android.os.ParcelFileDescriptor.AutoCloseInputStream(pfd));
            }
        } catch (Exception e) {
            MotoDesktopLog.error("RdpClipboardManager", "copyFileUris failed: " + e);
            // Streams already opened in this call are closed; the pfd of the failing uri never got
            // a stream.
            for (InputStream stream : streams) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            return 1;
        }
        // The new offer replaces the old one whole; file ids restart at 0.
        synchronized (this.pendingClipFiles) {
            this.pendingClipFiles.clear();
            this.pendingClipFiles.addAll(infos);
        }
        // Streams of the previous offer are closed here, even ones a lock still lists. Data
        // requests for those ids then fail.
        synchronized (this.openStreams) {
            for (InputStream previous : this.openStreams.values()) {
                try {
                    previous.close();
                } catch (IOException ignored) {
                }
            }
            this.openStreams.clear();
            for (int index = 0; index < infos.size(); index++) {
                this.openStreams.put(infos.get(index).fileId, streams.get(index));
            }
        }
        // The first uri builds the clip and each later uri is added as another item.
        ClipData clip = ClipData.newUri(ctx.getContentResolver(), "Remote Clipboard", uris.get(0));
        for (int index = 1; index < uris.size(); index++) {
            clip.addItem(new ClipData.Item(uris.get(index)));
        }
        MotoDesktopCoreManager.getInstance(this.context).setPrimaryClip(clip);
        return 0;
    }

    public final ClipFileRef getClipFileRef(int id) {
        return this.clipFileRefs.get(Integer.valueOf(id));
    }

    public native int nativeGenarateRequestId();

    public native byte[] nativeReadClipboardFile(int i, int i2, long j, int i3);

    public native boolean nativeRequestPullFileWithId(int i);

    public native void onLocalFileDataFetchFailed(int i, int i2);

    /**
     * Answers onRequestFileData with the bytes read; onLocalFileDataFetchFailed answers it when
     * the read fails.
     */
    public native void onLocalFileDataFetched(int i, int i2, byte[] bArr);

    public native void registerRemoteClipboardListener(IRemoteClipboardListener iRemoteClipboardListener);

    /**
     * Sends local text to the PC, called from onPrimaryClipChanged.
     */
    public native void updateLocalClipboardText(String str);

}
