package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

/**
 * Reports whether a message went out. kind 0 (ConnectivityManager2.notifySendMsgResult, on the
 * service's executor): target is the sending service's ServiceListener, told onSendMsgResult; a
 * missing listener drops the result. kind 3 (the websocket send, posted on executeHandler): target
 * is the ConnectivityManager2, which hands the result of a sent wsData to the service that sent it
 * and sets up the link for one that could not be sent.
 */
public final class SendResultTask implements Runnable {
    public final Object target;
    public final RemoteClient remoteClient;
    public final int serviceId;
    public final long msgId;
    public final boolean result;
    public final WsData wsData;
    public final int kind;

    public SendResultTask(ServiceListener listener, RemoteClient remoteClient, int serviceId, long msgId, boolean result) {
        this.target = listener;
        this.remoteClient = remoteClient;
        this.serviceId = serviceId;
        this.msgId = msgId;
        this.result = result;
        this.wsData = null;
        this.kind = 0;
    }

    public SendResultTask(ConnectivityManager2 manager, boolean result, WsData wsData, RemoteClient remoteClient, int kind) {
        this.target = manager;
        this.result = result;
        this.wsData = wsData;
        this.remoteClient = remoteClient;
        this.serviceId = wsData.getSrcServiceId();
        this.msgId = wsData.getMsgId();
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ServiceListener listener = (ServiceListener) this.target;
                if (listener != null) {
                    listener.onSendMsgResult(this.remoteClient, this.serviceId, this.msgId, this.result);
                }
                return;
            }
            default:
                // Not sent (no verified websocket for the device, or a limited one): the message waits
                // in the device's queue while the link is set up through its channels (the gatt with
                // the address policy, sendGattForIpPolicy); R4WsManager's "create a new one".
                if (!this.result) {
                    ((ConnectivityManager2) this.target).sendGattForIpPolicy(this.remoteClient, this.wsData, false);
                    return;
                }
                // The result goes to the service the message came from (the WsData's source id).
                ((ConnectivityManager2) this.target).notifySendMsgResult(this.remoteClient, this.serviceId, this.msgId, this.result);
                return;
        }
    }
}
