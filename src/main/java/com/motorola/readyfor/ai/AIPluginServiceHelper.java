/*
 * Receives JSON messages from a remote client and routes them by their command code. The message
 * is first parsed as a generic envelope to read cmd, then the same string is parsed again with a
 * payload type chosen by that cmd. Cmd 1 is a request that runs this device's local AI plugins,
 * recording a "deviceId|msgId" key in the dispatcher's shared pendingOutputs before each plugin
 * call. Cmd 2 is a response that is handed to the dispatcher singleton, and any other cmd is
 * ignored.
 */
package com.motorola.readyfor.ai;

import android.content.Context;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.alvonor.smartconnect.plugin.bean.RemoteAIPluginInputBean;
import com.alvonor.smartconnect.plugin.bean.RemoteAIPluginOutputBean;
import com.motorola.mobiledesktop.AIDispatcher;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AIPluginServiceHelper extends SCBaseServiceHelper {
    private final String TAG = "AIPluginServiceHelper";

    public AIPluginServiceHelper(Context context, int serviceId) {
        super(context, serviceId);
    }

    @Override
    public final int getChannelId() {
        // The inherited serviceId field also serves as the channel id.
        return this.serviceId;
    }

    @Override
    public final void handleMessage(RemoteClient client, String jsonStr) {
        MotoDesktopLog.debug(this.TAG, "handleMessage client:" + client + ", jsonStr:" + jsonStr);
        // This first pass reads only the common envelope so cmd can be checked before the payload
        // type is known; a null result or missing data drops the message silently.
        WsData baseServiceData = (WsData) new Gson().fromJson(jsonStr, new BaseServiceDataTypeToken().getType());
        if (baseServiceData == null || baseServiceData.getData() == null) {
            return;
        }
        if (((BaseServiceData) baseServiceData.getData()).getCmd() == 1) {
            MotoDesktopLog.info(this.TAG, "receiveAIRequest()" + jsonStr);
            // The same JSON is parsed again with the input bean type, so getData returns the
            // request fields.
            WsData wsData = (WsData) new Gson().fromJson(jsonStr, new RemoteAIPluginInputTypeToken().getType());
            RemoteAIPluginInputBean inputBean = (RemoteAIPluginInputBean) wsData.getData();
            AIDispatcher dispatcher = AIDispatcher.getInstance();
            String realDeviceId = client.getRealDeviceId();
            long msgId = inputBean.getMsgId();
            int pluginId = inputBean.getPluginId();
            String pluginSource = inputBean.getPluginSource();
            String input = inputBean.getInput();
            MotoDesktopLog.info("AIDispatcher", "remoteDispatchLocalAI() msgId " + msgId + " pluginId " + pluginId
                    + " pluginSource " + pluginSource + " input " + input);
            // Gets the keys registered for this plugin id and source; if the list is empty, no
            // plugin is called and no pending entry is added.
            ArrayList pluginKeys = PluginAIController.getInstance().getAIPluginKeysByPluginId(pluginId, pluginSource);
            if (!pluginKeys.isEmpty()) {
                try {
                    // Parsing the input once before the loop rejects malformed JSON up front: the
                    // exception goes to the catch and no plugin is called.
                    JSONObject inputJson = new JSONObject(input);
                    // Only plugins running on this device handle a request coming from a remote client
                    for (AIUniqueKeyBean bean : (ArrayList<AIUniqueKeyBean>) pluginKeys) {
                        if (!bean.isRemote()) {
                            // The key joins device and message id, so device "dev1" and msgId 42
                            // give "dev1|42"; it is added before the plugin call is made.
                            dispatcher.pendingOutputs.add(realDeviceId + "|" + msgId);
                            PluginAIController.getInstance()
                                    .callAiCapabilityFunction2(realDeviceId, bean, msgId, pluginId, inputJson.toString());
                        }
                    }
                } catch (Exception e) {
                    MotoDesktopLog.error("AIDispatcher", "remoteDispatchLocalAI() Exception", e);
                }
            }
        } else if (((BaseServiceData) baseServiceData.getData()).getCmd() == 2) {
            MotoDesktopLog.info(this.TAG, "receiveAIResponse()" + jsonStr);
            WsData wsData2 = (WsData) new Gson().fromJson(jsonStr, new RemoteAIPluginOutputTypeToken().getType());
            RemoteAIPluginOutputBean outputBean = (RemoteAIPluginOutputBean) wsData2.getData();
            AIDispatcher dispatcher = AIDispatcher.getInstance();
            String realDeviceId = client.getRealDeviceId();
            long msgId = outputBean.getMsgId();
            int pluginId = outputBean.getPluginId();
            String input = outputBean.getInput();
            String output = outputBean.getOutput();
            MotoDesktopLog.info("AIDispatcher", "listenServiceHelperResponse() realDeviceId " + realDeviceId
                    + " msgId " + msgId + " pluginId " + pluginId + " input " + input + " output " + output);
            // The response goes straight to the dispatcher with the sender's real device id;
            // pendingOutputs is not checked here.
            dispatcher.dispatchResult(realDeviceId, msgId, pluginId, input, output);
        }
    }

    @Override
    public final void handleWsAvailable2(RemoteClient remoteClient) {
        // Only logs; a newly available connection needs no setup.
        MotoDesktopLog.info(this.TAG, "handleWsAvailable() client " + remoteClient);
    }
}
