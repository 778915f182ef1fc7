/*
 * Prunes per-device cache entries once the devices offering AI plugin 313 change. Variant 0 works
 * on the model's results map and any other variant on its deviceFiles map. Both paths fetch the
 * plugin keys and build a set of normalized device ids. They then drop each cached id whose
 * normalized form is not in that set. A refresh task goes to the model's handler only when at
 * least one removal happened.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class AiCapabilityChangeHandler implements VoidAction {
    /**
     * Picks which cache is pruned: 0 prunes results, every other value prunes deviceFiles.
     */
    public final int variant;
    public final FileViewModel model;

    public AiCapabilityChangeHandler(FileViewModel fileViewModel, int i) {
        this.variant = i;
        this.model = fileViewModel;
    }

    @Override // com.motorola.mobiledesktop.VoidAction
    public final void execute() {
        FileViewModel model = this.model;
        switch (this.variant) {
            case 0: {
                ArrayList<AIUniqueKeyBean> keys = PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "");
                // Ids are normalized on both sides so that each cached id and each plugin device
                // id are compared in the same form.
                HashSet<String> supportedDevices = new HashSet<>();
                Iterator<AIUniqueKeyBean> it = keys.iterator();
                while (it.hasNext()) {
                    AIUniqueKeyBean key = it.next();
                    supportedDevices.add(FileViewModel.normalizeDeviceId(key.getRealDeviceId()));
                }
                boolean isAnyRemoved = false;
                ConcurrentHashMap localCache = model.results;
                // The keys are copied into a list first, so removals hit the concurrent map while
                // the loop walks the copy, not the live key view.
                ArrayList<String> allCachedDevices = new ArrayList<>(localCache.keySet());
                Iterator<String> it2 = allCachedDevices.iterator();
                while (it2.hasNext()) {
                    String cachedDeviceId = it2.next();
                    if (!supportedDevices.contains(FileViewModel.normalizeDeviceId(cachedDeviceId))) {
                        // The removal key is the normalized id, so only an entry stored under its
                        // normalized form is actually cleared here.
                        localCache.remove(FileViewModel.normalizeDeviceId(cachedDeviceId));
                        isAnyRemoved = true;
                    }
                }
                // With nothing removed no task is posted, so an unchanged device set causes no
                // follow-up work.
                if (isAnyRemoved) {
                    // The refresh runs later on the model's handler, not inside this call; 29
                    // selects what TaskDispatcher2 does.
                    model.handler.post(new TaskDispatcher2(model, 29));
                }
                return;
            }
            default: {
                MotoDesktopLog.debug("SearchFileViewModel", "onAICapabilityChanged()");
                ArrayList<AIUniqueKeyBean> keys = PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "");
                HashSet<String> supportedDevices = new HashSet<>();
                Iterator<AIUniqueKeyBean> it = keys.iterator();
                while (it.hasNext()) {
                    AIUniqueKeyBean key = it.next();
                    supportedDevices.add(FileViewModel.normalizeDeviceId(key.getRealDeviceId()));
                }
                boolean isAnyRemoved = false;
                // Same pruning as case 0, but here the pruned map itself is handed to the posted
                // task together with 18.
                ConcurrentHashMap remoteCache = model.deviceFiles;
                ArrayList<String> allCachedDevices = new ArrayList<>(remoteCache.keySet());
                Iterator<String> it2 = allCachedDevices.iterator();
                while (it2.hasNext()) {
                    String cachedDeviceId = it2.next();
                    if (!supportedDevices.contains(FileViewModel.normalizeDeviceId(cachedDeviceId))) {
                        remoteCache.remove(FileViewModel.normalizeDeviceId(cachedDeviceId));
                        isAnyRemoved = true;
                    }
                }
                if (isAnyRemoved) {
                    model.handler.post(new TaskDispatcher(model, remoteCache, 18));
                }
                return;
            }
        }
    }
}
