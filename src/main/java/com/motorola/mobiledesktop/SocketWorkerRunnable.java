package com.motorola.mobiledesktop;

public final class SocketWorkerRunnable implements Runnable {
    public final int kind;
    public final SocketWorkerThread2 worker;

    public SocketWorkerRunnable(SocketWorkerThread2 socketWorkerThread2, int i) {
        this.kind = i;
        this.worker = socketWorkerThread2;
    }

    @Override
    public final void run() {
        // Every kind makes the same call. The owner must be a ClientHandler or the cast throws.
        switch (this.kind) {
            case 0:
                ((ClientHandler)this.worker.owner).process();
                return;
            case 1:
                ((ClientHandler)this.worker.owner).process();
                return;
            default:
                ((ClientHandler)this.worker.owner).process();
                return;
        }
    }
}
