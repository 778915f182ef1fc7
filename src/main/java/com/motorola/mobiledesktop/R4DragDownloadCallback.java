/*
 * Follows one file download from a PC for a drag-and-drop, logging each callback. Each stage
 * passes a code and sizes to R4DragDropHelper.updateSendFilesState for the drag's display and id.
 * onRequest stores the parsed request and its file names in the helper under the request id, and
 * on a non-tablet opens a progress screen for totals of 10,000,000 bytes or more. onComplete hands
 * smaller or tablet transfers to the system UI as a drop. Completion and failure both stop the
 * proxy for releaseId when releaseFlag is positive.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;

import api.FileTransferCallback;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.FileDownRequestInfo;
import com.motorola.mobiledesktop.service.beans.R4DragDropData;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class R4DragDownloadCallback implements FileTransferCallback {
    public final R4DragDropData.R4DragData dragData;
    public final int releaseFlag;
    public final int releaseId;
    public final R4DragDropHelper service;
    /**
     * This index is the one passed to sendDropToSystemUi when the download completes.
     */
    public final int requestIndex;

    public R4DragDownloadCallback(R4DragDropHelper service, R4DragDropData.R4DragData data, String requestIdStr, int requestIndex, int releaseFlag, int releaseId) {
        this.service = service;
        this.dragData = data;
        this.requestIndex = requestIndex;
        this.releaseFlag = releaseFlag;
        this.releaseId = releaseId;
    }

    @Override
    public final void onSavedFilePaths(String requestId, String filePaths, long totalSize) {
    }

    /**
     * Returns true on every path once the JSON has been parsed. The FileDownRequestInfo and its
     * name list go into the helper's pendingRequests and requestFiles maps, keyed by requestId.
     */
    @Override
    public final boolean onRequest(String requestId, int index, String fileInfoJson) {
        StringBuilder sb = new StringBuilder("downloadFromPc onRequest requestId:");
        sb.append(requestId);
        sb.append(" , requestInfo:");
        sb.append(fileInfoJson);
        MotoDesktopLog.info("R4DragDropHelper", sb.toString());
        FileDownRequestInfo fileDownRequestInfo = new Gson().fromJson(fileInfoJson, FileDownRequestInfo.class);
        this.service.pendingRequests.put(requestId, fileDownRequestInfo);
        List file = fileDownRequestInfo.getFile();
        ArrayList fileNames = new ArrayList();
        // A missing or empty file list still stores an empty name list.
        if (file != null && file.size() != 0) {
            Iterator it = file.iterator();
            while (it.hasNext()) {
                fileNames.add(((FileDownRequestInfo.FileInfo) it.next()).getName());
            }
        }
        this.service.requestFiles.put(requestId, fileNames);
        R4DragDropData.R4DragData dragData = this.dragData;
        R4DragDropHelper.updateSendFilesState(this.service, requestId, 1, 0L, 1L, dragData.getDisplayId(), dragData.getFexId());
        if (!Utils.isTablet(MobileDesktopApplication.instance)) {
            // For example, a 12,000,000-byte request on a phone launches the progress activity,
            // while a 5,000,000-byte request does not and is sent to the system UI by onComplete
            // instead.
            if (fileDownRequestInfo.getTotalSize() >= 10000000) {
                Intent intent = new Intent(MobileDesktopApplication.instance, DragDropFileReceiveProgressActivity.class);
                intent.putExtra("displayId", this.dragData.getDisplayId());
                intent.setFlags(402653184);
                intent.setPackage(MobileDesktopApplication.instance.getPackageName());
                R4DragDropHelper dragDropHelper = this.service;
                int displayId = this.dragData.getDisplayId();
                // When the drag's display is the current virtual phone session, the activity is
                // launched on display 0 instead.
                if (VirtualPhoneManager.getInstance(dragDropHelper.context).isCurrentSession(displayId)) {
                    displayId = 0;
                }
                MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).launchActivityWithDisplayId(intent, displayId);
                return true;
            }
            return true;
        }
        return true;
    }

    @Override
    public final void onStart(String requestId, int index, long totalSize) {
        MotoDesktopLog.info("R4DragDropHelper", "downloadFromPc onStart requestId:" + requestId + ", Type:" + index + ", totalSize:" + totalSize);
    }

    @Override
    public final void onProgress(String requestId, int index, long totalSize, long completedSize) {
        MotoDesktopLog.error("R4DragDropHelper", "downloadFromPc onProgress requestId:" + requestId + ", Type:" + index + ", totalSize:" + totalSize + ", completedSize:" + completedSize);
        R4DragDropData.R4DragData dragData = this.dragData;
        R4DragDropHelper.updateSendFilesState(this.service, requestId, 3, completedSize, totalSize, dragData.getDisplayId(), dragData.getFexId());
    }

    @Override
    public final void onComplete(String requestId, int index, long totalSize) {
        MotoDesktopLog.info("R4DragDropHelper", "downloadFromPc onComplete requestId:" + requestId + ", Type:" + index + ", totalSize:" + totalSize);
        R4DragDropData.R4DragData dragData = this.dragData;
        R4DragDropHelper.updateSendFilesState(this.service, requestId, 5, totalSize, totalSize, dragData.getDisplayId(), dragData.getFexId());
        R4DragDropHelper r4DragDropHelper = this.service;
        // Uses the same 10,000,000-byte threshold as onRequest, here applied to the reported
        // totalSize: larger downloads on a non-tablet skip the drop.
        if (totalSize < 10000000 || Utils.isTablet(r4DragDropHelper.context)) {
            ArrayList indices = new ArrayList();
            indices.add(Integer.valueOf(this.requestIndex));
            r4DragDropHelper.sendDropToSystemUi(indices);
        }
        // The proxy for releaseId is stopped only when releaseFlag is positive, and onFailure does
        // the same.
        if (this.releaseFlag > 0) {
            RdpNetworkManager.getInstance(r4DragDropHelper.context).stopProxy(this.releaseId);
        }
    }

    @Override
    public final void onFailure(String requestId, int index, int errorCode, String errorMessage) {
        MotoDesktopLog.info("R4DragDropHelper", "downloadFromPc onFailure requestId:" + requestId + ", Type:" + index + ", code:" + errorCode + ", reason:" + errorMessage);
        R4DragDropData.R4DragData dragData = this.dragData;
        // A failure reports code 4 with zero sizes and also clears the remote-drag flag in
        // BoardUtils.
        R4DragDropHelper.updateSendFilesState(this.service, requestId, 4, 0L, 0L, dragData.getDisplayId(), dragData.getFexId());
        BoardUtils.setDragEventFromRemote(false);
        if (this.releaseFlag > 0) {
            RdpNetworkManager.getInstance(this.service.context).stopProxy(this.releaseId);
        }
    }
}
