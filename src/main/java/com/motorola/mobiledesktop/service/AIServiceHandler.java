/*
 * Receives AI query messages from remote clients as JSON and routes them. Each message is parsed
 * once to check the service id and command, then parsed again with the payload type that command
 * needs. Command 5 requests start a text query, an image query on a file copied from the client,
 * or a file transfer task. Command 6 responses of category 2 go to the registered callbacks
 * through notifyListeners. The instance returned by getInstance holds the listeners and the
 * transfer manager that all calls share.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.PkbCallbackHolder;
import com.motorola.mobiledesktop.FileTransferTask;
import com.motorola.mobiledesktop.ConnectCallback;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PkbServiceListener;
import com.motorola.mobiledesktop.TaggedValue3;
import com.motorola.mobiledesktop.TransferListener2;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AIQueryRequestData;
import com.motorola.mobiledesktop.service.beans.AIQueryResponseData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class AIServiceHandler extends BaseServiceHelper {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static AIServiceHandler instance;
    public final PkbCallbackHolder transferManager;
    /**
     * Holds PkbServiceListener objects that notifyListeners calls with each category-2 response;
     * notifyListeners iterates it while holding this object's lock.
     */
    public final ArrayList callbacks;
    /**
     * Added to ConnectCallback's extra set before each text or image query; because that is a Set,
     * adding it again leaves a single entry.
     */
    public final TaggedValue3 clientListener;

    /**
     * Registered with transferManager before each category-2 file transfer task runs.
     */
    public final TransferListener2 transferListener;

    /**
     * Builds the handler with the given context on the first call; later calls ignore their
     * context argument.
     */
    public static synchronized AIServiceHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (AIServiceHandler.class) {
                if (instance == null) {
                    instance = new AIServiceHandler(context);
                }
            }
        }

        return instance;
    }

    public AIServiceHandler(Context context) {
        // Passes 29 to the base class; handleRemoteMsg drops any message whose service id differs
        // from serviceId.
        super(context, 29);
        this.clientListener = new TaggedValue3(this, 1);
        this.transferListener = new TransferListener2(this, 1);
        this.callbacks = new ArrayList();
        this.transferManager = PkbCallbackHolder.create(context);
    }

    /**
     * Session start, invite, failure and availability events need no action here.
     */
    @Override
    public final void onSessionStart(String session) {
    }

    @Override
    public final void inviteConnect2(RemoteClient client) {
    }

    @Override
    public final void handleRemoteMsg(RemoteClient client, String jsonStr) {
        MotoDesktopLog.debug("AIServiceHelper", "handlerRemoteMsg jsonStr:" + jsonStr);
        // The first pass reads only the envelope and the base command, so the concrete payload
        // type can be chosen before the second full parse.
        WsData wsData1 = (WsData)(new Gson()).fromJson(jsonStr, (new AIServiceHelper$2()).getType());
        if (wsData1.getServiceId() != this.serviceId) {
            return;
        }

        BaseServiceData serviceData = (BaseServiceData)wsData1.getData();
        MotoDesktopLog.debug("AIServiceHelper", "handlerRemoteMsg aiData:" + serviceData);
        // An envelope with no data is ignored.
        if (serviceData == null) {
            return;
        } else {
            if (serviceData.getCmd() == 5) {
                // Command 5 is a query request; the string is parsed again so that data becomes
                // AIQueryRequestData.
                WsData wsData2 = (WsData)(new Gson()).fromJson(jsonStr, (new AIServiceHelper$3()).getType());
                AIQueryRequestData requestData = (AIQueryRequestData)wsData2.getData();
                // In category 0, type 0 sends key as text and type 1 treats key as a file on the
                // client and sends it as an image; other types do nothing.
                if (requestData.category == 0) {
                    if (requestData.type == 0) {
                        ConnectCallback manager = ConnectCallback.getInstance();
                        if (this.clientListener != null) {
                            ((Set) manager.extra).add(this.clientListener);
                        }
                        ConnectCallback.getInstance().queryWithText(requestData.msgId, client.getRealDeviceId(), requestData.key);
                    } else if (requestData.type == 1) {
                        String clientIp = client.getRdpWebSocket().getClientIp();
                        // For example, key /storage/emulated/0/Pictures/a.png becomes
                        // /sdcard/Pictures/a.png, the document id is
                        // <clientIp>:/sdcard/Pictures/a.png, and fileName is a.png.
                        String path = requestData.key.replace("/storage/emulated/0", "/sdcard");
                        Uri uri = DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", clientIp + ":" + path);
                        File file = null;
                        AssistLog.logInfo("AIServiceHelper","uri:" + uri.toString());
                        String fileName = path.substring(path.lastIndexOf("/") + 1);

                        // Copy the remote document into the local Download folder
                        try {
                            // FileOutputStream overwrites any file of the same name in Download;
                            // any exception while opening or copying sets file to null, so no
                            // image query is sent.
                            file = new File("/storage/emulated/0/Download/" + fileName);
                            try (InputStream input = MobileDesktopApplication.instance.getContentResolver().openInputStream(uri);
                                 BufferedInputStream bufferedInput = new BufferedInputStream(input);
                                 BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file))) {
                                // Uses a 1 MiB buffer; read returns -1 at end of stream, which
                                // ends the loop, and try-with-resources closes all three streams.
                                byte[] buffer = new byte[1048576];

                                int read;
                                while((read = bufferedInput.read(buffer)) > 0) {
                                    output.write(buffer, 0, read);
                                }
                            }
                        } catch (Exception e) {
                            file = null;
                        }

                        if (file != null) {
                            ConnectCallback manager = ConnectCallback.getInstance();
                            if (this.clientListener != null) {
                                ((Set) manager.extra).add(this.clientListener);
                            }
                            ConnectCallback.getInstance().queryWithImgFile(requestData.msgId, client.getRealDeviceId(), file.getPath());
                        } else {
                            MotoDesktopLog.warn("AIServiceHelper", "handlerRemoteMsg save file fail");
                        }
                    }
                } else if (requestData.category == 2 && !TextUtils.isEmpty(requestData.key)) {
                    this.transferManager.addListener(this.transferListener);
                    FileTransferTask task = new FileTransferTask(this.transferManager, client.getRealDeviceId(), requestData.msgId, requestData.key);
                    this.transferManager.executor.execute(task);
                }
            } else if (serviceData.getCmd() == 6) {
                // Command 6 is a query response; the string is parsed again so that data is an
                // AIQueryResponse.
                WsData wsData3 = (WsData)(new Gson()).fromJson(jsonStr, (new AIServiceHelper$4()).getType());
                AIQueryResponseData responseData = (AIQueryResponseData)wsData3.getData();
                // Category 2 text is passed on with the client's device id and name; category 0
                // responses are only logged by their picture count.
                if (responseData.category == 2) {
                    this.notifyListeners(client.getRealDeviceId(), responseData.msgId, client.getDeviceName(), ((AIQueryResponseData.AIQueryResponse)responseData.data).text);
                } else if (responseData.category == 0) {
                    MotoDesktopLog.debug("AIServiceHelper", "handlerRemoteMsg responseData:" + ((AIQueryResponseData.AIQueryResponse)responseData.data).getPicList().size());
                }
            }

        }
    }

    @Override
    public final void handleFailure(RemoteClient client, int code, String message) {
    }

    @Override
    public final void handleWsAvailable(RemoteClient client) {
    }

    /**
     * Walks callbacks in insertion order while holding this object's lock; each element is cast to
     * PkbServiceListener.
     */
    public final synchronized void notifyListeners(String deviceId, long msgId, String deviceName, String text) {
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ((PkbServiceListener) it.next()).onQueryResult(deviceId, msgId, deviceName, text);
        }
    }
}
