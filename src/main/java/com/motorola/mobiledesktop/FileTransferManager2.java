/*
 * Keeps one process-wide manager that clears file-transfer caches. getInstance creates it lazily
 * with double-checked locking on the volatile field and stores only the application context, so a
 * caller's Activity is not held. clearCache maps its argument to a cache type. Type 1 starts a
 * DispatchRunnable7 job for the send-state cache and has the Api clean the download temp files,
 * type 2 deletes everything under the turn-to-transfer folder, and type 0 does both.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import api.Api;

import com.motorola.mobiledesktop.service.FileExServiceHelper;

import java.io.File;

public final class FileTransferManager2 {
    private static final String TAG = "FileTransferManager";
    public Context context;
    /**
     * Both paths are built once, at class load, from MobileDesktopApplication.instance, so that
     * instance must exist before this class is first touched.
     */
    public static final String tempFileTransferFolder = MobileDesktopApplication.instance.getFilesDir() + "/temp_file_transfer_folder";
    public static final String tempTurnToTransferFolder = MobileDesktopApplication.instance.getFilesDir() + "/temp_turn_to_transfer_folder";
    public static volatile FileTransferManager2 instance;

    public static FileTransferManager2 getInstance(Context context) {
        // The unlocked check avoids locking once an instance exists. The second check inside the
        // lock stops two threads that both saw null from creating two managers. Only the first
        // successful call's context is kept.
        if (instance == null) {
            synchronized (FileTransferManager2.class) {
                if (instance == null) {
                    FileTransferManager2 fileTransferManager = new FileTransferManager2();
                    fileTransferManager.context = context.getApplicationContext();
                    instance = fileTransferManager;
                }
            }
        }
        return instance;
    }

    // Static method to remove expired files
    public static void removeExpireFiles() {
        // Retrieve list of files from the temporary folder
        File[] files = new File(tempTurnToTransferFolder).listFiles();

        // Check if the folder has any files
        if (files != null && files.length != 0) {
            // Log the number of files found
            DebugLog.appendAndLog(new StringBuilder("removeExpireFiles, files.length(): "), files.length, TAG);

            // Iterate over each file in the list
            for (File file : files) {
                // Delete file recursively
                boolean deleted = kotlin.io.FilesKt.deleteRecursively(file);
                // A false result is only logged, and the loop goes on with the remaining entries.
                MotoDesktopLog.debug(TAG, "removeExpireFiles, folder name " + file.getName() + " delete result:" + deleted);
            }
        } else {
            // Log message indicating no files found in the folder
            MotoDesktopLog.debug(TAG, "removeExpireFiles, not any files in folder");
        }
    }

    public final void clearCache(int i) {
        // StringUtils4.ordinalOf maps i to the type compared below. Any result other than 0, 1 or
        // 2 throws IllegalArgumentException.
        int cacheType = StringUtils4.ordinalOf(i);
        Context context = this.context;
        if (cacheType != 0) {
            if (cacheType != 1) {
                if (cacheType == 2) {
                    removeExpireFiles();
                    return;
                } else {
                    throw new IllegalArgumentException("invalid CacheType");
                }
            }
            FileExServiceHelper helper = FileExServiceHelper.getInstance(context);
            DeviceStateCache viewModel = helper.sendManager;
            MotoDesktopLog.info("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles");
            // The DispatchRunnable7 job runs on its own new thread, so clearCache does not wait
            // for it. The download cleanup below runs on the calling thread.
            new Thread(new DispatchRunnable7(viewModel, "", 15)).start();
            Api.fileTransfer_CleanDownloadTempFiles(Utils.getDownloadPath(helper.context));
            return;
        }
        FileExServiceHelper helper = FileExServiceHelper.getInstance(context);
        DeviceStateCache viewModel = helper.sendManager;
        MotoDesktopLog.info("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles");
        new Thread(new DispatchRunnable7(viewModel, "", 15)).start();
        Api.fileTransfer_CleanDownloadTempFiles(Utils.getDownloadPath(helper.context));
        removeExpireFiles();
    }
}
