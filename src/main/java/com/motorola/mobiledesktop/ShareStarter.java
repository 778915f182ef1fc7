package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Starts sharing an upstream flow into a downstream collector once, when it has subscribers
 * (count > 0): TaskDispatcher2 kind 22 claims started and launches StarterJob in the owner's
 * scope on dispatcher, and StarterJob runs collectPending. A reading: the first commit names the
 * members (owner, dispatcher, count, started, collectPending), not their bodies.
 */
public final class ShareStarter {
    public final ShareController owner;
    public final CoroutineContext dispatcher;
    public final Flow upstream;
    public final FlowCollector downstream;
    /** Subscribers of the shared values. */
    public volatile int count;
    /** Claimed by the first start; the collection is launched at most once. */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public ShareStarter(ShareController owner, CoroutineContext dispatcher, Flow upstream, FlowCollector downstream) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.upstream = upstream;
        this.downstream = downstream;
    }

    /** Collects the upstream into the downstream (suspends until the upstream completes). */
    public static Object collectPending(ShareStarter starter, Continuation continuation) {
        return starter.upstream.collect(starter.downstream, continuation);
    }
}
