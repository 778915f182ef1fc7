package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.DriveService;

/**
 * DriveService's server events, run on its main handler: kind 0 tells the listener the server
 * socket is up, kind 1 (the server thread has ended) clears the worker thread and running flag
 * and tells the listener the server stopped.
 */
public final class ServerCleanupTask implements Runnable {
    public final DriveService service;
    public final int kind;

    public ServerCleanupTask(DriveService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DriveService", "onServerStarted");
                if (this.service.listener != null) {
                    this.service.listener.onServerStarted();
                }
                return;
            default:
                MotoDesktopLog.debug("DriveService", "onServerStopped");
                this.service.workerThread = null;
                this.service.running = false;
                if (this.service.listener != null) {
                    this.service.listener.onServerStopped();
                }
        }
    }
}
