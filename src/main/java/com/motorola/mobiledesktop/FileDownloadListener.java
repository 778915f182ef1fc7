/*
 * Download listener that logs each stage under the FileOperateUtils tag. Queue, progress and
 * completion go to the debug log, failures are logged as warnings with their code and message, and
 * start events do nothing. Completion also passes the downloaded file's name to
 * SharehubFilesUtils.openApkIfNeeded2.
 */
package com.motorola.mobiledesktop;

import com.syteza.continuity.board.impl.IShareHubOpManager;

public final class FileDownloadListener implements IShareHubOpManager.DownloadListener {
    @Override
    public final void onQueue(String str) {
        LogUtil.appendIntAndLog("downloadApkOrOpenFolder onQueue id=", str, "FileOperateUtils");
    }

    @Override
    public final void onStarted(String str) {
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onDownloadComplete(String str) {
        StringBuilder sb = new StringBuilder("downloadApkOrOpenFolder onDownloadComplete id=");
        sb.append(str);
        MotoDesktopLog.debug("FileOperateUtils", sb.toString());
        // The id is treated as a path, and only its file-name part reaches the opener.
        SharehubFilesUtils.openApkIfNeeded2(SharehubFilesUtils.getFileNameFromPath(str));
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onDownloadProgress(String str, float f) {
        MotoDesktopLog.debug("FileOperateUtils", "downloadApkOrOpenFolder onDownloadProgress id=" + str + ", progress=" + f);
    }

    @Override // com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
    public final void onDownloadFailure(String str, int i, String str2) {
        // The error message is appended after the builder returns, so it follows the errorMessage
        // label at the end of the text.
        StringBuilder message = LogMessageBuilder.buildWithCode("downloadApkOrOpenFolder onDownloadFailure id=", i, str, ", errorCode=", ", errorMessage=");
        message.append(str2);
        MotoDesktopLog.warnNoDetail("FileOperateUtils", message.toString());
    }
}
