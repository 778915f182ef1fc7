/*
 * Handles a PC offering a file for download. While R4DragDropHelper.dragDropEnabled is set, it
 * logs the request with the token masked and starts an R4DragDownloadTask on a new thread;
 * completed downloads are ignored.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.R4DragDropHelper;

public final class PcDownloadListener implements AppStreamCallback2 {
    public final R4DragDropHelper service;

    public PcDownloadListener(R4DragDropHelper r4DragDropHelper) {
        this.service = r4DragDropHelper;
    }

    /**
     * Finished downloads are ignored by this listener.
     */
    @Override
    public final void onDownloadCompleted(String name, String address) {
    }

    @Override
    public void onDownloadRequest(String deviceId, String clientIp, String fingerprint,
                                   String token, int port, int fexId) {
        // With drag and drop turned off, the request is dropped without logging or starting a
        // download.
        if (!R4DragDropHelper.dragDropEnabled) {
            return;
        }
        StringBuilder builder = StringBuilders.of("onDownloadFromPcAvailable device id: ", deviceId, " client ip: ", clientIp, " port: ");
        LogUtil.appendFields(port, " fingerprint: ", fingerprint, " token: ", builder);
        // the token is a secret and is not written to the log
        builder.append("***").append(" fexId ").append(fexId);
        MotoDesktopLog.debug("R4DragDropHelper", builder.toString());
        // Each request gets its own thread, so this callback returns at once and several downloads
        // can run side by side.
        new Thread(new R4DragDownloadTask(this, clientIp, port, fingerprint, token, fexId)).start();
    }
}
