/*
 * Runs the clipboard exchange for one RemoteClipboard, handling one message at a time on the
 * looper it is given. Messages 1 to 7 carry JSON strings that are parsed into ClipboardData
 * subtypes, and a failed parse is logged and ends the message. Message 13 reads only the msgId of
 * a WsData envelope and forwards the unchanged string to clipboard.handler under that code.
 * Messages 14 and 17 send a version offer, 15 announces a clip and 16 requests files for the
 * current clip. The ready flag and currentClip are read and written under clipboard.lock in
 * branches 3, 4 and 16.
 */
package com.motorola.mobiledesktop.service;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.Api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.ClipboardTransferCallback;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.LogAppender;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.RemoteClipboard;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.TaskDispatcher;
import com.motorola.mobiledesktop.TaskDispatcher2;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

public final class RemoteClipboardHandler extends Handler {
    public final RemoteClipboard clipboard;

    /**
     * Every message is handled on the given looper's thread, which the caller chooses.
     */
    public RemoteClipboardHandler(RemoteClipboard clipboard, Looper looper) {
        super(looper);
        this.clipboard = clipboard;
    }

    @Override
    public final void handleMessage(Message msg) {
        RemoteClipboard clipboard;
        String content;
        int transferType;
        int port;

        LogAppender.appendIntAndLog(new StringBuilder("handle message: "), msg.what, "R4RemoteClipboard");
        switch (msg.what) {
            case 1:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                MotoDesktopLog.debug("R4RemoteClipboard", "handleNegoReceived:" + content);
                ClipboardData.ClipboardDataNego nego = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataNego.class);
                if (nego == null) {
                    LogFormatter.logWithSuffix("failed to get nego data object from:", content, "R4RemoteClipboard");
                    return;
                } else {
                    // The agreed version is the lower of the offer and 1: an offer of 3 yields 1,
                    // and an offer of 0 yields 0. The result is returned in a confirm sent with id
                    // 2.
                    clipboard.version = Math.min(nego.getVersion(), 1);
                    clipboard.send(2, new ClipboardData.ClipboardDataConfirm(clipboard.version));
                }
                break;
            case 2:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                ClipboardData.ClipboardDataConfirm confirm = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataConfirm.class);
                if (confirm == null) {
                    LogFormatter.logWithSuffix("failed to get confirm data object from:", content, "R4RemoteClipboard");
                    return;
                } else {
                    // The peer's confirmed version is taken as-is; any nonzero value lets message
                    // 15 announce clips.
                    clipboard.version = confirm.getVersion();
                    MotoDesktopLog.info("R4RemoteClipboard", "confirmed: " + clipboard.version);
                    break;
                }
            case 3:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                // With clipboard sharing off, incoming notifications are dropped and currentClip
                // stays unchanged.
                if (!InstantSharingManager.getInstance(clipboard.context).clipboardEnabled) {
                    return;
                } else {
                    ClipboardData.ClipboardDataClipboard cdata = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataClipboard.class);
                    synchronized (clipboard.lock) {
                        // Storing a received clip clears ready, so pulls are refused in branch 4
                        // until message 15 marks a new clip ready.
                        clipboard.ready = false;
                        if (cdata == null) {
                            MotoDesktopLog.warn("R4RemoteClipboard", "failed to get notify data object from:" + content);
                            // An unparsable notify still replaces currentClip with an empty clip,
                            // and no follow-up task is queued.
                            clipboard.currentClip = new ClipboardData.ClipboardDataClipboard();
                            return;
                        } else {
                            MotoDesktopLog.info("R4RemoteClipboard", "handleUpdateNotifyReceived:" + cdata);
                            clipboard.currentClip = cdata;
                        }
                    }
                    // The follow-up TaskDispatcher variant 4 runs on the executor outside the
                    // lock, and is skipped once the executor is shut down.
                    if (clipboard.executor.isShutdown()) {
                        MotoDesktopLog.info("R4RemoteClipboard", "Executor is already shutdown");
                        return;
                    } else {
                        clipboard.executor.submit(new TaskDispatcher(clipboard, cdata, 4));
                    }
                    break;
                }
            case 4:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                ClipboardData.ClipboardDataPull pull = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataPull.class);
                if (pull == null) {
                    MotoDesktopLog.warn("R4RemoteClipboard", "failed to get pull data object from:" + content);
                    // An unparsable pull is answered with clip id 0 and code 1.
                    clipboard.send(5, new ClipboardData.ClipboardDataPullResponse(0, 0, 1));
                    return;
                } else {
                    synchronized (clipboard.lock) {
                        // A pull is refused with code 2 when no clip is ready or the ids differ.
                        // For example, a pull for clip 7 while clip 8 is current is answered with
                        // (0, 7, 2).
                        if (!clipboard.ready || pull.getClipId() != clipboard.currentClip.getClipId()) {
                            MotoDesktopLog.warn("R4RemoteClipboard", "invalid clip pull " + pull.getClipId() + ", " + clipboard.currentClip.getClipId() + ", " + clipboard.ready);
                            int clipId = pull.getClipId();
                            clipboard.send(5, new ClipboardData.ClipboardDataPullResponse(0, clipId, 2));
                            return;
                        }
                        ClipboardData.ClipboardDataClipboard.FileInfo[] fi = clipboard.currentClip.getFileList();
                        port = fi.length;
                        // port holds the file count here. With no files, only a warning is logged
                        // and no response is sent.
                        if (port > 0) {
                            // Build a JSON array of the file paths to send
                            StringBuffer sb = new StringBuffer();
                            transferType = 0;
                            // Each path is encoded by Gson, so quotes and backslashes are escaped;
                            // paths a and b give ["a","b"].
                            while (transferType < port) {
                                if (transferType == 0) {
                                    sb.append("[");
                                }

                                sb.append(new Gson().toJson(fi[transferType].getPath()));
                                if (transferType == port - 1) {
                                    sb.append("]");
                                } else {
                                    sb.append(",");
                                }
                                transferType++;
                            }
                            clipboard.currentClip.clone();
                            String str = DeviceHelper.getInstance().getRealDeviceId(clipboard.remoteClient.getDeviceId());
                            // The transfer type defaults to 1 and becomes the remote's service-2
                            // version when its real device id resolves to non-null.
                            port = 1;
                            if (str != null) {
                                port = RemoteVersionHelper.versionManager.getServiceVersion(2, str);
                            }
                            transferType = port;

                            ConnectivityManager2 manager = ConnectivityManager2.getInstance(clipboard.context);
                            str = clipboard.remoteClient.getRealDeviceId();
                            // port now holds the TCP port looked up for the remote's real device
                            // id.
                            port = ConnectivityManager2.getPort(str, "tcp");
                            // The JSON path list, the cache directory path, this device's id, the
                            // remote user, the transfer type and the port are passed to the async
                            // send, and ClipboardTransferCallback receives its outcome.
                            Api.fileTransfer_SendFilesJsonAsync(sb.toString(), clipboard.context.getCacheDir().toString(), Utils.getRealDeviceId(clipboard.context), clipboard.remoteClient.getUser(), new ClipboardTransferCallback(clipboard), transferType, "", port);
                            return;
                        } else {
                            MotoDesktopLog.warn("R4RemoteClipboard", "no file to send");
                            return;
                        }
                    }
                }
            case 5:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                ClipboardData.ClipboardDataPullResponse rsp = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataPullResponse.class);
                if (rsp == null) {
                    LogFormatter.logWithSuffix("failed to get response data object from:", content, "R4RemoteClipboard");
                    return;
                } else {
                    break;
                }
            case 6:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                ClipboardData.ClipboardDataPullCancel cancel = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataPullCancel.class);
                if (cancel == null) {
                    LogFormatter.logWithSuffix("failed to get cancel data object from:", content, "R4RemoteClipboard");
                    return;
                } else {
                    break;
                }
            case 7:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                ClipboardData.ClipboardDataClose close = ClipboardData.getClipboardDataFromWsDataStr(content, ClipboardData.ClipboardDataClose.class);
                if (close == null) {
                    LogFormatter.logWithSuffix("failed to get data object from:", content, "R4RemoteClipboard");
                    return;
                } else {
                    break;
                }
            case 12:
                // TaskDispatcher2 variant 12 is posted to the main thread only on SDK 32 and
                // below; newer releases skip it.
                if (Build.VERSION.SDK_INT <= 32) {
                    this.clipboard.mainHandler.post(new TaskDispatcher2(this, 12));
                }
                break;
            case 13:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                WsData ws = null;
                try {
                    // A parse error and a missing data field both end in the same log line and
                    // nothing is forwarded.
                    ws = new Gson().fromJson(content, new TypeToken<WsData<ClipboardData>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    ws = null;
                }
                ClipboardData data = ws == null ? null : (ClipboardData) ws.getData();
                if (data == null) {
                    LogFormatter.logWithSuffix("failed to get clip object from:", content, "R4RemoteClipboard");
                    return;
                }
                int msgId = data.getMsgId();
                Handler handler = clipboard.handler;
                // The original string is forwarded, not the parsed envelope, so the branch that
                // receives it parses the JSON again into its own type.
                handler.sendMessage(handler.obtainMessage(msgId, content));
                break;
            case 14:
                clipboard = this.clipboard;
                // An offer is sent only while no version is agreed (0), so repeated triggers do
                // not resend it; message 17 sends the offer every time.
                if (clipboard.version == 0) {
                    MotoDesktopLog.info("R4RemoteClipboard", "nego: 1");
                    clipboard.send(1, new ClipboardData.ClipboardDataNego(1));
                }
                break;
            case 15:
                clipboard = this.clipboard;
                ClipboardData.ClipboardDataClipboard clip = (ClipboardData.ClipboardDataClipboard) msg.obj;
                // With no agreed version the clip is dropped. Otherwise a clone becomes
                // currentClip and is marked ready, so pulls for its id are served, and the clip
                // itself is announced with id 3.
                if (clipboard.version != 0) {
                    clipboard.currentClip = clip.clone();
                    clipboard.ready = true;
                    clipboard.send(3, clip);
                }
                break;
            case 16:
                clipboard = this.clipboard;
                content = (String) msg.obj;
                synchronized (clipboard.lock) {
                    // Files are requested only while ready is false, as after branch 3 stores a
                    // received clip, and only if that clip lists at least one file. The message
                    // content is kept in pendingPulls under the clip id before the pull goes out.
                    if (!clipboard.ready && clipboard.currentClip.getFileCount() > 0) {
                        clipboard.pendingPulls.put(clipboard.currentClip.getClipId(), content);
                        clipboard.send(4, new ClipboardData.ClipboardDataPull(clipboard.currentClip.getClipId()));
                        return;
                    } else {
                        MotoDesktopLog.warn("R4RemoteClipboard", "no file list to pull for clip: " + clipboard.currentClip.getClipId());
                        return;
                    }
                }
            case 17:
                clipboard = this.clipboard;
                MotoDesktopLog.info("R4RemoteClipboard", "nego: 1");
                clipboard.send(1, new ClipboardData.ClipboardDataNego(1));
                break;
            default:
                break;
        }
    }
}
