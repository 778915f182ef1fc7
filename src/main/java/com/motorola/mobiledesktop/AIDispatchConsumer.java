/*
 * Packages one AI plugin result (device id, message id, plugin id, input, output) as a Consumer
 * that delivers it in one of two ways. With kind 0 the argument is an EventListener and the stored
 * values go straight to its onEvent. With any other kind the argument is a ConfigHolder2. The
 * result is logged, then either sent back to a remote client when its device and message key was
 * pending in the holder's AIDispatcher, or passed to that dispatcher's dispatchResult with an
 * empty device id.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.RemoteAIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.util.function.Consumer;

public final class AIDispatchConsumer implements Consumer {
    /**
     * Chooses the branch in accept: 0 for the listener path, anything else for the dispatcher
     * path.
     */
    public final int kind;
    public final long msgId;
    public final String realDeviceId;
    public final int pluginId;
    public final String input;
    public final String output;

    public AIDispatchConsumer(String realDeviceId, long msgId, int pluginId, String input, String output, int kind) {
        this.kind = kind;
        this.realDeviceId = realDeviceId;
        this.msgId = msgId;
        this.pluginId = pluginId;
        this.input = input;
        this.output = output;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onEvent(this.realDeviceId, this.msgId, this.pluginId, this.input, this.output);
                return;
            default:
                ConfigHolder2 holder = (ConfigHolder2) obj;
                // Dereferences the holder so a null argument fails here with a
                // NullPointerException before any work is done.
                holder.getClass();
                String realDeviceId = this.realDeviceId;
                long msgId = this.msgId;
                int pluginId = this.pluginId;
                String input = this.input;
                String output = this.output;
                String message = "onResultCallback() realDeviceId " + realDeviceId + " msgId " + msgId + " pluginId " + pluginId + " input " + input + " output " + output;
                MotoDesktopLog.info("AIDispatcher", message);
                // An empty or null device id skips the pending lookup, so such a result always
                // goes to dispatchResult below.
                boolean empty = TextUtils.isEmpty(realDeviceId);
                AIDispatcher dispatcher = holder.delegate;
                // a pending request from a remote device is answered to that device
                boolean removed = !empty && dispatcher.pendingOutputs.remove(realDeviceId + "|" + msgId);
                if (removed) {
                    SCBaseServiceHelper helper = dispatcher.findServiceHelper(pluginId);
                    // When no service helper matches the plugin id, the pending entry has already
                    // been removed and the result is dropped without a local dispatch.
                    if (helper != null) {
                        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(realDeviceId);
                        // An unknown device also ends the call here, after its pending key was
                        // removed.
                        if (remoteClient == null) {
                            return;
                        }
                        int serviceId = helper.serviceId;
                        // The client is tagged with the helper's service id as both target and
                        // source before the bean is sent.
                        remoteClient.setServiceId(serviceId);
                        remoteClient.setSrcServiceId(serviceId);
                        RemoteAIPluginOutputBean remoteAIPluginOutputBean = new RemoteAIPluginOutputBean(2);
                        remoteAIPluginOutputBean.setMsgId(msgId);
                        remoteAIPluginOutputBean.setPluginId(pluginId);
                        remoteAIPluginOutputBean.setInput(input);
                        remoteAIPluginOutputBean.setOutput(output);
                        MotoDesktopLog.info("AIPluginServiceHelper", "SendAIResponse() msgId " + msgId + " pluginId " + pluginId + " input " + input + " output " + output + " client " + remoteClient);
                        helper.connectionManager.sendDataWithSource(remoteClient, remoteAIPluginOutputBean, false, false);
                        return;
                    }
                    return;
                }
                // Local delivery passes an empty device id instead of realDeviceId.
                holder.delegate.dispatchResult("", msgId, pluginId, input, output);
                return;
        }
    }
}
