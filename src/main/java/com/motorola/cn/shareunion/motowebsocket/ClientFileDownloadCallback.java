/*
 * Unpacks an HTTP response body into local temporary files and reports the transfer to an
 * IShareProcessCallback. The body is read as an archive, in tar form when the Content-Type is
 * application/x-tar and in format 1 otherwise, and each entry is written to its own MotoShareFile.
 * The callback coordinates with a listener through state they share: a per-task status cache, a
 * cancel flag that also serves as the monitor for wait/notify, an end flag and a result reason.
 * setListener has to be called before the response arrives, because onResponse reads the
 * listener's caches and flags throughout.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.motorola.mobiledesktop.ArchiveEntry2;
import com.motorola.mobiledesktop.ArchiveReader;
import com.motorola.mobiledesktop.SyncConstants;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClientFileDownloadCallback implements Callback {
    private static final String TAG = "dev_send--WSClient";
    /**
     * Maps a task id to one slot per announced file, holding the last cumulative byte count
     * reported for that file index; a progress report goes out only when the count has not fallen
     * below that slot.
     */
    private HashMap<String, long[]> taskProgress = new HashMap<>();
    private ShareFiles shareFiles;
    private ConnectService connectService;
    private OnClientFileDownloadCallbackListener listener;
    private IShareProcessCallback shareProcessCallback;

    /**
     * The listener is not set here; it comes through setListener.
     */
    public ClientFileDownloadCallback(ShareFiles shareFiles, ConnectService connectService, IShareProcessCallback shareProcessCallback) {
        this.shareFiles = shareFiles;
        this.connectService = connectService;
        this.shareProcessCallback = shareProcessCallback;
    }

    /**
     * A transport-level failure is passed to the listener as a receiveFailure for this task, with
     * true and "user interrupt".
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败回调
        Log.e(TAG, "onFailure call=" + call, e);
        if (listener != null && listener != null) {
            listener.receiveFailure(this.shareFiles.taskId, true, "user interrupt");
        }
    }

    /**
     * Streams every archive entry to disk in order, checking for cancellation before each buffer
     * and after each entry. It ends in exactly one of three ways: a silent return on cancel,
     * onShareFinish after the last announced file, or onShareError with the number of files
     * completed.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.d(TAG, "onResponse call=" + call + ", response=" + response);
        try {
            // For a non-2xx status nothing is unpacked; the outer finally still closes the
            // response.
            if (!response.isSuccessful()) {
                // handle connection error
                if (listener != null) {
                    listener.receiveFailure(this.shareFiles.taskId, true, "user interrupt");
                }
                return;
            }

            // Parse the archive format of the response body
            String mimeType = response.header(HttpHeaderNames.CONTENT_TYPE.toString());
            int archiveFormat;
            // A missing header gives null, which fails the equals check, so any other or absent
            // type selects format 1.
            if ("application/x-tar".equals(mimeType)) {
                archiveFormat = 2;
            } else {
                archiveFormat = 1;
            }

            // Initialize an ArchiveReader with the response body's byte stream
            InputStream inputStream = response.body().byteStream();
            ArchiveReader archiveReader = new ArchiveReader(inputStream, archiveFormat);

            // The status cache's monitor is held so a concurrent cancel cannot change the status
            // between this check and the switch to SECOND_LOCK. A status of LOCK means the task
            // was cancelled before any data was read, so the cancel flag is raised once and
            // waiters are woken.
            synchronized (listener.getTaskStatusCache()) {
                if (listener.getTaskStatusCache().get(this.shareFiles.taskId) == SyncConstants.LOCK) {
                    Log.d(TAG, "cancelFlag");
                    synchronized (listener.getCancelFlag()) {
                        if (!listener.getCancelFlag().get()) {
                            listener.getCancelFlag().set(true);
                            listener.getCancelFlag().notifyAll();
                        }
                    }
                    return;
                } else {
                    if (listener != null) {
                        listener.updateTaskStatusCache(shareFiles.taskId, SyncConstants.SECOND_LOCK);
                    }
                }
            }
            // The first failure's code for onShareError: 0 is read there as a full disk ("no enough
            // space"), -2 a read that failed mid-entry, -4 a write that failed otherwise.
            AtomicInteger errorCode = new AtomicInteger();

            taskProgress.put(shareFiles.taskId, new long[this.shareFiles.fileCount]);
            // fileCount counts completed entries, completedBytes counts bytes of the current
            // entry, and tempBytes counts bytes across all entries; tempBytes is what progress
            // reports measure against totalSize.
            int fileCount = 0;
            long completedBytes = 0;
            long tempBytes = 0;
            // Iterate over the entries in the archive; the reader is closed once the entries are done
            try {
                while (true) {
                    ArchiveEntry2 entry = archiveReader.nextEntry();
                    if (entry == null) {
                        break;
                    }
                    // Entries beyond the announced file count are not written; the loop stops with
                    // a log.
                    if (fileCount < this.shareFiles.fileCount) {
                        String fileName = entry.getName();
                        // Only the last path segment is kept, so "docs/a.JPG" becomes "a.JPG".
                        int fileIndex = fileName.lastIndexOf(File.separator);
                        if (fileIndex >= 0) {
                            fileName = fileName.substring(fileIndex + 1);
                        }
                        // Determine the MIME type of the file
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        int dot = fileName.lastIndexOf(".");
                        // For "a.JPG" the extension lowercases to "jpg" for the lookup; a name
                        // with no dot gets a null MIME type.
                        String extension = dot < 0 ? null : fileName.substring(dot + 1);
                        String fileMimeType = extension == null ? null : mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
                        // Data goes to a temporary name built from the task id and index, such as
                        // "t1_0._tmp" for the first entry of task "t1".
                        MotoShareFile shareFile = new MotoShareFile(
                                connectService, fileName, this.shareFiles.taskId + "_" + fileCount + "._tmp", fileMimeType);
                        Log.d(TAG, "download start index:" + fileCount + " fileName:" + fileName + " mimeType:" + fileMimeType);

                        if (listener != null) {
                            listener.getFilesNameCollect().put(shareFile, fileName);
                        }

                        long totalSize = this.shareFiles.totalSize;
                        // onShareStart fires once, for the first entry only, and only if no cancel
                        // has been raised.
                        synchronized (listener.getCancelFlag()) {
                            if (listener.getCancelFlag().get()) {
                                return;
                            }
                            if (fileCount == 0) {
                                String taskId = shareFiles.taskId;
                                this.shareProcessCallback.onShareStart(taskId, fileCount, totalSize);
                                taskProgress.get(taskId)[fileCount] = 0;
                            }
                        }
                        completedBytes = 0;
                        try (OutputStream outputStream = shareFile.getFileOutputStream()) {
                            byte[] buffer = new byte[256 * 1024];
                            int bytesRead;
                            while (true) {
                                // Any status other than SECOND_LOCK counts as a cancel, so the
                                // download stops before the next buffer is read.
                                if (listener.getTaskStatusCache().get(this.shareFiles.taskId) != SyncConstants.SECOND_LOCK) {
                                    synchronized (listener.getCancelFlag()) {
                                        listener.getCancelFlag().set(true);
                                        listener.getCancelFlag().notifyAll();
                                    }
                                    return;
                                }
                                try {
                                    bytesRead = archiveReader.read(buffer);
                                } catch (IOException e) {
                                    // When a read fails and the task has since become LOCK, the
                                    // failure is treated as a cancel. Otherwise -2 is recorded and
                                    // the entry is ended, so the size check below decides its
                                    // fate.
                                    synchronized (listener.getTaskStatusCache()) {
                                        if (listener.getTaskStatusCache().get(this.shareFiles.taskId) == SyncConstants.LOCK) {
                                            synchronized (listener.getCancelFlag()) {
                                                listener.getCancelFlag().set(true);
                                                listener.getCancelFlag().notifyAll();
                                            }
                                            return;
                                        }
                                    }
                                    if (errorCode.get() == 0) {
                                        errorCode.set(-2);
                                    }
                                    Log.e(TAG, "", e);
                                    bytesRead = -1;
                                }
                                if (bytesRead < 0) {
                                    break;
                                }
                                synchronized (listener.getCancelFlag()) {
                                    if (listener.getCancelFlag().get()) {
                                        break;
                                    }
                                    // Progress is reported before the buffer is written, so each
                                    // report lags by one read. For example, the first pass reports
                                    // 0, and after one full 262144-byte buffer the next pass
                                    // reports 262144. Later indexes start at 0 while tempBytes is
                                    // cumulative, so they report from their first read.
                                    long progress = tempBytes - taskProgress.get(this.shareFiles.taskId)[fileCount];
                                    if (progress >= 0) {
                                        taskProgress.get(this.shareFiles.taskId)[fileCount] = tempBytes;
                                        this.shareProcessCallback.onShareProgress(this.shareFiles.taskId, fileCount, tempBytes, totalSize);
                                    }
                                }
                                outputStream.write(buffer, 0, bytesRead);
                                completedBytes += bytesRead;
                                tempBytes += bytesRead;
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "", e);
                            if (errorCode.get() == 0) {
                                if (e.getCause() instanceof ErrnoException
                                        && ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                                    errorCode.set(0);
                                } else {
                                    errorCode.set(-4);
                                }
                            }
                        }
                        synchronized (listener.getCancelFlag()) {
                            if (listener.getCancelFlag().get()) {
                                return;
                            }
                            // A file counts as complete only if the bytes written equal the
                            // entry's declared size.
                            long entrySize = entry.getSize();
                            if (completedBytes != entrySize) {
                                // Give a pending cancellation a moment to arrive before the file counts as broken
                                try {
                                    // wait releases the cancel monitor, which lets a cancelling
                                    // thread set the flag and notify within the 500 ms.
                                    listener.getCancelFlag().wait(500);
                                } catch (InterruptedException ignored) {
                                }
                                if (listener.getCancelFlag().get()) {
                                    return;
                                }
                                entrySize = entry.getSize();
                            }
                            if (completedBytes == entrySize) {
                                Log.d(TAG, "download finish index:" + fileCount);
                                // onShareFinish is sent only when the last announced file
                                // completes; earlier files just advance the count.
                                if (fileCount == this.shareFiles.fileCount - 1) {
                                    this.shareProcessCallback.onShareFinish(this.shareFiles.taskId, fileCount, totalSize);
                                }
                                fileCount++;
                            } else {
                                Log.w(TAG, "download break index:" + fileCount);
                                // A short file has its partial temp file deleted and ends the
                                // loop, leaving fileCount below the announced count for the error
                                // report below.
                                shareFile.delete();
                                break;
                            }
                        }
                    } else {
                        Log.e(TAG, "files count " + this.shareFiles.fileCount);
                        break;
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "", e);
            } finally {
                try {
                    // The reader is closed on every exit from the loop, including returns on
                    // cancel.
                    archiveReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            // When not cancelled but fewer files than announced arrived, a late cancel gets 500 ms
            // to win before onShareError reports the count of completed files. Waiters on the flag
            // are woken on both outcomes, with the end flag set.
            synchronized (listener.getCancelFlag()) {
                if (!listener.getCancelFlag().get()) {
                    if (fileCount < this.shareFiles.fileCount) {
                        try {
                            listener.getCancelFlag().wait(500);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "", e);
                        }
                        if (listener.getCancelFlag().get()) {
                            return;
                        }
                        this.shareProcessCallback.onShareError(this.shareFiles.taskId, fileCount, errorCode.get());
                        if (errorCode.get() == 0) {
                            listener.getResultReason().set("no enough space");
                        }
                    }
                    listener.getEndFlag().set(true);
                    listener.getCancelFlag().notifyAll();
                }
            }
        } finally {
            // The response is closed on every path, including the early returns.
            response.close();
        }
    }


    /**
     * This must be called before the HTTP call delivers a response, since onResponse reads the
     * listener's shared state.
     */
    public void setListener(OnClientFileDownloadCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Supplies the state shared between this callback and the code that starts or cancels the
     * task.
     */
    public interface OnClientFileDownloadCallbackListener {
        /**
         * Set to true to cancel. Its own monitor guards every check and update here and is used
         * for the 500 ms waits and for notifyAll.
         */
        AtomicBoolean getCancelFlag();

        /** Set under the cancel flag's monitor when the download ends without a cancel. */
        AtomicBoolean getEndFlag();

        /**
         * Each MotoShareFile created here is put in this map along with its file name.
         */
        HashMap<MotoShareFile, String> getFilesNameCollect();

        /**
         * Maps a task id to its status; here LOCK is read as cancelled and SECOND_LOCK as
         * downloading. Its monitor is held while LOCK is checked.
         */
        HashMap<String, Object> getTaskStatusCache();

        /**
         * Set to "no enough space" when a short download ends with error code 0.
         */
        AtomicReference<String> getResultReason();

        /**
         * Both call sites here pass true and "user interrupt" for the task id.
         */
        void receiveFailure(String taskId, boolean success, String msg);

        /**
         * Called here with SECOND_LOCK to mark the task as downloading.
         */
        void updateTaskStatusCache(String id, Object obj);
    }
}
