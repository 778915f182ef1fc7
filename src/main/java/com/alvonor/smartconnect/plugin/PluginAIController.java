/*
 * Lazily created singleton that reports which AI capabilities exist on this device and on
 * connected remote devices, and runs a capability call on either. Capabilities are addressed by an
 * AIUniqueKeyBean. A local key, built from this app's package name, reads JSON from
 * LocalAiCapabilityService and parses it with Gson. A remote key reads the per-device lists in
 * DeviceStatusServiceHelper.remoteAiCapabilities. getAiCapabilityInfo2 is the shared lookup the
 * listing methods build on, callAiCapabilityFunction2 sends a call to a remote client or to the
 * local store with a result callback, and syncLocalAICapability2 pushes local state to status
 * helpers, a broadcast and active callbacks.
 */
package com.alvonor.smartconnect.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.alvonor.smartconnect.plugin.bean.RemoteAIPluginInputBean;
import com.motorola.mobiledesktop.ActionConsumer3;
import com.motorola.mobiledesktop.AiCapabilityChangedCallbackStub;
import com.motorola.mobiledesktop.AIDispatcher;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.FilterPredicate;
import com.motorola.mobiledesktop.LocalAiCapabilityService;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PluginBeanCollector;
import com.motorola.mobiledesktop.PluginKeyCollector;
import com.motorola.mobiledesktop.PluginResultCallbackStub;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.ResultCollector2;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PluginAIController {

    public static PluginAIController instance;

    public Context context;

    public LocalAiCapabilityService aiCapabilityStore;

    public ArrayList cachedKeys;

    /**
     * Both the synchronized method and the inner check guard creation, so at most one controller
     * is built. MobileDesktopApplication.instance must already be set, since its application
     * context is taken here and kept for all later helper lookups.
     */
    public static synchronized PluginAIController getInstance() {
        if (instance == null) {
            synchronized (PluginAIController.class) {
                if (instance == null) {
                    Context localContext = MobileDesktopApplication.instance;
                    PluginAIController c = new PluginAIController();
                    c.aiCapabilityStore = new LocalAiCapabilityService();
                    new AiCapabilityChangedCallbackStub(c);
                    c.cachedKeys = new ArrayList();
                    c.context = localContext.getApplicationContext();
                    instance = c;
                }
            }
        }

        return instance;
    }

    /**
     * Builds a key list from two sources: the local key, only when the local store currently
     * reports capabilities, plus whatever ResultCollector2 adds from the remote map. It then
     * returns the capabilities of the non-remote keys only, after removing entries matched by
     * FilterPredicate. Remote keys gathered here reach only the log line.
     */
    public static ArrayList getLocalAICapabilityData2() {
        ArrayList localCapability = new ArrayList();

        PluginAIController controller = PluginAIController.getInstance();
        ArrayList allAIPluginKey = new ArrayList();
        if(!controller.getAiCapabilityInfo2(controller.getLocalAIUniqueKey()).isEmpty()) {
            allAIPluginKey.add(controller.getLocalAIUniqueKey());
        }

        DeviceStatusServiceHelper serviceHelper =
                DeviceStatusServiceHelper.getInstance(controller.context);
        Map remoteCapability = serviceHelper.remoteAiCapabilities;
        // A missing remote map is treated as empty so the forEach below still runs.
        if (remoteCapability == null) {
            remoteCapability = new HashMap();
        }
        remoteCapability.forEach(new ResultCollector2(2
                , allAIPluginKey));

        MotoDesktopLog.info("PluginAIController", "getAllAIPluginKey() " +
                "list " +
                allAIPluginKey
        );


        for (int i = 0; i < allAIPluginKey.size(); i++) {
            // Each key is handled in its own try, so a cast or lookup failure for one key is
            // logged and the remaining keys are still processed.
            try {
                AIUniqueKeyBean key = (AIUniqueKeyBean)allAIPluginKey.get(i);
                if (!key.isRemote()) {
                    ArrayList remoteCapabilities =
                            PluginAIController.getInstance().getAiCapabilityInfo2(key);
                    if (!remoteCapabilities.isEmpty()) {
                        remoteCapabilities.removeIf(new FilterPredicate(0x16));
                        localCapability.addAll(remoteCapabilities);
                    }
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("PluginAIController"
                        , "getLocalAICapabilityData()", e);
            }
        }

        MotoDesktopLog.info("PluginAIController", "getLocalAICapabilityData() " + new Gson().toJson(localCapability));
        return localCapability;
    }

    /**
     * Routes one call by key: a remote key goes to the client for its real device id, and a local
     * key goes to the local store. realDeviceId is used only for logging and for the local result
     * callback.
     */
    public final void callAiCapabilityFunction2(String realDeviceId,
                                          AIUniqueKeyBean aiUniqueKeyBean,
                                          long msgId,
                                          int pluginId, String input) {

        MotoDesktopLog.info("PluginAIController",
                "callAiCapabilityFunction() prepare to execute: " + " realDeviceId "
                        + realDeviceId
                        + "aiUniqueKeyBean " + aiUniqueKeyBean + ",msgId " + msgId + ",pluginId " + pluginId
                + ",input " + input);
        if (aiUniqueKeyBean.isRemote()) {
            MotoDesktopLog.info("PluginAIController", "callAiCapabilityFunction() send to remote " + aiUniqueKeyBean);
            AIDispatcher dispatcher = AIDispatcher.getInstance();
            // A remote key with an empty real device id, or with no connected client, is dropped
            // with no send and no further log.
            if (aiUniqueKeyBean.isRemote() && !TextUtils.isEmpty(aiUniqueKeyBean.getRealDeviceId())) {
                RemoteClient client = RemoteClientManager.getInstance().getRemoteClient2(aiUniqueKeyBean.getRealDeviceId());
                if (client != null) {
                    // Reuses the dispatcher's helper for this plugin id, creating one on first use
                    // and then looking it up again so the new instance is used.
                    SCBaseServiceHelper serviceHelper = dispatcher.findServiceHelper(pluginId);
                    if (serviceHelper == null) {
                        dispatcher.createServiceHelper(pluginId);
                        serviceHelper = dispatcher.findServiceHelper(pluginId);
                    }
                    String pluginSource = aiUniqueKeyBean.getPluginSource();
                    RemoteAIPluginInputBean inputBean = new RemoteAIPluginInputBean(1);
                    inputBean.setInput(input);
                    inputBean.setPluginId(pluginId);
                    inputBean.setMsgId(msgId);
                    inputBean.setPluginSource(pluginSource);
                    int serviceId = serviceHelper.serviceId;
                    // Both service ids on the client object are overwritten with this helper's id
                    // before sending, so the client is left pointing at this plugin's helper.
                    client.setServiceId(serviceId);
                    client.setSrcServiceId(serviceId);
                    StringBuilder builder = new StringBuilder("sendAIRequest() msgId ");
                    builder.append(msgId);
                    builder.append(" pluginId ");
                    builder.append(pluginId);
                    builder.append(" pluginSource ").append(pluginSource).append("input ").append(input);
                    MotoDesktopLog.info("AIPluginServiceHelper", builder.append(" client ").append(client).toString());
                    serviceHelper.connectionManager.sendDataWithSource(client, inputBean, false, false);
                }
            }
        } else {
            try {
                // The callback carries msgId, pluginId and realDeviceId so the later result can be
                // matched to this request. A failure to start the call is logged and swallowed, so
                // the caller gets no error.
                this.aiCapabilityStore.callAiCapabilityFunction3(
                        msgId,
                        pluginId,
                        "",
                        input,
                        new PluginResultCallbackStub(this, msgId
                                , pluginId, realDeviceId)
                );
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable(
                        "PluginAIController"
                        , "callAiCapabilityFunction() Exception"
                                , e
                );
            }
        }
    }

    /**
     * Returns keys only when pluginId equals the dispatcher's first plugin id; for any other id
     * the list stays empty. Local capability entries go through PluginBeanCollector with the
     * requested pluginSource, and every remote device entry goes through PluginKeyCollector.
     */
    public final ArrayList getAIPluginKeysByPluginId(int pluginId, String pluginSource) {
        ArrayList aiUniqueKeys = new ArrayList();
        AIDispatcher.getInstance();
        if (AIDispatcher.pluginIds[0] == pluginId) {
            ArrayList aiUniqueKeysTmp = getAiCapabilityInfo2(getLocalAIUniqueKey());
            if (!aiUniqueKeysTmp.isEmpty()) {
                aiUniqueKeysTmp.forEach(new PluginBeanCollector(this, pluginId, pluginSource, aiUniqueKeys));
            }

            DeviceStatusServiceHelper serviceHelper = DeviceStatusServiceHelper.getInstance(this.context);
            Map remoteCapability = serviceHelper.remoteAiCapabilities;
            if (remoteCapability == null) {
                remoteCapability = new HashMap();
            }
            remoteCapability.forEach(new PluginKeyCollector(pluginId, aiUniqueKeys));
            MotoDesktopLog.info(
                    "PluginAIController"
                    ,
                    "getAIPluginKeyByPluginId() pluginId: " + pluginId + " pluginSource " + pluginSource
                            + " support :  "
                            + aiUniqueKeys
            );
        }
        return aiUniqueKeys;
    }

    /**
     * For a remote key, returns the device's whole capability list if at least one entry has the
     * key's plugin source, and an empty list otherwise. For example, a device listing sources A
     * and B yields both entries for key source B and nothing for key source C. For a local key,
     * returns the parsed store JSON, or an empty list when that JSON is empty, unparseable or
     * illegal.
     */
    public final ArrayList getAiCapabilityInfo2(AIUniqueKeyBean key) {
        List<AICapabilityData.AICapabilityItemData> remoteCapabilities;
        ArrayList capabilities = new ArrayList();
        if (key.isRemote()) {
            DeviceStatusServiceHelper helper = DeviceStatusServiceHelper.getInstance(this.context);
            String deviceId = key.getRealDeviceId();
            Map remoteAiCapabilities = helper.remoteAiCapabilities;
            List aiCapability = (List) (remoteAiCapabilities == null
                    ? new HashMap()
                    : remoteAiCapabilities).get(deviceId);
            if (aiCapability == null) {
                remoteCapabilities = new ArrayList();
            } else {
                // Copied so the helper's own list is never iterated or handed out.
                remoteCapabilities = new ArrayList(aiCapability);
            }
            Iterator iterator = remoteCapabilities.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    break;
                }

                AICapabilityData.AICapabilityItemData localProtocolBean = (AICapabilityData.AICapabilityItemData)iterator.next();
                String src = localProtocolBean.getPluginSource();
                if (src.equals(key.getPluginSource())) {
                    capabilities.addAll(remoteCapabilities);
                    break;
                }
            }
        } else {
            try {
                String aiCapabilityInfoJson = this.aiCapabilityStore.getAiCapabilityInfo3();
                MotoDesktopLog.debug("PluginAIController",
                        "getAiCapabilityInfo() key " + key + " aiCapabilityInfoJson " + aiCapabilityInfoJson);
                if (!TextUtils.isEmpty(aiCapabilityInfoJson)) {
                    List aiCapabilities = (List)(new Gson()).fromJson(aiCapabilityInfoJson,
                            new AiCapabilityItemListType().getType());
                    if (aiCapabilities != null) {
                        Iterator iterator = aiCapabilities.iterator();
                        AICapabilityData.AICapabilityItemData data;

                        // null entries are skipped; a non-positive plugin id makes the whole list illegal
                        do {
                            // With plugin ids 3, a null entry, then 5, the loop reaches the end
                            // and all three entries, the null one included, are returned. With ids
                            // 3 then 0 it stops at 0 and an empty list is returned.
                            if (!iterator.hasNext()) {
                                capabilities.addAll(aiCapabilities);
                                return capabilities;
                            }

                            data = (AICapabilityData.AICapabilityItemData)iterator.next();
                        } while(data == null || data.getPluginId() > 0);

                        MotoDesktopLog.warn("PluginAIController"
                                ,
                                "getAiCapabilityInfo() key " + key + " aiCapabilityInfoJson " + aiCapabilityInfoJson + " " + "is illegal");
                        return capabilities;
                    }

                    capabilities.addAll(aiCapabilities);
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("PluginAIController",
                        "getAiCapabilityInfo() key: " + key, e);
            }
        }

        return capabilities;
    }

    /**
     * Builds a fresh local key from this app's package name on each call.
     */
    public final AIUniqueKeyBean getLocalAIUniqueKey() {
        return (new AIUniqueKeyBean()).createLocal(this.context.getPackageName());
    }

    /**
     * Pushes in this order: the device status helper's local capability sync, the assist status
     * helper's status send, the local-capability-changed broadcast, then each active dispatcher
     * callback through ActionConsumer3.
     */
    public final void syncLocalAICapability2() {
        MotoDesktopLog.info("PluginAIController","syncLocalAICapability()");
        DeviceStatusServiceHelper serviceHelper = DeviceStatusServiceHelper.getInstance(this.context);
        serviceHelper.syncLocalAICapability3(null);

        com.motorola.readyforassist.service.DeviceStatusServiceHelper assistServiceHelper = com.motorola.readyforassist.service.DeviceStatusServiceHelper.getInstance(this.context);
        assistServiceHelper.sendDeviceStatus(null);

        EcosystemDeviceHelper helper = EcosystemDeviceHelper.getInstance(this.context);
        Intent broadcast = new Intent("com.alvonor.smartconnect.ACTION_LOCAL_AI_CAPABILITY_CHANGED");
        helper.sendBroadcast(broadcast);

        AIDispatcher dispatcher = AIDispatcher.getInstance();
        // Iterates a snapshot of the active callbacks, so callbacks that add or remove entries
        // during the loop cannot disturb the iteration.
        ArrayList callbacks = new ArrayList(dispatcher.activeCallbacks);

        callbacks.forEach(new ActionConsumer3(0));
    }

}
