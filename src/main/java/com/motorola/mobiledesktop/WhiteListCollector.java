package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.PluginInfoBean;

import java.util.Set;
import java.util.function.Consumer;

/**
 * Gathers the plugin id of each white-listed PluginInfoBean into the given set, so a plugin id
 * listed under several packages is kept once. kind 0 is the only use (CachedBleDeviceManager).
 */
public final class WhiteListCollector implements Consumer {
    public final Set pluginIds;
    public final int kind;

    public WhiteListCollector(Set pluginIds, int kind) {
        this.pluginIds = pluginIds;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        this.pluginIds.add(Integer.valueOf(((PluginInfoBean) obj).getPluginId()));
    }
}
