/*
 * For each AICapabilityItemData it receives, adds one local AIUniqueKeyBean built from the
 * plugin's local source to the list passed in at construction, if the item's plugin id matches and
 * the optional source filter passes.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class PluginBeanCollector implements Consumer {
    public final ArrayList beans;
    public final PluginAIController plugin;
    public final int pluginId;
    public final String source;

    public PluginBeanCollector(PluginAIController pluginAIController, int i, String str, ArrayList arrayList) {
        this.plugin = pluginAIController;
        this.pluginId = i;
        this.source = str;
        this.beans = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        AICapabilityData.AICapabilityItemData itemData = (AICapabilityData.AICapabilityItemData) obj;
        PluginAIController pluginAIController = this.plugin;
        // Each matching item adds its own bean, so several matches yield several beans with the
        // same source.
        if (itemData.getPluginId() != this.pluginId) {
            return;
        }
        // A null or empty source accepts any plugin source; otherwise it must equal the plugin's
        // local source exactly.
        if (!TextUtils.isEmpty(this.source) && !this.source.equals(pluginAIController.getLocalAIUniqueKey().getPluginSource())) {
            return;
        }
        this.beans.add(new AIUniqueKeyBean().createLocal(pluginAIController.getLocalAIUniqueKey().getPluginSource()));
    }
}
