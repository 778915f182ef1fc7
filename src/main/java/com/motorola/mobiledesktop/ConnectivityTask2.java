/*
 * Runnable that runs one of two McpServiceHelper jobs, chosen by kind. Kind 0 searches for local
 * MCP servers and then sends the server list to each connected client, and any other kind only
 * runs the search.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

import java.util.Iterator;

public final class ConnectivityTask2 implements Runnable {
    public final McpServiceHelper service;
    public final int kind;

    public ConnectivityTask2(McpServiceHelper mcpServiceHelper, int i) {
        this.kind = i;
        this.service = mcpServiceHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                McpServiceHelper mcpServiceHelper = this.service;
                mcpServiceHelper.searchLocalMcpServers();
                // Clients come from getConnectedClients(0, false), and the list is sent to each
                // one in iteration order.
                Iterator it = mcpServiceHelper.connectionManager.getConnectedClients(0, false).iterator();
                while (it.hasNext()) {
                    mcpServiceHelper.sendLocalMcpServerList((RemoteClient) it.next());
                }
                return;
            default:
                this.service.searchLocalMcpServers();
                return;
        }
    }
}
