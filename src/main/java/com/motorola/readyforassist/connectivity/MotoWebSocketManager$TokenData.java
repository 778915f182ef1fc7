package com.motorola.readyforassist.connectivity;

import com.motorola.mobiledesktop.MotoWebSocketManager;

/**
 * Holds the token read from a WsData message through the TypeToken in MotoWebSocketServer$1.
 */
class MotoWebSocketManager$TokenData {
    private MotoWebSocketManager$TokenData(MotoWebSocketManager manager) {
        this.manager = manager;
    }

    String token;
    // The outer manager (an inner class's synthetic reference in the first build) is no part of
    // the message, so Gson leaves it out.
    final transient MotoWebSocketManager manager;
}
