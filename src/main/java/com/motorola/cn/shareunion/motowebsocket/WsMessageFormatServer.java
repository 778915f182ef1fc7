/*
 * Handles the JSON protocol on the sending device's server side. When the peer acknowledges
 * versionNegotiation, the pending ShareFiles and cover held by ShareManager become a sendRequest
 * event sent through the session's send controller. The exception is a version 1 peer while a
 * share is already cached, in which case the new share is cancelled instead. Incoming status
 * actions map to success for type 1 or a remote cancel for types 2 and 3, and each is acknowledged
 * with a TextWebSocketFrame.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.motorola.mobiledesktop.MobileDesktopApplication;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import com.motorola.mobiledesktop.TraceLog;

import org.json.JSONException;
import org.json.JSONObject;

import com.motorola.mobiledesktop.ShareManager;
import transfer.ShareSession;
import com.motorola.mobiledesktop.JsonMessageHandler;

public final class WsMessageFormatServer extends JsonMessageHandler {

    public interface OnWebSocketHandlerServerListener {

        void onSuccess(String taskId);

        void writeAndFlush(Object msg);

        void otherCancel(String taskId, boolean isRemoteDevice, String reason);

    }

    public OnWebSocketHandlerServerListener listener;

    public WsMessageFormatServer() {
        // Kind 9: the event counter createEvent numbers messages with, as ShareRequestHandler.
        super(9);
    }

    @Override
    public void onAck(String action, int src, JSONObject params) {
        TraceLog.debug("WsMessageFormatServer", "receiveAck(" + src + ", " + action + ", " + params + ")");
        if ("versionNegotiation".equalsIgnoreCase(action)) {
            ShareManager shareManager = ShareManager.getInstance();
            // optInt gives 0 when version is absent, so a peer that omits it is not held to one
            // share at a time.
            int version = params.optInt("version");
            ShareSession session = shareManager.session;
            if (session != null) {
                ShareFiles shareFiles = shareManager.shareFiles;
                byte[] surfaceCover = shareManager.surfaceCover;
                FileSendController sendController = session.sendController;
                TraceLog.debug("j", "toStartSendFile(" + shareFiles + ")");
                if (version == 1 && sendController.cache.getShareFilesCache().size() >= 1) {
                    // version 1 peers handle only one share at a time
                    sendController.owner.getConnectService();
                    // The new task is cancelled with FALSE and code 2; it is never put in the
                    // cache, so the share already cached keeps its entry.
                    ShareManager.getInstance().onShareCancelled(shareFiles.taskId, Boolean.FALSE, 2);
                } else {
                    // The share is cached before the request goes out, so a later version 1
                    // negotiation finds it and is refused.
                    sendController.cache.getShareFilesCache().put(shareFiles.taskId, shareFiles);
                    JsonMessageHandler messageFormat = sendController.messageFormat;
                    JSONObject request = new JSONObject();
                    try {
                        request.put("taskId", shareFiles.taskId);
                        // The receiver reads taskId and falls back to id, so both keys carry the
                        // same value.
                        request.put("id", shareFiles.taskId);
                        // senderId is the device's Settings.Secure ANDROID_ID.
                        request.put("senderId",
                                Settings.Secure.getString(MobileDesktopApplication.instance.getContentResolver(), "android_id"));
                        String deviceName = MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance);
                        // An empty or missing device name is sent as moto.
                        request.put("senderName", TextUtils.isEmpty(deviceName) ? "moto" : deviceName);
                        request.put("fileName", shareFiles.name);
                        request.put("mimeType", shareFiles.mimeType);
                        request.put("fileCount", shareFiles.fileCount);
                        request.put("totalSize", shareFiles.totalSize);
                        // Joins the URIs with ## and no leading separator, e.g. two URIs give
                        // a##b, which the receiving side splits back apart.
                        StringBuilder builder = new StringBuilder();
                        boolean first = true;
                        for (Uri uri : shareFiles.uris) {
                            if (!first) {
                                builder.append("##");
                            }
                            builder.append(uri.toString());
                            first = false;
                        }
                        request.put("fileUrl", builder.toString());
                        request.put("file", JsonMessageHandler.filesToJson(shareFiles));
                        // The thumbnail path and size are offered only when a cover exists; the
                        // receiver then fetches that path over HTTPS from this host.
                        if (surfaceCover != null) {
                            request.put("thumbnail", "/thumbnail?taskId=" + shareFiles.taskId);
                            request.put("thumbnail_width", shareFiles.tbWidth);
                            request.put("thumbnail_height", shareFiles.tbHeight);
                        }
                    } catch (JSONException e) {
                        TraceLog.error(e, "o", "");
                    }
                    if (surfaceCover != null) {
                        // The cover is stored under the same task id that the thumbnail path
                        // names.
                        sendController.cache.getSurfaceCache().put(shareFiles.taskId, surfaceCover);
                    }
                    sendController.sendMessage(sendController.messageFormat.createEvent("sendRequest", request).toString());
                }
            }
        }
    }

    @Override
    public void onAction(String action, int src, JSONObject params) {
        TraceLog.debug("WsMessageFormatServer", "receiveAction(" + src + ", " + action + ", " + params + ")");
        if ("status".equalsIgnoreCase(action)) {
            String taskId = params.optString("taskId");
            int type = params.optInt("type");
            // Type 1 is success; types 2 and 3 both go to otherCancel as remote with the peer's
            // reason, matching the types ClientFileDownloadRunnable sends. Any other type is only
            // acknowledged.
            switch (type) {
                case 1:
                    //success
                    if (listener != null) {
                        listener.onSuccess(taskId);
                    }
                    break;
                case 2:
                case 3:
                    if (listener != null) {
                        listener.otherCancel(taskId, true, params.optString("reason"));
                    }
                    break;
                default:
                    break;
            }
            if (listener != null) {
                // Every status is acknowledged, including an unknown type, by a text frame written
                // through the listener.
                listener.writeAndFlush(new TextWebSocketFrame(createResponse(action, src, null).toString()));
            }
        }
    }

}
