/*
 * Collects, for one plugin ID, a remote unique-key bean for each capability item whose plugin ID
 * matches and whose plugin source is non-empty. Each call receives one key with its item list and
 * appends to the list the caller supplied, so results accumulate across calls.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * This class is responsible for collecting plugin keys.
 *
 */
public final class PluginKeyCollector implements BiConsumer {
    public final int pluginId;
    public final ArrayList<AIUniqueKeyBean> results;

    public PluginKeyCollector(int pluginId, ArrayList<AIUniqueKeyBean> results) {
        this.pluginId = pluginId;
        this.results = results;
    }

    @Override
    public final void accept(Object id, Object items) {
        String keyId = (String) id;
        // The key becomes the ID of each bean, so a key with two matching items adds two entries;
        // nothing is removed or de-duplicated.
        for (AICapabilityData.AICapabilityItemData itemData : (List<AICapabilityData.AICapabilityItemData>) items) {
            if (itemData.getPluginId() == pluginId) {
                String pluginSource = itemData.getPluginSource();
                // Items with a null or empty source are skipped.
                if (!TextUtils.isEmpty(pluginSource)) {
                    results.add(new AIUniqueKeyBean().createRemote(keyId, pluginSource));
                }
            }
        }
    }
}
