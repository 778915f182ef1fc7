package com.syteza.continuity.board.impl;

import android.content.ClipData;
import android.content.Context;
import android.util.Pair;

import com.syteza.continuity.board.DownloadFileItem;
import com.syteza.continuity.board.ShareData;

import java.util.List;

/**
 * Share hub operations; files are addressed by fileId strings, and results arrive through the
 * listener interfaces declared here.
 */
public interface IShareHubOpManager {
    interface ConvertResultListener {
        void onResult(Pair<Integer, String> result);
    }

    /**
     * Per-file progress listener shared by downloads, caching, live photos and the cache-pause
     * notification.
     */
    interface DownloadListener {
        void onStarted(String fileId);

        void onQueue(String fileId);

        void onDownloadFailure(String fileId, int errorCode, String errorMessage);

        void onDownloadComplete(String fileId);

        void onDownloadProgress(String fileId, float progress);
    }

    /**
     * Batch outcome for the listed file ids; failures add an error code and message.
     */
    interface OperationResultListener {
        void onSuccess(List<String> fileIds);

        void onFailure(List<String> fileIds, int errorCode, String errorMessage);
    }

    /**
     * Outcome of syncShareData for the listed file ids.
     */
    interface SyncResultListener {
        void onSyncSuccess(List<String> fileIds);

        void onSyncFailure(List<String> fileIds, int errorCode, String errorMessage);
    }

    /**
     * Receives the updated share list; registered through setShareHubUpdateCallback.
     */
    interface ShareHubUpdateCallback {
        void onShareHubListUpdated(List<ShareData> shareList);
    }

    /**
     * Syncs share data to remote device.
     *
     * @param shareDataList List of {@link ShareData} to sync.
     * @param listener      A {@link SyncResultListener} to handle success or failure of synchronization.
     */
    void syncShareData(List<ShareData> shareDataList, SyncResultListener listener);

    List<ShareData> getShareHubList();

    void setShareHubUpdateCallback(ShareHubUpdateCallback shareHubOpCallback);

    /**
     * Downloads share files for share file objects which are not cached yet.
     *
     * @param shareFileList List of {@link DownloadFileItem} to download.
     * @param callback      A {@link DownloadListener} to handle start, completion, or failure of download.
     */
    void downloadShareFiles(List<DownloadFileItem> shareFileList, DownloadListener callback);

    /**
     * Live photos use their own entry point but report through the same DownloadListener as
     * downloadShareFiles.
     */
    void downloadLivePhotos(List<DownloadFileItem> livePhotos, DownloadListener callback);

    /**
     * Gets the cache status for a specific file.
     *
     * @param fileId ID of the file.
     * @return An int representing the file status.
     */
    int getCacheFileStatus(String fileId);

    /**
     * Downloads a share hub file.
     * This should be called when the file is not already cached.
     *
     * @param shareFiles A list of file ids to cache files.
     * @param listener   A {@link DownloadListener} to handle start, completion, or failure of caching.
     */
    void cacheShareFiles(List<String> shareFiles, DownloadListener listener);

    /**
     * Cancels the caching operation for a share hub file.
     *
     * @param shareFiles A list of file ids to cancel caching.
     */
    void cancelCacheShareFiles(List<String> shareFiles);

    /**
     * Cancels download operations for a share hub file.
     *
     * @param fileIds A list of file ids to cancel download.
     */
    void cancelDownloadShareFiles(List<String> fileIds);

    /**
     * Listener for download events set separately from the per-call listener passed to
     * downloadShareFiles.
     */
    void setDownloadFilesCallback(DownloadListener callback);

    /**
     * Opens a shared file using the appropriate external application based on its file ID.
     *
     * @param fileId     A unique file ID which allows to determine which ShareData will be opened.
     * @param rListener A {@link OperationResultListener} for handling operation result.
     */
    void openShareFile(String fileId, OperationResultListener rListener);

    /**
     * Converts file from iOS (e.g. HEIC, DNG photo) to compatible format.
     *
     * @param fileId Which iOS file will be converted.
     * @param rListener A {@link OperationResultListener} for handling operation result.
     */
    void openIosPhoto(String fileId, OperationResultListener rListener);

    /**
     * Opens the clipboard mini tray.
     */
    void openClipboardMiniTray();

    void setSharehubItemIsRead(List<String> fileIds);

    /**
     * Getter and setter pair for the listener that receives cache events.
     */
    DownloadListener getCacheFilesCallback();

    void setCacheFilesCallback(DownloadListener callback);

    int getFileIcon(int value);

    void showDownloadNotification(Context context);

    void addToSharehubPanel(ClipData clipData);

    void openApkFile(Context context, String filePath);

    /**
     * The start offsets go out with the request; the result arrives through ConvertResultListener.
     */
    void getConvertResult(String fileId, int startOffsetX, int startOffsetY, ConvertResultListener convertResultListener);

    /**
     * Deletion reports success or failure for the listed ids through OperationResultListener.
     */
    void deleteShareData(List<String> fileIds, OperationResultListener rListener);

    boolean isShowMobileDataPrompt();


}
