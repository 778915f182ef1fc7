/*
 * Record of a plugin's id, name, version and installed flag. The constructor sets each field once,
 * and only getters expose them.
 */
package com.syteza.continuity.board;

public class PluginListEntry {
    private String pluginId;
    private String pluginName;
    private String pluginVersion;
    private boolean installed;

    public PluginListEntry(String pluginId, String pluginName, String pluginVersion, boolean installed) {
        this.pluginId = pluginId;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.installed = installed;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * Reports the flag given at construction; nothing here changes it later.
     */
    public boolean isInstalled() {
        return installed;
    }
}
