package com.motorola.mobiledesktop;

import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.util.List;

/**
 * Result of asking the share hub to open a shared file (SharehubFilesUtils.downloadOrOpenShareFile):
 * the outcome is logged.
 */
public final class ShareFileOpenListener implements IShareHubOpManager.OperationResultListener {
    @Override
    public void onSuccess(List<String> fileIds) {
        MotoDesktopLog.info("SharehubFilesUtils", "openShareFile onSuccess: " + fileIds);
    }

    @Override
    public void onFailure(List<String> fileIds, int errorCode, String errorMessage) {
        MotoDesktopLog.warn("SharehubFilesUtils", "openShareFile onFailure: " + fileIds + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage);
    }
}
