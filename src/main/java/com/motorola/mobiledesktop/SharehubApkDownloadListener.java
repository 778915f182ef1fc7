/*
 * Download listener for APK files that ignores queue, start and progress events. On completion it
 * derives a file name from the download id and passes it on to be opened when needed. On failure
 * it only logs the id, error code and message.
 */
package com.motorola.mobiledesktop;

import com.syteza.continuity.board.impl.IShareHubOpManager;

public final class SharehubApkDownloadListener implements IShareHubOpManager.DownloadListener {
    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onQueue(String id) {
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onStarted(String id) {
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onDownloadProgress(String id, float progress) {
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onDownloadComplete(String id) {
        MotoDesktopLog.debug("SharehubFilesUtils", "onDownload Apk Complete " + id);
        // The id is treated as a path; when no file name can be taken from it, nothing is opened
        // and a warning is logged instead.
        String fileNameFromPath = SharehubFilesUtils.getFileNameFromPath(id);
        if (fileNameFromPath != null) {
            SharehubFilesUtils.openApkIfNeeded2(fileNameFromPath);
        } else {
            MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "onDownloadComplete: cannot get fileName for id " + id);
        }
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onDownloadFailure(String id, int errorCode, String errorMessage) {
        ToolHelper.logDebugAppend(LogMessageBuilder.buildMessage("onDownload Apk Failure id ", errorCode, id, ",errorCode ", ", errorMessage "), errorMessage, "SharehubFilesUtils");
    }
}
