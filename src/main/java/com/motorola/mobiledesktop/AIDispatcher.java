/*
 * Routes AI plugin traffic for the app. dispatchNoNLUAI sends raw input to every plugin key the
 * controller lists under id 313. dispatchResult parses a plugin's JSON result, may drop some of
 * its files, serialises it again and hands it to each registered listener. createServiceHelper
 * builds a list of AIPluginServiceHelper objects, one per plugin id, and findServiceHelper
 * searches it under the instance lock. addCallback and removeCallback keep a set of callbacks;
 * whether that set is empty decides if serviceCallback stays registered with
 * DeviceStatusServiceHelper.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.motorola.cn.shareunion.utils.JsonHelper;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.ai.AIPluginServiceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AIDispatcher {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    public static AIDispatcher instance;
    public static final int[] pluginIds = {313};
    /**
     * dispatchResult notifies a copy of this set, so a listener may add or remove listeners while
     * being notified without breaking the iteration.
     */
    public final HashSet listeners = new HashSet<>();
    public final ArrayList serviceHelpers = new ArrayList<>();
    public final ArrayList pendingOutputs = new ArrayList<>();
    /**
     * Its size decides registration: going from empty to one registers serviceCallback, and
     * becoming empty again unregisters it.
     */
    public final HashSet activeCallbacks = new HashSet<>();
    public final AICapabilityListener serviceCallback = new AICapabilityListener(this, 0);
    public final MobileDesktopApplication application;

    /**
     * Builds the instance from MobileDesktopApplication.instance on first use, so that field must
     * already be set by then.
     */
    public static synchronized AIDispatcher getInstance() {
        AIDispatcher dispatcher;
        synchronized (AIDispatcher.class) {
            if (instance == null) {
                synchronized (AIDispatcher.class) {
                    if (instance == null) {
                        instance = new AIDispatcher(MobileDesktopApplication.instance);
                    }
                }
            }
            dispatcher = instance;
        }
        return dispatcher;
    }

    /**
     * An empty key list only logs, and no call is made; otherwise each key receives the same msgId
     * and input, one call after another.
     */
    public static void dispatchNoNLUAI(long msgId, String input) {
        MotoDesktopLog.info("AIDispatcher", "dispatchNoNLUAI() msgId " + msgId + " pluginId " + 313 + " input " + input + " pluginSource " + "");
        ArrayList<AIUniqueKeyBean> aiPluginKeysByPluginId = PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "");
        if (aiPluginKeysByPluginId.isEmpty()) {
            MotoDesktopLog.info("AIDispatcher", "dispatchNoNLUAI() can't find any plugin to use, request will be stop");
        } else {
            MotoDesktopLog.info("AIDispatcher", "dispatchNoNLUAI() these plugin will execute this request: " + new Gson().toJson(aiPluginKeysByPluginId));
        }
        for (AIUniqueKeyBean keyBean : aiPluginKeysByPluginId) {
            PluginAIController.getInstance().callAiCapabilityFunction2("", keyBean, msgId, 313, input);
        }
    }

    /**
     * Null or empty JSON, or a bean whose data or file list is null, yields an empty list;
     * otherwise the bean's own file list is returned.
     */
    public static List parseOutputFiles(String json) {
        List<AIPluginOutputBean.AIPluginOutputFileItem> files = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            AIPluginOutputBean outputBean = (AIPluginOutputBean) JsonHelper.fromJson(json, AIPluginOutputBean.class);
            if (outputBean.getData() != null && outputBean.getData().getFiles() != null) {
                files = outputBean.getData().getFiles();
            }
        }
        return files;
    }

    /**
     * Adds a ConfigHolder2 for this dispatcher to the controller's cachedKeys list, skipping it if
     * that list already contains an equal entry.
     */
    public AIDispatcher(MobileDesktopApplication app) {
        this.application = app;
        PluginAIController controller = PluginAIController.getInstance();
        ConfigHolder2 listener = new ConfigHolder2(this);
        ArrayList controllerListeners = controller.cachedKeys;
        if (!controllerListeners.contains(listener)) {
            controllerListeners.add(listener);
        }
    }

    /**
     * Holding the instance lock, which findServiceHelper also takes, makes the lookup and the add
     * a single step, so two callers cannot both add a helper for the same id.
     */
    public final synchronized void createServiceHelper(int pluginId) {
        if (findServiceHelper(pluginId) == null) {
            MotoDesktopLog.info("AIDispatcher", "createAIPluginServiceHelper() pluginId " + pluginId + " create success");
            this.serviceHelpers.add(new AIPluginServiceHelper(this.application, pluginId));
        } else {
            findServiceHelper(pluginId);
        }
    }

    /**
     * A null result from Gson, for example from empty input, only logs a warning. Files matching
     * CaseFilterPredicate(0) are removed only when pluginId is null or empty and the data has a file
     * list. The bean is then serialized again before listeners receive it.
     */
    public final synchronized void dispatchResult(String pluginId, long msgId, int pid, String extraData, String resultJson) {
        AIPluginOutputBean aiPluginOutputBean = new Gson().fromJson(resultJson, AIPluginOutputBean.class);
        if (aiPluginOutputBean != null) {
            MotoDesktopLog.info("AIDispatcher", "dispatchResult will notify listener");
            if (!(aiPluginOutputBean.getData() == null || aiPluginOutputBean.getData().getFiles() == null || !TextUtils.isEmpty(pluginId))) {
                aiPluginOutputBean.getData().getFiles().removeIf(new CaseFilterPredicate(0));
            }
            String json = new Gson().toJson(aiPluginOutputBean);
            // Every listener receives the same arguments plus the serialised JSON, not the bean,
            // so any file removal above is already reflected in it.
            new HashSet(this.listeners).forEach(new AIDispatchConsumer(pluginId, msgId, pid, extraData, json, 0));
        } else {
            MotoDesktopLog.warn("AIDispatcher", "dispatchResult() aiPluginOutputBean error " + aiPluginOutputBean);
        }
    }

    /**
     * Scans a copy of the list and returns the first helper whose serviceId equals pluginId, or
     * null if none matches.
     */
    public final AIPluginServiceHelper findServiceHelper(int pluginId) {
        synchronized (this) {
            Iterator it = new ArrayList(this.serviceHelpers).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                AIPluginServiceHelper next = (AIPluginServiceHelper) it.next();
                if (next.serviceId == pluginId) {
                    return next;
                }
            }
        }
    }

    /**
     * A null callback is ignored. Removing a callback that was never added still unregisters the
     * listener if the set ends up empty.
     */
    public final void removeCallback(VoidAction callback) {
        if (callback != null) {
            this.activeCallbacks.remove(callback);
            // The service listener is only registered while at least one callback is active.
            if (this.activeCallbacks.isEmpty()) {
                DeviceStatusServiceHelper helper = DeviceStatusServiceHelper.getInstance(this.application);
                AICapabilityListener listener = this.serviceCallback;
                if (listener != null) {
                    helper.aiCapabilityListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Registration happens only when the size becomes exactly 1. Re-adding the same callback
     * leaves the size unchanged, so nothing is registered twice: add A registers, add B does
     * nothing, removing both unregisters.
     */
    public final void addCallback(VoidAction callback) {
        if (callback != null) {
            this.activeCallbacks.add(callback);
            if (this.activeCallbacks.size() == 1) {
                DeviceStatusServiceHelper helper = DeviceStatusServiceHelper.getInstance(this.application);
                AICapabilityListener listener = this.serviceCallback;
                if (listener != null) {
                    helper.aiCapabilityListeners.add(listener);
                }
            }
        }
    }
}
