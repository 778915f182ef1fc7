/*
 * Runs one deferred delivery of a LoadJob outcome to a single LoadCallback: kind 0 reports the
 * stored failure, and any other kind hands over the loaded resource. Both paths verify the
 * callback's state and take the callback's lock, then the job's monitor. They deliver only when
 * the callback list contains a CallbackEntry built from this client and the direct executor, and
 * then decrement the job's pending count.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class PendingTaskRunner implements Runnable {
    public final int kind;
    public final LoadJob owner;
    public final LoadCallback client;

    public PendingTaskRunner(final LoadJob owner, final LoadCallback client, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                LoadCallback client = this.client;
                client.stateVerifier.verify();
                // Locks are taken callback first, job second; other code holding both must use the
                // same order to avoid deadlock.
                synchronized (client.lock) {
                    synchronized (this.owner) {
                        CallbackList callbacks = this.owner.callbacks;
                        CallbackEntry entry = new CallbackEntry(this.client, CallbackExecutors.direct);
                        // Only deliver when the callback is still registered.
                        if (((ArrayList) callbacks.entries).contains(entry)) {
                            // The resource is acquired before the callback sees it, and the
                            // callback is removed only after a successful delivery.
                            this.owner.resource.acquire();
                            LoadJob job = this.owner;
                            try {
                                this.client.onResourceReady(job.resource, job.dataSource, job.fromAlternateKey);
                            } catch (Throwable e) {
                                // A throwing callback is rethrown wrapped, leaving run before the
                                // pending count is decremented.
                                throw new CallbackException(e);
                            }
                            this.owner.removeCallback(this.client);
                        }
                        this.owner.decrementPending();
                    }
                }
                break;
            }
            case 0: {
                LoadCallback client = this.client;
                client.stateVerifier.verify();
                synchronized (client.lock) {
                    synchronized (this.owner) {
                        CallbackList callbacks = this.owner.callbacks;
                        CallbackEntry entry = new CallbackEntry(this.client, CallbackExecutors.direct);
                        // Only deliver when the callback is still registered.
                        if (((ArrayList) callbacks.entries).contains(entry)) {
                            LoadJob job = this.owner;
                            try {
                                this.client.onLoadFailed(job.failure, 5);
                            } catch (Throwable e) {
                                throw new CallbackException(e);
                            }
                        }
                        this.owner.decrementPending();
                    }
                }
                break;
            }
        }
    }
}
