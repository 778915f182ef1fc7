/*
 * Single-method callback that is handed a MotoWebSocketManager$ServerInfo value.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;

public interface ServerInfoCallback {
    void onServerInfo(MotoWebSocketManager$ServerInfo serverInfo);
}
