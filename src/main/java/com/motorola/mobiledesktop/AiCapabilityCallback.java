package com.motorola.mobiledesktop;

/**
 * Where one AI capability call's result goes back: the caller's result callback and the plugin
 * id the call was made for (FileSearchResultCallback sends the search result through it).
 */
public final class AiCapabilityCallback {
    public final ResultCallback2 callback;
    public final int session;

    public AiCapabilityCallback(ResultCallback2 callback, int pluginId) {
        this.callback = callback;
        this.session = pluginId;
    }
}
