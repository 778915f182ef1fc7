package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.service.beans.AIQueryResponseData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import org.java_websocket.WebSocket;

/**
 * Listener a channel helper adds to the PkbManager (PkbCallbackHolder.addListener) before it runs a
 * knowledge-base query (AI query category 2). onQueryResult sends the service's answer back to the
 * device that asked, as an AI query response (cmd 6, category 2, the answer in text): kind 0 for
 * the assist side's AIServiceHelper through its connectivity manager's web socket (service id
 * 29), kind 1 for the R4 side's AIServiceHandler through its connection manager, as
 * PicQueryConsumer answers picture queries.
 */
public final class TransferListener2 {
    public final int kind;
    public final Object owner;

    public TransferListener2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onQueryResult(String deviceId, long msgId, String key, String result) {
        AIQueryResponseData.AIQueryResponse response = new AIQueryResponseData.AIQueryResponse();
        response.setKey(key);
        response.text = result;
        AIQueryResponseData responseData = new AIQueryResponseData(6, response);
        responseData.msgId = msgId;
        responseData.category = 2;
        if (this.kind == 0) {
            com.motorola.readyforassist.service.AIServiceHelper helper = (com.motorola.readyforassist.service.AIServiceHelper) this.owner;
            AssistLog.logInfo("RFA_AIServiceHelper", "sendPkbQueryResult msgId:" + msgId);
            WsData wsData = new WsData("1", Utils.getNonceDeviceId((Context) helper.second), 29, responseData);
            WebSocket webSocket = ((MotoConnectivityManager) helper.first).getValidWebSocket(deviceId);
            // Without a valid web socket the answer is dropped.
            if (webSocket != null) {
                MotoConnectivityManager.sendWsData(webSocket, wsData);
            }
            return;
        }
        com.motorola.mobiledesktop.service.AIServiceHandler handler = (com.motorola.mobiledesktop.service.AIServiceHandler) this.owner;
        // a question asked on this phone (FileTransferTask keeps its device id null as "null") is answered to its own screen
        if ("null".equals(deviceId)) {
            handler.notifyListeners(null, msgId, com.motorola.mobiledesktop.utils.MotoSettingsUtils.getDeviceName(handler.context), result);
            return;
        }
        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
        if (remoteClient == null) {
            MotoDesktopLog.e("AIServiceHelper", "sendPkbQueryResult client == null");
            return;
        }
        remoteClient.setServiceId(handler.serviceId);
        handler.connectionManager.sendDataWithSource(remoteClient, responseData, false, false);
    }
}
