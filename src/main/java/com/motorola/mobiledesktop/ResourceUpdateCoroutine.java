/*
 * Handles resource unsubscribe (mode 0) and subscribe (any other mode) requests for one server
 * session as a three-argument suspend lambda. invoke makes a fresh instance with the same owner
 * and session, stores the first argument as its request and runs invokeSuspend at once.
 * invokeSuspend acts only when the server's resources capability has subscribe set to true. It
 * then emits a SubscriptionEvent, updates the session's subscription map by uri with a
 * compare-and-set loop, and emits a second event. It never suspends and returns null.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ResourceUpdateCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the new instance, and cast to the request type for the mode in
     * invokeSuspend.
     */
    public McpRequest request;
    public final int mode;
    public final McpSessionBleBridge owner;
    public final McpServerSession key;

    public ResourceUpdateCoroutine(McpSessionBleBridge owner, McpServerSession key, Continuation continuation, int mode) {
        super(3, continuation);
        this.mode = mode;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (mode) {
            case 0:
                {
                    UnsubscribeRequest unsubscribeRequest = (UnsubscribeRequest) first;
                    Continuation continuation = (Continuation) third;
                    McpServerSession session = this.key;
                    // A new instance per call keeps the request field separate for each call
                    // instead of sharing it on this lambda.
                    ResourceUpdateCoroutine coroutine = new ResourceUpdateCoroutine(owner, session, continuation, 0);
                    coroutine.request = unsubscribeRequest;
                    // Runs to completion on the calling thread with a Unit result.
                    coroutine.invokeSuspend(Unit.INSTANCE);
                    return null;
                }
            default:
                {
                    SubscribeRequest subscribeRequest = (SubscribeRequest) first;
                    Continuation continuation = (Continuation) third;
                    McpServerSession session = this.key;
                    ResourceUpdateCoroutine coroutine = new ResourceUpdateCoroutine(owner, session, continuation, 1);
                    coroutine.request = subscribeRequest;
                    coroutine.invokeSuspend(Unit.INSTANCE);
                    return null;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean subscribeEnabled = false;
        switch (this.mode) {
            case 0:
                {
                    UnsubscribeRequest request = (UnsubscribeRequest) this.request;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // A failed result is rethrown before any work.
                    ResultKt.throwOnFailure(result);
                    McpSessionBleBridge owner = this.owner;
                    McpServerSession session = this.key;
                    // The capability is read from owner.serverOptions on every request, not cached
                    // here.
                    ResourcesCapability resources = ((ServerCapabilities) ((McpServerOptions) owner.serverOptions).capabilities).resources;
                    Boolean subscribe;
                    boolean booleanValue;
                    // A missing capability or a null subscribe flag counts as disabled: only a
                    // debug line is logged and no events are emitted.
                    if (resources != null && (subscribe = resources.subscribe) != null) {
                        booleanValue = subscribe;
                    } else {
                        booleanValue = false;
                    }
                    if (booleanValue) {
                        McpLog.LOGGER.debug(new ResourceLogMessage(25));
                        ResourceRegistry registry = (ResourceRegistry) owner.resourceRegistry;
                        String resourceKey = request.params.uri;
                        // Event code 3 goes out before the removal and 0 after it, whether or not
                        // the session has resources.
                        registry.events.emit(new SubscriptionEvent(resourceKey, session, 3));
                        SessionResources sessionResources = (SessionResources) ((ListNode) registry.sessions).get(session.sessionId);
                        // No SessionResources for the session id leaves nothing to update.
                        if (sessionResources != null) {
                            // Lock-free replacement of the subscription map
                            update: while (true) {
                                Object current = sessionResources.subscriptions;
                                // removeKey returns a new map; the field is replaced only if it
                                // still holds current.
                                ListNode updated = ((ListNode) current).removeKey(resourceKey);
                                AtomicReferenceFieldUpdater updater = SessionResources.SUBSCRIPTIONS_UPDATER;
                                do {
                                    if (updater.compareAndSet(sessionResources, current, updated)) {
                                        break update;
                                    }
                                } while (updater.get(sessionResources) == current);
                            }
                        }
                        registry.events.emit(new SubscriptionEvent(resourceKey, session, 0));
                    } else {
                        McpLog.LOGGER.debug(new ResourceLogMessage(26));
                    }
                    return null;
                }
            default:
                {
                    SubscribeRequest request = (SubscribeRequest) this.request;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    McpSessionBleBridge owner = this.owner;
                    McpServerSession session = this.key;
                    ResourcesCapability resources = ((ServerCapabilities) ((McpServerOptions) owner.serverOptions).capabilities).resources;
                    if (resources != null) {
                        Boolean subscribe = resources.subscribe;
                        if (subscribe != null) {
                            subscribeEnabled = subscribe;
                        }
                    }
                    if (subscribeEnabled) {
                        McpLog.LOGGER.debug(new McpLogMessageSupplier(4));
                        ResourceRegistry registry = (ResourceRegistry) owner.resourceRegistry;
                        String resourceKey = request.params.uri;
                        // Code 1 is emitted before the subscribe and 2 after it.
                        registry.events.emit(new SubscriptionEvent(resourceKey, session, 1));
                        SessionResources sessionResources = (SessionResources) ((ListNode) registry.sessions).get(session.sessionId);
                        if (sessionResources != null) {
                            // Read once, so a retried update stores the same timestamp.
                            long now = registry.currentTime();
                            // Lock-free replacement of the subscription map
                            update: while (true) {
                                Object current = sessionResources.subscriptions;
                                // putEntry maps the uri to now in a new map, installed with the
                                // same loop as in unsubscribe.
                                ListNode updated = ((ListNode) current).putEntry(resourceKey, now);
                                AtomicReferenceFieldUpdater updater = SessionResources.SUBSCRIPTIONS_UPDATER;
                                do {
                                    if (updater.compareAndSet(sessionResources, current, updated)) {
                                        break update;
                                    }
                                } while (updater.get(sessionResources) == current);
                            }
                        }
                        registry.events.emit(new SubscriptionEvent(resourceKey, session, 2));
                    } else {
                        // Same disabled path as in unsubscribe, with a different log message.
                        McpLog.LOGGER.debug(new McpLogMessageSupplier(5));
                    }
                    return null;
                }
        }
    }
}
