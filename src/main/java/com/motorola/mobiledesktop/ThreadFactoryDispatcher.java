package com.motorola.mobiledesktop;

import com.emc.ecs.nfsclient.network.RequestManager;

import java.util.concurrent.ThreadFactory;

/**
 * Merged thread factory: the kind given to the constructor picks which role's threads it makes.
 * Kind 2: the NFS client's request-timeout checker (one daemon thread, "RequestManager-Timeout").
 */
public final class ThreadFactoryDispatcher implements ThreadFactory {
    public final int kind;

    public ThreadFactoryDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 2:
                return RequestManager.newDaemonThread(runnable);
            default:
                throw new IllegalStateException("ThreadFactoryDispatcher: no thread role for kind " + this.kind);
        }
    }
}
