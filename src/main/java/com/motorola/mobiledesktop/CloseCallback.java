package com.motorola.mobiledesktop;

import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

/**
 * Run by McpProxyConnection.close. Kind 0: a bridge proxy of McpServiceHelper closed; its entry
 * under path is dropped (only while it still maps to this proxy) and the 15 s proxy timeout is
 * cancelled once no bridge proxies remain.
 */
public final class CloseCallback implements Runnable {
    public final McpServiceHelper helper;
    public final String path;
    public final McpProxyConnection proxy;
    public final int kind;

    public CloseCallback(McpServiceHelper helper, String path, McpProxyConnection proxy, int kind) {
        this.helper = helper;
        this.path = path;
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public final void run() {
        McpServiceHelper mcpServiceHelper = this.helper;
        boolean removed = mcpServiceHelper.bridgeProxies.remove(this.path, this.proxy);
        MotoDesktopLog.debug("McpServiceHelper", "bridge proxy closed: " + this.path + ", removed:" + removed);
        if (mcpServiceHelper.bridgeProxies.isEmpty()) {
            mcpServiceHelper.mainHandler.removeCallbacks(mcpServiceHelper.proxyTimeoutTask);
        }
    }
}
