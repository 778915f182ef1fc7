package com.motorola.mobiledesktop.webcam;

import com.motorola.mobiledesktop.srtp.Session;
import com.motorola.mobiledesktop.srtp.SrtpServer;

/**
 * The SrtpServer's callback for WebcamManager: a new session becomes the manager's session, and
 * messages and errors go to the manager's callback listener.
 */
public final class ServerCallback implements SrtpServer.Callback {
    public final WebcamManager manager;

    public ServerCallback(WebcamManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSessionCreated(Session session) {
        this.manager.session = session;
        this.manager.sessionId = session.id;
    }

    @Override
    public void onMessage(int message) {
        this.manager.notifyWirelessWebcamCallback(message);
    }

    @Override
    public void onError(int code, String message) {
        this.manager.notifyWirelessWebcamCallbackError(code, message);
    }
}
