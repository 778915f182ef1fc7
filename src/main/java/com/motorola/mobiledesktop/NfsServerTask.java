/*
 * Runs one NfsServer call chosen by mode: 0 calls runStopAllNfsServer, 1 calls runStartListening,
 * and any other value calls initSslFactory, on whatever thread executes the task.
 */
package com.motorola.mobiledesktop;

import com.lenovo.nfsserver.NfsServer;

public final class NfsServerTask implements Runnable {
    public final int mode;
    public final NfsServer server;

    public NfsServerTask(NfsServer nfsServer, int i) {
        this.mode = i;
        this.server = nfsServer;
    }

    @Override
    public final void run() {
        int i = this.mode;
        NfsServer nfsServer = this.server;
        switch (i) {
            case 0:
                nfsServer.runStopAllNfsServer();
                return;
            case 1:
                nfsServer.runStartListening();
                return;
            default:
                nfsServer.initSslFactory();
                return;
        }
    }
}
