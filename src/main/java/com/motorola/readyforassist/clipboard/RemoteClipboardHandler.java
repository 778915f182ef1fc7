/*
 * Runs a ClipboardSender's clipboard protocol on one looper: each code either sends a protocol
 * message through the sender or decodes a received WsData JSON string. The decoded messages update
 * the sender's shared state: negotiatedVersion, currentClip, clipPending and pendingPulls. Code 1
 * reads only msgId from a raw incoming string and re-posts the same string to the sender's handler
 * as msgId + 6, so a received type 1 (nego) becomes 7 and type 3 (clipboard) becomes 9.
 * Negotiation must complete (codes 2, 7, 8) before code 3 sends a clip. Clip and pull state are
 * read and changed under sender.lock in codes 4, 9 and 10.
 */
package com.motorola.readyforassist.clipboard;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import api.Api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.ClipboardSender;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.FontFileScanner;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.FileExSendData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.R4ClipboardHelper;

public final class RemoteClipboardHandler extends Handler {
    /**
     * Sender whose fields every case reads or writes; it also supplies context, deviceBean and the
     * outgoing sendData channel.
     */
    public final ClipboardSender sender;

    public RemoteClipboardHandler(ClipboardSender clipboardSender, Looper looper) {
        // Every message runs on this looper one at a time, so cases never interleave with each
        // other here.
        super(looper);
        this.sender = clipboardSender;
    }

    @Override
    public final void handleMessage(Message message) {
        ToolHelper.logIntMessage(new StringBuilder("handle message: "), message.what, "R4A_RemoteClipboard");
        switch (message.what) {
            case 1: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                WsData ws;
                try {
                    // Malformed JSON is caught and treated like a missing payload: it is logged
                    // below and the message is dropped.
                    ws = new Gson().fromJson(obj, new R4RemoteClipboard$2().getType());
                } catch (JsonParseException e) {
                    ws = null;
                }
                ClipboardData data = ws == null ? null : (ClipboardData) ws.getData();
                if (data == null) {
                    LogFormatter2.logConcat("failed to get clip object from:", obj, "R4A_RemoteClipboard");
                    break;
                } else {
                    int msgId = data.getMsgId();
                    Handler target = clipSender.handler;
                    // The original string is forwarded, not the parsed object, so the receiving
                    // case parses it again into its own payload class.
                    target.sendMessage(target.obtainMessage(msgId + 6, obj));
                    break;
                }
            }
            case 2: {
                ClipboardSender clipSender = this.sender;
                // Negotiation is offered only while no version is set; it sends
                // ClipboardSender.MAX_RETRIES as the offered version.
                if (clipSender.negotiatedVersion == 0) {
                    int maxRetries = ClipboardSender.MAX_RETRIES;
                    AssistLog.logDebug("R4A_RemoteClipboard", "nego: " + maxRetries);
                    clipSender.sendData(1, new ClipboardData.ClipboardDataNego(maxRetries));
                    break;
                }
                break;
            }
            case 3: {
                ClipboardSender clipSender = this.sender;
                ClipboardData.ClipboardDataClipboard obj = (ClipboardData.ClipboardDataClipboard) message.obj;
                // Before negotiation a clip is silently dropped. Afterwards clipPending marks this
                // side's clip as the one on offer, which case 10 requires before serving pulls.
                if (clipSender.negotiatedVersion != 0) {
                    clipSender.currentClip = obj.clone();
                    clipSender.clipPending = true;
                    clipSender.sendData(3, obj);
                    break;
                }
                break;
            }
            case 4: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                synchronized (clipSender.lock) {
                    // A pull is requested only for a clip received from the peer (clipPending
                    // false, set by case 9) that lists at least one file. obj is stored under the
                    // clip id in pendingPulls.
                    if (!clipSender.clipPending && clipSender.currentClip.getFileCount() > 0) {
                        clipSender.pendingPulls.put(clipSender.currentClip.getClipId(), obj);
                        clipSender.sendData(4, new ClipboardData.ClipboardDataPull(clipSender.currentClip.getClipId()));
                    } else {
                        AssistLog.logWarning("R4A_RemoteClipboard",
                                "no file list to pull for clip: " + clipSender.currentClip.getClipId());
                        break;
                    }
                }
                break;
            }
            case 5: {
                int arg1 = message.arg1;
                String obj = (String) message.obj;
                AssistLog.logInfo("R4A_RemoteClipboard", "MSG_READY_TO_SEND: port is " + arg1 + ",FP:" + obj);
                // arg1 carries the port and obj the FP string; both are wrapped in FileExSendData
                // and sent to the paired device by its id.
                WsData data = new WsData<>("5", Utils.getNonceDeviceId(this.sender.context), 2,
                        new FileExSendData("5", 1, arg1, 9, obj));
                MotoConnectivityManager.getInstance(this.sender.context).sendMessage(
                        this.sender.deviceBean.getDeviceId(),
                        data);
                break;
            }
            case 7: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                AssistLog.logInfo("R4A_RemoteClipboard", "handleNegoReceived:" + obj);
                ClipboardData.ClipboardDataNego clipboardDataFromWsDataStr = ClipboardData.getClipboardDataFromWsDataStr(obj,
                        ClipboardData.ClipboardDataNego.class);
                if (clipboardDataFromWsDataStr == null) {
                    LogFormatter2.logConcat("failed to get nego data object from:", obj, "R4A_RemoteClipboard");
                    break;
                } else {
                    if (clipSender.negotiatedVersion == 0) {
                        // The version becomes the lower of the two offers, e.g. peer 3 and
                        // MAX_RETRIES 2 give 2. It is set only while still 0, so a repeated nego
                        // keeps the first result, yet a confirm is sent every time.
                        clipSender.negotiatedVersion = Math.min(clipboardDataFromWsDataStr.getVersion(), ClipboardSender.MAX_RETRIES);
                    }
                    clipSender.sendData(2, new ClipboardData.ClipboardDataConfirm(clipSender.negotiatedVersion));
                    R4ClipboardHelper.getInstance(clipSender.context).updateClipboardMap();
                    break;
                }
            }
            case 8: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                ClipboardData.ClipboardDataNego clipboardDataFromWsDataStr = ClipboardData
                        .getClipboardDataFromWsDataStr(obj, ClipboardData.ClipboardDataConfirm.class);
                if (clipboardDataFromWsDataStr == null) {
                    LogFormatter2.logConcat("failed to get confirm data object from:", obj, "R4A_RemoteClipboard");
                    break;
                } else {
                    if (clipSender.negotiatedVersion == 0) {
                        // A confirm's version is adopted only if none is set; a version already
                        // fixed by case 7 is kept.
                        clipSender.negotiatedVersion = clipboardDataFromWsDataStr.getVersion();
                    }
                    AssistLog.logDebug("R4A_RemoteClipboard", "confirmed: " + clipSender.negotiatedVersion);
                    R4ClipboardHelper.getInstance(clipSender.context).updateClipboardMap();
                    break;
                }
            }
            case 9: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                ClipboardData.ClipboardDataClipboard clipboardDataFromWsDataStr = ClipboardData
                        .getClipboardDataFromWsDataStr(obj, ClipboardData.ClipboardDataClipboard.class);
                synchronized (clipSender.lock) {
                    // Receiving a clip clears clipPending, so pulls from the peer for this side's
                    // older clip are refused in case 10 until a new clip is sent.
                    clipSender.clipPending = false;
                    if (clipboardDataFromWsDataStr == null) {
                        AssistLog.logWarning("R4A_RemoteClipboard",
                                "failed to get notify data object from:" + obj);
                        // On a parse failure, currentClip is reset to an empty clip so that no
                        // stale file list can be pulled.
                        clipSender.currentClip = new ClipboardData.ClipboardDataClipboard();
                        break;
                    } else {
                        AssistLog.logInfo("R4A_RemoteClipboard",
                                "handleUpdateNotifyReceived:" + clipboardDataFromWsDataStr);
                        ClipboardData.ClipboardDataClipboard.FileInfo[] fileList = clipboardDataFromWsDataStr.getFileList();
                        // Only a file-only clip is handled here: empty text and at least one file.
                        if (TextUtils.isEmpty(clipboardDataFromWsDataStr.getText()) && fileList != null
                                && fileList.length > 0) {
                            int permissionState = CommonUtils.overlayPermissionState;
                            // Without all-files access, a PullCancel for the clip id is sent. The
                            // break then leaves the switch, so currentClip keeps its old value and
                            // the helper is not called.
                            if (!Environment.isExternalStorageManager()) {
                                AssistLog.logVerbose("R4A_RemoteClipboard",
                                        "RFA has no storage permission to receive remote file.");
                                clipSender.sendData(
                                        6,
                                        new ClipboardData.ClipboardDataPullCancel(
                                                clipboardDataFromWsDataStr.getClipId()));
                                break;
                            } else {
                                // The local external storage root is replaced with "/sdcard": if
                                // the root is /storage/emulated/0, then
                                // /storage/emulated/0/DCIM/a.jpg becomes /sdcard/DCIM/a.jpg. Only
                                // the first file gets a share hub URI.
                                String s = fileList[0]
                                        .getPath()
                                        .replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "/sdcard");
                                Uri documentUriByDevice = FileStationR4Dispatcher.getInstance()
                                        .getDocumentUriByDevice(clipSender.deviceBean.getRealDeviceId(), s);
                                AssistLog.logDebug("R4A_RemoteClipboard",
                                        "handleUpdateNotifyReceived image uri:" + documentUriByDevice);
                                if (documentUriByDevice != null) {
                                    fileList[0].setShareHubUri(documentUriByDevice);
                                } else {
                                    AssistLog.logWarning("R4A_RemoteClipboard", "share hub file failed");
                                    // The clip is still stored below without a URI; only an
                                    // analytics event records the failure.
                                    Analytics2.getInstance(clipSender.context).logEvent("fa_clip_bd");
                                }
                            }
                        }

                        clipSender.currentClip = clipboardDataFromWsDataStr;
                    }
                }
                // The helper is called outside the lock, after currentClip has been updated.
                R4ClipboardHelper helper = clipSender.clipboardHelper;
                if (helper != null) {
                    helper.handleClipboardFromDevice(clipSender.deviceBean, clipboardDataFromWsDataStr);
                }
                break;
            }
            case 10: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                ClipboardData.ClipboardDataPull clipboardDataFromWsDataStr = ClipboardData
                        .getClipboardDataFromWsDataStr(obj, ClipboardData.ClipboardDataPull.class);
                if (clipboardDataFromWsDataStr == null) {
                    LogFormatter2.logConcat("failed to get pull data object from:", obj, "R4A_RemoteClipboard");
                    break;
                } else {
                    synchronized (clipSender.lock) {
                        // A pull is served only while this side's clip is pending and the
                        // requested id equals currentClip's id; otherwise the three values are
                        // logged.
                        if (clipSender.clipPending
                                && clipboardDataFromWsDataStr.getClipId() == clipSender.currentClip.getClipId()) {
                            ClipboardData.ClipboardDataClipboard.FileInfo[] fileList = clipSender.currentClip
                                    .getFileList();
                            int length = fileList.length;
                            if (length > 0) {
                                StringBuffer buffer = new StringBuffer();
                                // Builds a JSON array of Gson-quoted paths: paths a and b give
                                // ["a","b"], and one path gives ["a"].
                                for (int i = 0; i < length; i++) {
                                    if (i == 0) {
                                        buffer.append("[");
                                    }
                                    buffer.append(new Gson().toJson(fileList[i].getPath()));
                                    if (i == length - 1) {
                                        buffer.append("]");
                                    } else {
                                        buffer.append(",");
                                    }
                                }

                                clipSender.currentClip.clone();
                                ConnectivityManager2 castSessionManager = ConnectivityManager2.getInstance(clipSender.context);
                                String realDeviceId = clipSender.deviceBean.getRealDeviceId();

                                // The transfer uses the device's "tcp" port from
                                // ConnectivityManager2, looked up by the real device id.
                                int port = castSessionManager.getPort(realDeviceId, "tcp");
                                Api.fileTransfer_SendFilesJsonAsync(buffer.toString(), clipSender.context.getCacheDir()
                                        .toString(), DeviceFeatures.getOrCreateDeviceId64(clipSender.context), null,
                                        new FontFileScanner(clipSender, 17), 1L, "", port);
                            } else {
                                AssistLog.logWarning("R4A_RemoteClipboard", "no file to send");
                            }
                        } else {
                            AssistLog.logWarning(
                                    "R4A_RemoteClipboard",
                                    "invalid clip pull "
                                            + clipboardDataFromWsDataStr.getClipId()
                                            + ", "
                                            + clipSender.currentClip.getClipId()
                                            + ", "
                                            + clipSender.clipPending);
                        }
                        // Leaves the switch from inside the synchronized block; without it case 10
                        // would fall through into case 11.
                        break;
                    }
                }
            }
            // Pull responses and cancels (11, 12) are only parsed to check them; a failure is
            // logged and nothing else changes.
            case 11: {
                Object obj = (String) message.obj;
                if (ClipboardData.getClipboardDataFromWsDataStr(
                        (String) obj, ClipboardData.ClipboardDataPullResponse.class) == null) {
                    LogFormatter2.logConcat("failed to get response data object from:", (String) obj,
                            "R4A_RemoteClipboard");
                }
                break;
            }
            case 12: {
                Object obj = (String) message.obj;
                if (ClipboardData.getClipboardDataFromWsDataStr(
                        (String) obj, ClipboardData.ClipboardDataPullCancel.class) == null) {
                    LogFormatter2.logConcat("failed to get cancel data object from:", (String) obj, "R4A_RemoteClipboard");
                }
                break;
            }
            case 13: {
                ClipboardSender clipSender = this.sender;
                String obj = (String) message.obj;
                ClipboardData.ClipboardDataClose clipboardDataFromWsDataStr = ClipboardData
                        .getClipboardDataFromWsDataStr(obj, ClipboardData.ClipboardDataClose.class);
                if (clipboardDataFromWsDataStr == null) {
                    LogFormatter2.logConcat("failed to get data object from:", obj, "R4A_RemoteClipboard");
                    break;
                } else {
                    R4ClipboardHelper helper = clipSender.clipboardHelper;
                    if (helper != null) {
                        DeviceBean deviceBean = clipSender.deviceBean;
                        AssistLog.logInfo(
                                "R4A_Clipboard",
                                "onClipboardClosed: "
                                        + deviceBean.getRealDeviceId());
                        // The peer closed its clipboard, so this device's remote clipboard entry
                        // is removed; this is skipped when the sender has no helper.
                        helper.removeRemoteClipboard(deviceBean);
                    }
                }
                break;
            }
            // Codes 0, 6 and any unknown code are ignored.
            case 0:
            case 6:
            default:
                break;
        }
    }
}
