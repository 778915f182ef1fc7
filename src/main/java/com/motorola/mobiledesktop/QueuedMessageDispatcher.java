package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.PluginInfoBean;

import java.util.HashMap;
import java.util.Queue;
import java.util.function.Consumer;

/**
 * Run over the plugin white list after a plugin was bound (delaySendQueueMessage): for the entry
 * whose plugin id is serviceId, hands the messages CachedBleDeviceManager queued for that service
 * to the plugin's registered RecvMsgListenerProxy in arrival order. With no listener registered
 * yet the queue is left as it is.
 */
public final class QueuedMessageDispatcher implements Consumer {
    public final CachedBleDeviceManager controller;
    public final int serviceId;

    public QueuedMessageDispatcher(CachedBleDeviceManager controller, int serviceId) {
        this.controller = controller;
        this.serviceId = serviceId;
    }

    @Override
    public final void accept(Object obj) {
        PluginInfoBean bean = (PluginInfoBean) obj;
        if (bean.getPluginId() != this.serviceId) {
            return;
        }
        CachedBleDeviceManager controller = this.controller;
        RecvMsgListenerProxy listener = (RecvMsgListenerProxy) ((HashMap) controller.r4Devices).get(bean);
        MotoDesktopLog.info("PluginMsgController", "sendQueueMessage() listener:" + listener);
        if (listener == null) {
            return;
        }
        Queue queue = (Queue) ((HashMap) controller.pendingMessages).get(this.serviceId);
        if (queue == null) {
            return;
        }
        while (!queue.isEmpty()) {
            DataRecord record = (DataRecord) queue.poll();
            // A failing listener is logged, so the rest of the queue is still handed over.
            try {
                listener.notifyMessage(record.count, this.serviceId, record.name, record.value);
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("PluginMsgController", "sendQueueMessage()", e);
            }
        }
    }
}
