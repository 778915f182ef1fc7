/*
 * Maintains the current log file in a readyforlog folder under the external cache directory,
 * falling back to the internal cache. prepareWriteFile decides which file the shared LogFileState
 * writes to, and appendLog formats a timestamped line and hands it to that state. flush2 flushes
 * the state's writer and then runs prepareWriteFile again, so a change of formatted date or an
 * oversized file is picked up after each flush. Formatters for file names and for line timestamps
 * come from dateFormatLocal and timestampFormatLocal respectively.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes log lines to dated files in the cache directory, rotating files larger than 5 MB
 * and deleting files older than a day.
 */
public final class FileLogger {
    public final Context context;
    public String logDirPath;
    public volatile LogWorker worker;
    public final HandlerThread flushThread;
    public final LogFileState fileState;
    public Handler handler;
    public static FileLogger instance;
    public final ObjectPool dateFormatLocal = new ObjectPool(4);
    public final ObjectPool timestampFormatLocal = new ObjectPool(5);

    public FileLogger(Context ctx) {
        worker = new LogWorker(this);
        context = ctx;
        fileState = new LogFileState();
        // Gives the file state a back-reference to this logger.
        fileState.fourth = this;
        File externalCacheDir = context.getExternalCacheDir();
        // Falls back to the internal cache directory; if both directories are null, logDirPath
        // stays null.
        if (externalCacheDir == null) {
            externalCacheDir = ctx.getCacheDir();
        }
        if (externalCacheDir != null) {
            logDirPath = new File(externalCacheDir.getAbsolutePath(), "readyforlog").getPath();
        }
        flushThread = new HandlerThread("flushHandlerthread");
        // Opens or reuses the current file before any line is appended.
        prepareWriteFile();
    }

    public static void flush2(FileLogger thiz) {
        LogFileState shareManager = thiz.fileState;
        Log.d("Log2Files", "flushCache2File ");
        try {
            ((BufferedWriter)shareManager.third).flush();
        } catch (Exception e) {
            Log.d("Log2Files", "flushCache2File error");
            e.printStackTrace();
        }
        thiz.prepareWriteFile();
    }

    public static void appendLog(FileLogger logger, long time, String tag, String message) {
        StringBuilder sbk = new StringBuilder();
        SimpleDateFormat localSimpleDateFormat = (SimpleDateFormat)logger.timestampFormatLocal.get();
        localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        // Produces timestamp:tag:message, so tag Net with message up gives the formatted time
        // followed by :Net:up.
        String appendThreeStrings = sbk.append(localSimpleDateFormat.format(new Date(time))).append(":").append(tag).append(":").append(message).toString();
        logger.fileState.appendLog(appendThreeStrings);
    }

    public final void prepareWriteFile() {
        boolean isWriterClosed;
        String lastOpenedFileName;
        long currentTimeMs;
        int loop;
        long maintaintimesMs;
        File f;
        long j;
        String newLogFileName;
        currentTimeMs = System.currentTimeMillis();
        LogFileState sharedFileState = fileState;
        lastOpenedFileName = (String)sharedFileState.first;
        SimpleDateFormat localSimpleDateFormat = (SimpleDateFormat)dateFormatLocal.get();
        localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        newLogFileName = localSimpleDateFormat.format(new Date(System.currentTimeMillis()));

        // The writer counts as closed when none exists or when its file has been deleted from
        // disk; either case forces a reopen below.
        isWriterClosed = ! (sharedFileState.third != null && ((File)sharedFileState.second).exists());

        Log.d("Log2Files", "doWriteFilePrepare lastOpenedFileName=" + lastOpenedFileName + ",new file=" + newLogFileName + ",isWriterClosed:" + isWriterClosed);
        // A null or blank formatted name skips all file work and only logs.
        if (newLogFileName != null && newLogFileName.trim().length() != 0) {
            // A name that differs from the last opened one, or a closed writer, leads to cleanup
            // and reopening; otherwise the open file is kept and only its size is checked.
            if (!newLogFileName.equals(lastOpenedFileName) || isWriterClosed) {
                sharedFileState.closeLogWriter();
                File[] allChildrenFiles = new File(logDirPath).listFiles();
                // listFiles returns null when the directory is missing or unreadable, and then no
                // cleanup runs.
                if (allChildrenFiles != null) {
                    for (File file : allChildrenFiles) {
                        currentTimeMs = System.currentTimeMillis();
                        long lastModifiedMs = file.lastModified();
                        maintaintimesMs = currentTimeMs - lastModifiedMs;
                        StringBuilder sb = new StringBuilder();
                        sb.append("delOldLogs,currentTimeMs=");
                        sb.append(currentTimeMs);
                        sb.append(",lastModifiedMs=");
                        sb.append(lastModifiedMs);
                        sb.append(",maintaintimesMs=");
                        sb.append(maintaintimesMs);
                        Log.d("Log2Files", sb.toString());
                        // Age is now minus last-modified time. For example, a file modified 25
                        // hours ago has an age of 90000000 ms, over 86400000, and is deleted; a
                        // negative age, meaning a modification time in the future, is deleted too.
                        if (maintaintimesMs > 86400000L || maintaintimesMs < 0L) {
                            file.delete();
                        }
                    }
                }
                // When openLogFile returns false, the method stops before the size check.
                if (!sharedFileState.openLogFile(new File(logDirPath, newLogFileName))) {
                    return;
                }
            } else {
                newLogFileName = lastOpenedFileName;
            }
            File lastFile = (File)sharedFileState.second;
            j = lastFile.length();
            Log.d("Log2Files", "doWriteFilePrepare, lastFile.length() =" + j);
            // 5242880 bytes is 5 MB; a file at or below that size is left as it is.
            if (j > 5242880L) {
                sharedFileState.closeLogWriter();
                String concat = newLogFileName + "_99";
                File f2 = new File(logDirPath, concat);
                Log.d("Log2Files", "doWriteFilePrepare, maxIndexNameString =" + concat);
                // If slot _99 exists, all 100 numbered slots are taken: _0 to _79 are deleted and
                // _80 to _99 are renamed to _0 to _19, which frees slots _20 onward.
                if (f2.exists()) {
                    for (loop = 0; loop < 100; loop += 1) {
                        String concat2 = newLogFileName + "_" + loop;
                        File file2 = new File(logDirPath, concat2);
                        Log.d("Log2Files", "doWriteFilePrepare, delString =" + concat2);
                        if (loop >= 80) {
                            concat2 = new StringBuilder().append(newLogFileName).append("_").append(loop - 80).toString();
                            f = new File(logDirPath, concat2);
                            Log.d("Log2Files", "doWriteFilePrepare, newNameString =" + concat2);
                            if (file2.exists()) {
                                file2.renameTo(f);
                            }
                        } else if (file2.exists()) {
                            file2.delete();
                        }
                    }
                }
                // Moves the full file to the first _N name that does not exist, for example _3
                // when _0 to _2 exist. Once it has moved, later renames of the same path return
                // false.
                for (loop = 0; loop < 100; loop += 1) {
                    String concat3 = newLogFileName + "_" + loop;
                    File f4 = new File(logDirPath, concat3);
                    if (!f4.exists()) {
                        lastFile.renameTo(f4);
                    }
                }
                // Reopens the base name, which the rename has just freed.
                sharedFileState.openLogFile(new File(logDirPath, newLogFileName));
            }
        } else {
            Log.d("Log2Files", "doWriteFilePrepare, null newLogFileName =" + newLogFileName);
        }
    }
}
