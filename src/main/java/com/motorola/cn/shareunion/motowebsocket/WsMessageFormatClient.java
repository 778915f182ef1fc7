/*
 * Handles the JSON protocol messages the receiving device gets from a sender and replies through
 * the listener's sendMsg. A versionNegotiation is answered with a version of at most 1 and a
 * thread limit of 1. A sendRequest is acknowledged at once and checked against free external
 * storage. If the space suffices, it becomes a ShareFiles that the shared session shows directly,
 * or shows after the cover is fetched on the receive controller's executor when a thumbnail is
 * offered. A status of type 3 reports a remote cancel, and every status is acknowledged.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.motorola.mobiledesktop.MiscUtils;

import java.io.File;

import com.motorola.mobiledesktop.TraceLog;

import org.json.JSONObject;

import com.motorola.mobiledesktop.ShareManager;
import transfer.ShareSession;
import com.motorola.mobiledesktop.JsonMessageHandler;

public final class WsMessageFormatClient extends JsonMessageHandler {

    public interface OnWsMessageFormatClientListener {

        boolean sendMsg(String text);

        void onSendRequest(String taskId);

        void otherCancel(String taskId, boolean cancel, String reason);

    }

    public OnWsMessageFormatClientListener listener;

    public WsMessageFormatClient() {
        // Kind 9: the event counter createEvent numbers messages with, as ShareRequestHandler.
        super(9);
    }

    @Override
    public void onAck(String action, int dst, JSONObject params) {
        TraceLog.debug("WsMessageFormatClient", "receiveAck(" + dst + ", " + action + ", " + params + ")");
    }

    @Override
    public void onAction(String action, int src, JSONObject params) {
        TraceLog.debug("WsMessageFormatClient", "receiveAction(" + src + ", " + action + ", " + params + ")");

        if ("versionNegotiation".equalsIgnoreCase(action)) {
            // The reply is capped at 1: a peer offering 2 gets 1, a missing version defaults to 1,
            // and an offered 0 stays 0.
            int version = Math.min(params.optInt("version", 1) /* Start from 1 when not specified */, 1);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", version);
                jsonObject.put("threadLimit", 1);
                // sendMsg's result only decides whether the success line is logged; the response
                // is built a second time for that log.
                if (listener != null && listener.sendMsg(createResponse(action, src, jsonObject).toString())) {
                    TraceLog.debug("WsMessageFormatClient","ack reply to success"+createResponse(action, src, jsonObject).toString());
                }
            } catch (Exception e) {
                TraceLog.error(e, "WsMessageFormatClient", "ack reply to failure");
            }
        } else if ("sendRequest".equalsIgnoreCase(action)) {
            // Falls back to the id key; WsMessageFormatServer fills taskId and id with the same
            // value.
            String taskId = params.optString("taskId", params.optString("id"));
            String senderId = params.optString("senderId");
            String senderName = params.optString("senderName");
            String fileName = params.optString("fileName");
            String mimeType = params.optString("mimeType");
            int count = params.optInt("fileCount");
            long totalSize = params.optLong("totalSize");
            int tbWidth = params.optInt("thumbnail_width");
            int tbHeight = params.optInt("thumbnail_height");
            String thumbnailName = params.optString("thumbnail");
            String fileUrl = params.optString("fileUrl");

            Uri[] uris = null;
            // Source URIs arrive joined by ##, as WsMessageFormatServer builds them; e.g. a##b
            // becomes two Uris, and an empty fileUrl leaves uris null.
            if (!TextUtils.isEmpty(fileUrl)) {
                String[] urls = fileUrl.split("##");
                uris = new Uri[urls.length];
                int index = 0;
                for (String s : urls) {
                    uris[index++] = Uri.parse(s);
                }
            }

            // The request is acknowledged before the space check, so a refusal reaches the other
            // side afterwards through otherCancel.
            if (listener != null) {
                listener.sendMsg(createResponse("sendRequest", src, null).toString());
            }

            // check space
            File path = Environment.getExternalStorageDirectory();
            long usableSpace = path.getUsableSpace();
            // Refuses unless free space is strictly greater than totalSize: 100 bytes free against
            // a totalSize of 100 is refused, and the early return also skips onSendRequest.
            if (usableSpace <= totalSize) {
                if (listener != null) {
                    listener.otherCancel(taskId, false, "no enough space");
                }
                return;
            }

            ShareFiles shareFiles = new ShareFiles(false, taskId, fileName, mimeType, count, totalSize, tbWidth, tbHeight, uris, null);

            // Only the part of mimeType before the first slash picks the label; e.g. image/png
            // with count 3 gives 3Photo. A missing mimeType is the empty string from optString,
            // which falls to the File label.
            String typeLabel = mimeType.split("/")[0];
            switch (typeLabel) {
                case "image":
                    typeLabel = String.format("%dPhoto", count);
                    break;
                case "video":
                    typeLabel = String.format("%dVideo", count);
                    break;
                case "audio":
                    typeLabel = String.format("%dAudio", count);
                    break;
                case "apk":
                    typeLabel = String.format("%dApk", count);
                    break;
                default:
                    typeLabel = String.format("%dFile", count);
                    break;
            }
            // E.g. 3Photo - Phone for a sender named Phone.
            String label = MiscUtils.concat3(typeLabel, " - ", senderName);
            boolean hasThumbnail = !TextUtils.isEmpty(thumbnailName);
            TraceLog.debug("WsMessageFormatClient", "shareFileReceived shareFiles:" + shareFiles + " hasTb:" + hasThumbnail);
            ShareManager shareManager = ShareManager.getInstance();
            // With no session the request is neither shown nor given a cover, yet onSendRequest
            // below still runs.
            if (shareManager.session != null) {
                shareFiles.setSenderName(senderName);
                if (hasThumbnail) {
                    // request the cover from the sender before notifying
                    ShareSession session = shareManager.session;
                    // When the receive controller is not connected, nothing is shown for this
                    // request.
                    if (session.receiveController.isConnected()) {
                        FileReceiveController receiveController = session.receiveController;
                        TraceLog.debug("g", "to request SurfaceCover");
                        // ShareManager is the surface callback, so it receives the cover, the
                        // label and the share; a cover already cached for this task id skips the
                        // download.
                        ClientSurfaceCoverRunnable runnable = new ClientSurfaceCoverRunnable(shareFiles.taskId,
                                receiveController.client.getHostName(), receiveController.client.getLocalPort(),
                                shareManager, label, shareFiles,
                                (byte[]) receiveController.cache.getTaskSurfaceCoverCache().get(shareFiles.taskId),
                                receiveController.client.getWsClientOkHttp());
                        // The runnable passes each newly fetched cover to this listener.
                        runnable.listener = new ReceiveCoverListener(receiveController);
                        receiveController.client.getSurfaceCoverExecutor().execute(runnable);
                    }
                } else {
                    shareManager.onShareFilesReceived(shareFiles);
                }
            }
            if (listener != null) {
                listener.onSendRequest(taskId);
            }
        } else if ("status".equalsIgnoreCase(action)) {
            String taskId = params.optString("taskId");
            int type = params.optInt("type");
            String reason = params.optString("reason");
            // Only type 3 counts as a cancel here; every other type is just acknowledged.
            if (type == 3 && listener != null) {
                listener.otherCancel(taskId, true, reason);
            }
            if (listener != null) {
                listener.sendMsg(createResponse(action, src, null).toString());
            }
        }
    }

}
