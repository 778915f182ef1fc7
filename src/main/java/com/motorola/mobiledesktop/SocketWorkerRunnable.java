package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.DriveServer;

public final class SocketWorkerRunnable implements Runnable {
    public final int kind;
    public final SocketWorkerThread2 worker;

    public SocketWorkerRunnable(SocketWorkerThread2 socketWorkerThread2, int i) {
        this.kind = i;
        this.worker = socketWorkerThread2;
    }

    @Override
    public final void run() {
        // Every kind makes the same call. The owner must be a DriveServer or the cast throws.
        switch (this.kind) {
            case 0:
                ((DriveServer)this.worker.owner).stop();
                return;
            case 1:
                ((DriveServer)this.worker.owner).stop();
                return;
            default:
                ((DriveServer)this.worker.owner).stop();
                return;
        }
    }
}
