/*
 * Dispatches incoming share-protocol acks and actions, with variant picking the role: 0 answers a
 * peer that offers files, and any other value drives the sending side. When receiving,
 * versionNegotiation is answered with a capped version, sendRequest is parsed into a ShareFiles,
 * checked against free external storage and passed to CfbParameters (directly, or through a cover
 * fetch when a thumbnail is offered), and status messages are reported and acknowledged. When
 * sending, the peer's versionNegotiation ack triggers building and sending the sendRequest, and
 * the ShareFiles and thumbnail are cached in the session's server cache. A type-1 status later
 * clears those entries. State is shared through the CfbParameters singleton and the delegate, and
 * onAction replies are skipped when the delegate is null.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.motorola.cn.shareunion.motowebsocket.ClientSurfaceCoverRunnable;
import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerCache;
import com.motorola.cn.shareunion.motowebsocket.ShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache;
import com.motorola.cn.shareunion.utils.JsonHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles share-protocol JSON messages in one of two roles chosen by variant. With variant 0 the
 * delegate is a ObjectHolder over the client-side (mode 10) ShareManager (receiving side). Any other variant uses a
 * StateHolder4 over a ShareFileSession (sending side).
 */
public final class ShareRequestHandler extends JsonMessageHandler {
    /**
     * Each use casts this to the type its variant expects, so a holder of the other type raises
     * ClassCastException. While it is null, onAction sends no acks and reports no results.
     */
    public Object delegate;
    /**
     * Fixed at construction; the handlers only test whether it is 0 or not.
     */
    public final int variant;

    public ShareRequestHandler(int variant) {
        super(9);
        this.variant = variant;
    }

    @Override
    public final void onAck(String action, int messageId, JSONObject json) {
        switch (this.variant) {
            case 0: {
                TraceLog.info("s2a", new StringBuilder().append("receiveAck(").append(messageId).append(", ").append(action).append(", ").append(json).append(")").toString());
                return;
            }
            default: {
                TraceLog.info("s2a", new StringBuilder().append("receiveAck(").append(messageId).append(", ").append(action).append(", ").append(json).append(")").toString());
                if ("versionNegotiation".equalsIgnoreCase(action)) {
                    CfbParameters manager = CfbParameters.getInstance();
                    // optInt gives 0 when version is absent, and 0 is not 1, so the
                    // single-transfer limit below is then skipped.
                    int version = json.optInt("version");
                    ShareManager listener = (ShareManager) manager.shareManager;
                    if (listener != null) {
                        ShareFiles shareFiles = manager.shareFiles;
                        byte[] thumbnail = (byte[]) manager.thumbnail;
                        ShareFileSession session = (ShareFileSession) listener.third;
                        TraceLog.info("l86", "toStartSendFile(" + shareFiles + ")");
                        ConnectLongServerCache serverCache = session.serverCache;
                        // Protocol version 1 only allows one transfer at a time
                        if (version == 1 && serverCache.getShareFilesCache().size() >= 1) {
                            session.serverBean.getConnectService().getClass();
                            // Reports failure code 2 for this task and sends nothing; the
                            // ShareFiles is not cached, so it does not count against the limit.
                            CfbParameters.getInstance().notifyResult(shareFiles.taskId, Boolean.FALSE, 2);
                        } else {
                            // Cached before sending so a later version-1 negotiation counts this
                            // transfer as running; the type-1 status handler in onAction removes
                            // it again.
                            serverCache.getShareFilesCache().put(shareFiles.taskId, shareFiles);
                            boolean hasThumbnail = thumbnail != null;
                            JsonMessageHandler messageHandler = session.messageHandler;
                            JSONObject request = new JSONObject();
                            try {
                                request.put("taskId", shareFiles.taskId);
                                // The taskId is sent under both keys; the receiving side reads
                                // taskId and falls back to id.
                                request.put("id", shareFiles.taskId);
                                Context context = MobileDesktopApplication.appContext;
                                byte[] deviceId = ByteRangeChecker.getDeviceIdBytes(context);
                                // Hex form of the device ID bytes when available, otherwise the
                                // Android secure ID.
                                request.put("senderId",
                                        deviceId == null
                                        ? Settings.Secure.getString(context.getContentResolver(), "android_id")
                                        : BleUtils.toHexString("", deviceId));
                                String deviceName = MotoSettingsUtils.getDeviceName(MobileDesktopApplication.appContext);
                                request.put("senderName", TextUtils.isEmpty(deviceName) ? "moto" : deviceName);
                                request.put("fileName", shareFiles.name);
                                request.put("mimeType", shareFiles.mimeType);
                                request.put("fileCount", shareFiles.fileCount);
                                request.put("totalSize", shareFiles.totalSize);
                                StringBuilder builder = new StringBuilder();
                                Uri[] uris = shareFiles.uris;
                                boolean first = true;
                                for (Uri uri : uris) {
                                    if (!first) {
                                        builder.append("##");
                                    }
                                    builder.append(uri.toString());
                                    first = false;
                                }
                                request.put("fileUrl", builder.toString());
                                request.put("file", JsonMessageHandler.filesToJson(shareFiles));
                                // The thumbnail is offered as a path keyed by taskId, for example
                                // taskId t1 gives /thumbnail?taskId=t1, matching the bytes cached
                                // in the surface cache under the same taskId below.
                                if (hasThumbnail) {
                                    String taskId = shareFiles.taskId;
                                    request.put("thumbnail", "/thumbnail?taskId=" + taskId);
                                    request.put("thumbnail_width", shareFiles.tbWidth);
                                    request.put("thumbnail_height", shareFiles.tbHeight);
                                }
                            } catch (JSONException exception) {
                                // The error is only logged, so the request is still sent with
                                // whatever fields were put before the failure.
                                TraceLog.error(exception, "m7", "");
                            }
                            if (thumbnail != null) {
                                serverCache.getSurfaceCache().put(shareFiles.taskId, thumbnail);
                            }
                            // Wrapped as a sendRequest event and sent through the same session
                            // whose cache now holds the task.
                            session.sendMessage(messageHandler.createEvent("sendRequest", request).toString());
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onAction(String action, int messageId, JSONObject json) {
        // Set to 0 only when a type-1 status removes a still-cached ShareFiles, so a status for a
        // taskId that is no longer cached reports no completion.
        int missing = 1;
        switch (this.variant) {
            case 0: {
                TraceLog.info("s2a", new StringBuilder().append("receiveAction(").append(messageId).append(", ").append(action).append(", ").append(json).append(")").toString());
                if ("versionNegotiation".equalsIgnoreCase(action)) {
                    // Caps the agreed version at 1: a peer offering 3 gets 1, a missing value
                    // defaults to 1, and 0 stays 0.
                    int version = Math.min(json.optInt("version", 1), 1);
                    JSONObject reply = new JSONObject();
                    try {
                        reply.put("version", version);
                        // Advertises a limit of one concurrent transfer.
                        reply.put("threadLimit", 1);
                        ObjectHolder kyberPolyMatrix = (ObjectHolder) this.delegate;
                        if (kyberPolyMatrix != null) {
                            // The response reuses the request's action and messageId so the peer
                            // can match it.
                            String response = JsonMessageHandler.createResponse(action, messageId, reply).toString();
                            if (((ShareManager) kyberPolyMatrix.value).sendText(response)) {
                                // Success is logged only when sendText returns true. A false
                                // return is silent, and only exceptions reach the failure log.
                                TraceLog.info("s2a", new StringBuilder().append("ack reply to success").append(JsonMessageHandler.createResponse(action, messageId, reply).toString()).toString());
                            }
                        }
                    } catch (Exception exception) {
                        TraceLog.error(exception, "s2a", "ack reply to failure");
                    }
                } else if ("sendRequest".equalsIgnoreCase(action)) {
                    // Falls back to id when taskId is absent, matching the sender, which fills
                    // both.
                    String taskId = json.optString("taskId", json.optString("id"));
                    json.optString("senderId");
                    String senderName = json.optString("senderName");
                    String fileName = json.optString("fileName");
                    String mimeType = json.optString("mimeType");
                    int fileCount = json.optInt("fileCount");
                    long totalSize = json.optLong("totalSize");
                    // Missing thumbnail dimensions default to 0.
                    int thumbnailWidth = json.optInt("thumbnail_width");
                    int thumbnailHeight = json.optInt("thumbnail_height");
                    String fileUrl = json.optString("fileUrl");
                    String thumbnailPath = json.optString("thumbnail");
                    ArrayList<ShareFile> fileList = new ArrayList<ShareFile>();
                    try {
                        // Each array element is read as a JSON string and deserialized. A missing
                        // "file" array or a bad entry stops parsing there, and the entries parsed
                        // so far are kept.
                        JSONArray fileArray = json.getJSONArray("file");
                        for (int index = 0; index < fileArray.length(); ++index) {
                            fileList.add((ShareFile) JsonHelper.fromJson(fileArray.getString(index), ShareFile.class));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    Uri[] uris;
                    // An empty fileUrl leaves uris null; otherwise the split reverses the sender's
                    // "##" join.
                    if (!TextUtils.isEmpty(fileUrl)) {
                        String[] parts = fileUrl.split("##");
                        uris = new Uri[parts.length];
                        for (int index = 0; index < parts.length; ++index) {
                            uris[index] = Uri.parse(parts[index]);
                        }
                    } else {
                        uris = null;
                    }
                    ObjectHolder kyberPolyMatrix = (ObjectHolder) this.delegate;
                    if (kyberPolyMatrix != null) {
                        // The ack is sent before the space check, so the peer gets it even when
                        // the request is then rejected.
                        String response = JsonMessageHandler.createResponse("sendRequest", messageId, null).toString();
                        ((ShareManager) kyberPolyMatrix.value).sendText(response);
                    }
                    // Equal space is also rejected: with 100 MB usable and a totalSize of 100 MB,
                    // the transfer is refused.
                    if (Environment.getExternalStorageDirectory().getUsableSpace() <= totalSize) {
                        ObjectHolder current = (ObjectHolder) this.delegate;
                        if (current != null) {
                            ((ShareManager) current.value).reportTransferResult(taskId, "no enough space", false);
                        }
                    } else {
                        ShareFiles shareFiles = new ShareFiles(false, taskId, fileName, mimeType, fileCount, totalSize,
                                thumbnailWidth, thumbnailHeight, uris, fileList);
                        String label;
                        // The label comes from the part of the MIME type before "/". Three files
                        // of image/jpeg give 3Photo, and text/plain gives 3File. A type with no
                        // "/", or an empty one, is matched whole and usually falls to File.
                        switch (mimeType.split("/")[0]) {
                            case "apk":
                                label = String.format("%dApk", fileCount);
                                break;
                            case "audio":
                                label = String.format("%dAudio", fileCount);
                                break;
                            case "image":
                                label = String.format("%dPhoto", fileCount);
                                break;
                            case "video":
                                label = String.format("%dVideo", fileCount);
                                break;
                            default:
                                label = String.format("%dFile", fileCount);
                                break;
                        }
                        // For example 3Photo - Phone, passed to the cover task for display with
                        // the files.
                        String title = label + " - " + senderName;
                        // An empty thumbnail path sends the files straight to onFilesReceived.
                        // Otherwise a cover is fetched first.
                        boolean noThumbnail = TextUtils.isEmpty(thumbnailPath);
                        TraceLog.info("s2a", "shareFileReceived shareFiles:" + shareFiles + " hasTb:" + !noThumbnail);
                        CfbParameters manager = CfbParameters.getInstance();
                        ShareManager listener = (ShareManager) manager.shareManager;
                        if (listener != null) {
                            shareFiles.setSenderName(senderName);
                            if (!noThumbnail) {
                                String fileTaskId = shareFiles.taskId;
                                ShareManager client = (ShareManager) listener.fourth;
                                // The cover fetch runs only while the client connection is
                                // current. When it is not, neither the fetch nor onFilesReceived
                                // runs on this path.
                                if (((WifiLongClientBean) client.second).isCurConnected()) {
                                    TraceLog.info("yl3", "to request SurfaceCover");
                                    WifiLongClientBean clientBean = (WifiLongClientBean) client.second;
                                    String hostName = clientBean.getHostName();
                                    int localPort = clientBean.getLocalPort();
                                    // An earlier fetch for the same task may already be cached
                                    // here. Otherwise this is whatever the cache returns for a
                                    // missing key.
                                    byte[] cover = ((WifiLongClientCache) client.first).getTaskSurfaceCoverCache()
                                            .get(fileTaskId);
                                    okhttp3.OkHttpClient wsClient = clientBean.getWsClientOkHttp();
                                    ClientSurfaceCoverRunnable task = new ClientSurfaceCoverRunnable(fileTaskId, hostName, localPort,
                                            manager, title, shareFiles, cover, wsClient);
                                    // A fetched cover is kept in the client's cover cache under its
                                    // taskId, where the next request for that task finds it.
                                    task.listener = (coverTaskId, coverBytes) ->
                                            ((WifiLongClientCache) client.first).getTaskSurfaceCoverCache().put(coverTaskId, coverBytes);
                                    // The fetch runs on the client's cover executor, so this
                                    // handler does not block on the HTTP request.
                                    clientBean.getSurfaceCoverExecutor().execute(task);
                                }
                            } else {
                                CfbParameters.onFilesReceived(shareFiles);
                            }
                        }
                        ObjectHolder current = (ObjectHolder) this.delegate;
                        if (current != null) {
                            ((WifiLongClientCache) ((ShareManager) current.value).first).getTaskStatusCache().put(taskId, null);
                        }
                    }
                } else if ("status".equalsIgnoreCase(action)) {
                    String taskId = json.optString("taskId");
                    int type = json.optInt("type");
                    String reason = json.optString("reason");
                    // Only type 3 is reported, with the peer's reason and true. Every status,
                    // whatever its type, is then acknowledged.
                    if (type == 3) {
                        ObjectHolder kyberPolyMatrix = (ObjectHolder) this.delegate;
                        if (kyberPolyMatrix != null) {
                            ((ShareManager) kyberPolyMatrix.value).reportTransferResult(taskId, reason, true);
                        }
                    }
                    ObjectHolder kyberPolyMatrix = (ObjectHolder) this.delegate;
                    if (kyberPolyMatrix != null) {
                        // The empty ack echoes the action and messageId.
                        String response = JsonMessageHandler.createResponse(action, messageId, null).toString();
                        ((ShareManager) kyberPolyMatrix.value).sendText(response);
                    }
                }
                return;
            }
            default: {
                TraceLog.info("s2a", new StringBuilder().append("receiveAction(").append(messageId).append(", ").append(action).append(", ").append(json).append(")").toString());
                if ("status".equalsIgnoreCase(action)) {
                    String taskId = json.optString("taskId");
                    int type = json.optInt("type");
                    // Type 1 clears the task's cached state. Types 2 and 3 finish the share with
                    // the peer's reason. Other types are only acknowledged.
                    if (type != 1) {
                        if (type == 2 || type == 3) {
                            StateHolder4 holder = (StateHolder4) this.delegate;
                            if (holder != null) {
                                String reason = json.optString("reason");
                                ((ShareFileSession) holder.value).onShareFinished(taskId, reason, true);
                            }
                        }
                    } else {
                        StateHolder4 holder = (StateHolder4) this.delegate;
                        if (holder != null) {
                            // Removing the ShareFiles also frees the single slot checked under
                            // protocol version 1 in onAck.
                            if (((ShareFileSession) holder.value).serverCache.getShareFilesCache().remove(taskId) != null) {
                                missing = 0;
                            }
                            // Replaces the task's stream with SyncConstants.EMPTY_INPUT while
                            // holding the map's own lock, so code that locks the same map sees the
                            // change as one step.
                            synchronized (((ShareFileSession) holder.value).serverCache.getTaskStreamCache()) {
                                ((ShareFileSession) holder.value).serverCache.getTaskStreamCache().put(taskId, SyncConstants.EMPTY_INPUT);
                            }
                            ((ShareFileSession) holder.value).serverCache.getSurfaceCache().remove(taskId);
                            ((ShareFileSession) holder.value).serverCache.getProgressCache().remove(taskId);
                            if (missing == 0) {
                                ((ShareFileSession) holder.value).serverBean.getConnectService().getClass();
                                // Completion is reported only when a cached ShareFiles was
                                // actually removed above.
                                CfbParameters.getInstance().onShareCompleted(taskId, null, false);
                            }
                        }
                    }
                    StateHolder4 holder = (StateHolder4) this.delegate;
                    if (holder != null) {
                        // The ack is written as a TextWebSocketFrame straight onto the server
                        // bean's current channel context and flushed at once.
                        String response = JsonMessageHandler.createResponse(action, messageId, null).toString();
                        TextWebSocketFrame frame = new TextWebSocketFrame(response);
                        ((ShareFileSession) holder.value).serverBean.getCurChannelHandlerContext().writeAndFlush(frame);
                    }
                }
                return;
            }
        }
    }
}
