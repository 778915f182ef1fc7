/*
 * Sends the result of a picture search back to the remote device that asked for it. For kind 0,
 * accept takes a TaggedValue3 whose own kind picks one of two senders: kind 0 holds an
 * AIServiceHelper that writes over a WebSocket, and any other kind holds an AIServiceHandler that
 * sends through its connection manager. Both paths split target into a device id and a message id,
 * drop a listener from the shared ConnectCallback set, look up the RemoteClient and build an
 * AIQueryResponseData carrying the picture list.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AIQueryResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.function.Consumer;


/**
 * Behaviour depends on kind. Kind 0 answers a picture query to a remote device. (The other kind,
 * commons-io IOStream.forAll's private per-element lambda that nothing here constructs, went.)
 */
public final class PicQueryConsumer implements Consumer {
    /**
     * Selects the behaviour of accept; only kind 0 has one.
     */
    public final int kind;
    public final Object target;
    public final Serializable searchKey;
    /**
     * A non-empty value switches the response to type 1, keyed by this path instead of by the
     * search key.
     */
    public final Object searchFilePath;
    /**
     * Cast to ArrayList in accept and sent as the response's picture list.
     */
    public final Serializable picList;

    /**
     * Stores the arguments untyped. When kind 0 runs, accept casts target, searchKey and
     * searchFilePath to String and picList to ArrayList, so other types throw ClassCastException.
     */
    public PicQueryConsumer(Object executor, Serializable bodyVal, Object returnVal, Serializable queryCompletionCallback, int kind) {
        this.kind = kind;
        this.target = executor;
        this.searchKey = bodyVal;
        this.searchFilePath = returnVal;
        this.picList = queryCompletionCallback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Only kind 0 is handled; any other kind returns without doing anything.
        switch (this.kind) {
            case 0:
                // The consumed object must be a TaggedValue3, and its value must match the sender
                // its kind selects, or the later cast throws.
                TaggedValue3 taggedValue = (TaggedValue3) obj;
                String filePath = (String) this.searchFilePath;
                ArrayList paths = (ArrayList) this.picList;
                String deviceAndMsgId = (String) this.target;
                String key = (String) this.searchKey;
                switch (taggedValue.kind) {
                    case 0:
                        // target holds "<deviceId>|<msgId>"
                        if (!TextUtils.isEmpty(deviceAndMsgId) && deviceAndMsgId.contains("|")) {
                            // Splits at the first bar: "abc|12" gives device "abc" and message
                            // "12", while "abc|1|2" leaves "1|2" as the message, which parseInt
                            // later rejects.
                            int indexOf = deviceAndMsgId.indexOf("|");
                            String deviceId = deviceAndMsgId.substring(0, indexOf);
                            String msgId = deviceAndMsgId.substring(indexOf + 1);
                            StringBuilder sb = new StringBuilder(" onReceivePicQuery realDeviceId =");
                            sb.append(deviceId);
                            sb.append(",searchKey ");
                            sb.append(key);
                            sb.append(",searchFilePath ");
                            LogFormatter2.appendAll(sb, filePath, ",msgId ", msgId, ",pathList ");
                            sb.append(paths);
                            AssistLog.d("RFA_AIServiceHelper", sb.toString());
                            // A leading or trailing bar leaves one part empty, and then nothing is
                            // sent.
                            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(msgId)) {
                                ConnectCallback fontCacheManager = ConnectCallback.getInstance();
                                com.motorola.readyforassist.service.AIServiceHelper helper = (com.motorola.readyforassist.service.AIServiceHelper) taggedValue.value;
                                TaggedValue3 listener = helper.messageListener;
                                // The helper's listener is removed from the set held in
                                // ConnectCallback's extra field before replying. Without a
                                // listener, the getClass call only dereferences the instance.
                                if (listener != null) {
                                    ((Set) fontCacheManager.extra).remove(listener);
                                } else {
                                    fontCacheManager.getClass();
                                }
                                // A non-numeric message id throws NumberFormatException here,
                                // after the listener has already been removed.
                                int msgIdValue = Integer.parseInt(msgId);
                                AssistLog.logInfo("RFA_AIServiceHelper", "sendPicQueryResult");
                                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                                // An unknown device ends the reply with only a log line.
                                if (remoteClient == null) {
                                    AssistLog.logInfo("RFA_AIServiceHelper", "sendPicQueryResult client == null");
                                    return;
                                }
                                // This path always tags the client with service id 29, while the
                                // handler path uses the handler's serviceId.
                                remoteClient.setServiceId(29);
                                AIQueryResponseData.AIQueryResponse aIQueryResponse = new AIQueryResponseData.AIQueryResponse();
                                aIQueryResponse.setPicList(paths);
                                AIQueryResponseData aIQueryResponseData = new AIQueryResponseData(6, aIQueryResponse);
                                aIQueryResponseData.msgId = msgIdValue;
                                // The sender id comes from the nonce device id of the Context
                                // stored in the helper's second field.
                                WsData wsData = new WsData("1", Utils.getNonceDeviceId((Context) helper.second), 29, aIQueryResponseData);
                                aIQueryResponseData.category = 0;
                                // For example, an empty filePath sends key = searchKey with type
                                // 0, while filePath "/a.jpg" sends key = "/a.jpg" with type 1.
                                if (TextUtils.isEmpty(filePath)) {
                                    aIQueryResponse.setKey(key);
                                    aIQueryResponseData.type = 0;
                                } else {
                                    aIQueryResponse.setKey(filePath);
                                    aIQueryResponseData.type = 1;
                                }
                                // Only a valid WebSocket for the device gets the data. When none
                                // exists, the method ends without sending or logging.
                                WebSocket webSocket = ((com.motorola.readyforassist.connectivity.MotoConnectivityManager) helper.first).getValidWebSocket(deviceId);
                                if (webSocket != null) {
                                    AssistLog.logInfo("RFA_AIServiceHelper", "webSocket exsist send WebSocket Message");
                                    com.motorola.readyforassist.connectivity.MotoConnectivityManager.sendWsData(webSocket, wsData);
                                    return;
                                }
                            }
                        }
                        break;
                    // Any nonzero tag kind takes this path with an AIServiceHandler. Unlike the
                    // helper path, it logs at error level and leaves the path list out of the log.
                    default:
                        if (!TextUtils.isEmpty(deviceAndMsgId) && deviceAndMsgId.contains("|")) {
                            int indexOf = deviceAndMsgId.indexOf("|");
                            String deviceId = deviceAndMsgId.substring(0, indexOf);
                            String msgId = deviceAndMsgId.substring(indexOf + 1);
                            StringBuilder sb = new StringBuilder(" onReceivePicQuery realDeviceId =");
                            sb.append(deviceId);
                            sb.append(", msgId ");
                            sb.append(msgId);
                            sb.append(",searchKey ");
                            sb.append(key);
                            sb.append(",searchFilePath ");
                            sb.append(filePath);
                            MotoDesktopLog.e("AIServiceHelper", sb.toString());
                            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(msgId)) {
                                ConnectCallback fontCacheManager = ConnectCallback.getInstance();
                                com.motorola.mobiledesktop.service.AIServiceHandler handler = (com.motorola.mobiledesktop.service.AIServiceHandler) taggedValue.value;
                                TaggedValue3 listener = handler.clientListener;
                                // The handler's client listener is removed from the same shared
                                // set, just as in the helper path.
                                if (listener != null) {
                                    ((Set) fontCacheManager.extra).remove(listener);
                                } else {
                                    fontCacheManager.getClass();
                                }
                                int msgIdValue = Integer.parseInt(msgId);
                                MotoDesktopLog.logInfo("AIServiceHelper", "sendPicQueryResult");
                                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                                if (remoteClient == null) {
                                    MotoDesktopLog.e("AIServiceHelper", "sendPicQueryResult client == null");
                                    return;
                                }
                                remoteClient.setServiceId(handler.serviceId);
                                AIQueryResponseData.AIQueryResponse aIQueryResponse = new AIQueryResponseData.AIQueryResponse();
                                aIQueryResponse.setPicList(paths);
                                AIQueryResponseData aIQueryResponseData = new AIQueryResponseData(6, aIQueryResponse);
                                aIQueryResponseData.msgId = msgIdValue;
                                aIQueryResponseData.category = 0;
                                if (TextUtils.isEmpty(filePath)) {
                                    aIQueryResponse.setKey(key);
                                    aIQueryResponseData.type = 0;
                                } else {
                                    aIQueryResponse.setKey(filePath);
                                    aIQueryResponseData.type = 1;
                                }
                                // Sends through the handler's connection manager with the
                                // RemoteClient found above, rather than over a raw socket.
                                handler.connectionManager.sendDataWithSource(remoteClient, aIQueryResponseData, false, false);
                                return;
                            }
                        }
                        break;
                }
                return;
        }
    }
}
