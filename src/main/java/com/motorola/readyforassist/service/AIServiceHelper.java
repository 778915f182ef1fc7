/*
 * Handles JSON messages on channel 29 for a connected device and starts AI queries or file
 * transfers from them. Each message is parsed first as WsData<BaseServiceData> to check the
 * service id and command. Only command 5 is acted on, and the same JSON is then parsed again as
 * AIQueryRequestData. Category 2 with a key queues a file transfer task on transferManager's
 * executor. Category 0 either sends a text query or first copies a file from the sending device
 * into local Download and sends it as an image query, both through ConnectCallback's singleton
 * with messageListener attached. The status, removal and update callbacks do nothing.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.FileTransferTask;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.PkbCallbackHolder;
import com.motorola.mobiledesktop.AssistLog;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.service.beans.AIQueryRequestData;
import com.motorola.mobiledesktop.TaggedValue3;
import com.motorola.mobiledesktop.ConnectCallback;
import com.motorola.mobiledesktop.TransferListener2;
import com.motorola.readyforassist.beans.DeviceBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

public final class AIServiceHelper extends ChannelHelper {
    private static final String TAG = "RFA_AIServiceHelper";
    public static AIServiceHelper instance;
    /**
     * Added to ConnectCallback's extra set before every text or image query sent from
     * onDeviceChanged.
     */
    public final TaggedValue3 messageListener = new TaggedValue3(this, 0);
    /**
     * Registered on transferManager just before each file transfer task is queued.
     */
    public final TransferListener2 statusListener = new TransferListener2(this, 0);
    /**
     * Created once per helper from the constructor's context; its executor runs the
     * FileTransferTask instances.
     */
    public final PkbCallbackHolder transferManager;

    public AIServiceHelper(Context context) {
        // Channel 29 here matches getChannelId and the service id that onDeviceChanged requires.
        super(context, 29);
        new HashMap();
        this.transferManager = PkbCallbackHolder.create(context);
    }

    @Override
    public final int getChannelId() {
        return 29;
    }

    /**
     * Status changes need no handling on this channel.
     */
    @Override
    public final void onStatusChanged(DeviceBean device, int status, int reason, String message) {
    }

    /**
     * Device removal needs no cleanup here.
     */
    @Override
    public final void onDeviceRemoved(DeviceBean device) {
    }

    /**
     * Entry point for each incoming message: filters by service id and command, then dispatches on
     * category and type. Work is either queued on the transfer executor or, for a file-based
     * query, done here, including a blocking copy of the whole file before the query is sent.
     */
    @Override
    public final void onDeviceChanged(DeviceBean device, WebSocket action, String jsonStr) {
        AssistLog.logInfo(TAG, "onWebSocketMessage jsonStr:" + jsonStr);
        // If the JSON is malformed, Gson throws and the exception is passed to the caller, since
        // nothing here catches it.
        WsData<BaseServiceData> wsData = (WsData) new Gson().fromJson(jsonStr, new AIServiceHelper$2().getType());
        // Messages for any other service id are dropped, even when they arrive on this channel.
        if (wsData.getServiceId() != 29) {
            return;
        }
        BaseServiceData aiData = wsData.getData();
        AssistLog.logInfo(TAG, "onWebSocketMessage ai Data:" + aiData);
        // A missing data object or any command other than 5 ends handling with no reply.
        if (aiData != null && aiData.getCmd() == 5) {
            // The JSON is parsed a second time with the AIQueryRequestData token to read category;
            // 0 continues below, 2 goes to file transfer, and any other value returns.
            int type = ((AIQueryRequestData) ((WsData) new Gson().fromJson(jsonStr, new AIServiceHelper$3().getType())).getData()).category;
            if (type != 0) {
                if (type == 2) {
                    AIQueryRequestData data = (AIQueryRequestData) ((WsData) new Gson().fromJson(jsonStr, new AIServiceHelper$3().getType())).getData();
                    // TextUtils.isEmpty is true for both null and "", so a request without a key
                    // is silently ignored.
                    if (!TextUtils.isEmpty(data.key)) {
                        PkbCallbackHolder transferManager = this.transferManager;
                        transferManager.addListener(this.statusListener);
                        // The task runs on the manager's executor, so this returns before the
                        // transfer starts.
                        transferManager.executor.execute(new FileTransferTask(transferManager, device.getRealDeviceId(), data.msgId, data.key));
                        return;
                    }
                    return;
                }
                return;
            }
            AIQueryRequestData aiQueryRequestData = (AIQueryRequestData) ((WsData) new Gson().fromJson(jsonStr, new AIServiceHelper$3().getType())).getData();
            // Type 0 is a text query using key as the text, and type 1 is an image query using key
            // as a file path; other values do nothing.
            int aiSource = aiQueryRequestData.type;
            TaggedValue3 messageListener = this.messageListener;
            if (aiSource == 0) {
                ConnectCallback fontCacheManager = ConnectCallback.getInstance();
                // extra is cast to a Set, so re-adding the same listener on later queries should
                // not add a second copy.
                if (messageListener != null) {
                    ((Set) fontCacheManager.extra).add(messageListener);
                }
                ConnectCallback.getInstance().queryWithText(aiQueryRequestData.msgId, device.getRealDeviceId(), aiQueryRequestData.key);
            } else if (aiSource == 1) {
                // The file is read from the remote device over the NFS document provider and copied into Download
                String ip = action.getRemoteSocketAddress().getAddress().getHostAddress();
                // Example: key "/storage/emulated/0/DCIM/a.jpg" becomes "/sdcard/DCIM/a.jpg";
                // replace rewrites every occurrence, not only a leading one.
                String sdPath = aiQueryRequestData.key.replace("/storage/emulated/0", "/sdcard");
                // The document id is host, colon, path, for example "<host>:/sdcard/DCIM/a.jpg".
                Uri uri = DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", ip + ":" + sdPath);
                AssistLog.logInfo(TAG, "uri:" + uri);
                // Takes the text after the last slash, for example "a.jpg"; with no slash,
                // lastIndexOf gives -1 and the whole path is used.
                String fileName = sdPath.substring(sdPath.lastIndexOf("/") + 1);
                File file = null;
                try {
                    // A file of the same name already in Download is truncated and overwritten by
                    // the FileOutputStream.
                    file = new File("/storage/emulated/0/Download/" + fileName);
                    // Try-with-resources closes the output and both input streams in reverse
                    // order, even when the copy throws.
                    try (InputStream inputStream = MobileDesktopApplication.instance.getContentResolver().openInputStream(uri);
                         BufferedInputStream bis = new BufferedInputStream(inputStream);
                         BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        // Copy buffer of 1024 * 1024 bytes.
                        byte[] bArr = new byte[1048576];
                        while (true) {
                            int read = bis.read(bArr);
                            // read returns -1 at end of stream, and the loop also stops if it
                            // returns 0.
                            if (read <= 0) {
                                break;
                            }
                            bos.write(bArr, 0, read);
                        }
                    }
                    AssistLog.logWarning(TAG, "getFileFromUri Complete");
                } catch (Exception e) {
                    AssistLog.logError(e, TAG, "getFileFromUri:");
                    // Any failure in opening or copying clears file, so no image query is sent.
                    file = null;
                }
                if (file != null) {
                    ConnectCallback fontCacheManager = ConnectCallback.getInstance();
                    if (messageListener != null) {
                        ((Set) fontCacheManager.extra).add(messageListener);
                    }
                    // The query gets the local copy's path in Download, not the remote path.
                    ConnectCallback.getInstance().queryWithImgFile(aiQueryRequestData.msgId, device.getRealDeviceId(), file.getPath());
                    return;
                }
                // Reached only when the copy failed and file was cleared.
                AssistLog.logWarning(TAG, "onWebSocketMessage save file fail");
            }
        }
    }

    /**
     * Connection updates need no handling on this channel.
     */
    @Override
    public final void onDeviceUpdated(DeviceBean device, WebSocket action, boolean connected) {
    }
}
