package com.motorola.mobiledesktop;

import java.util.HashSet;

/**
 * Adds (kind 1) or removes (kind 0) a callback of a ClientRegistry. It runs on the registry's
 * primary executor, so add and remove keep the order they were asked in.
 */
public final class ClientRegistryTask implements Runnable {
    public final ClientRegistry registry;
    public final RemoteClientCallback callback;
    public final int kind;

    public ClientRegistryTask(ClientRegistry registry, RemoteClientCallback callback, int kind) {
        this.registry = registry;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HashSet listeners = (HashSet) this.registry.listeners;
        if (this.kind == 0) {
            listeners.remove(this.callback);
        } else {
            listeners.add(this.callback);
        }
    }
}
