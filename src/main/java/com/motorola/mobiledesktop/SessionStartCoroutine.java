/*
 * Coroutine body that starts a new display session on the connector. It first clears the active
 * session, then, if asked, builds a session id from the log tag and a rising counter. It wraps the
 * listener and id in a ConnectorSession, starts a scan for the id when there is one, and registers
 * the listener. Finally it stores and returns the new session. It runs straight through without
 * suspending.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SessionStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isSessionIdRequested;
    public final NearbyDisplayCallback stateListener;
    public final AccountService connector;

    public SessionStartCoroutine(AccountService wifiDisplayConnector, NearbyDisplayCallback listener, boolean requested, Continuation continuation) {
        super(2, continuation);
        this.connector = wifiDisplayConnector;
        this.stateListener = listener;
        this.isSessionIdRequested = requested;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        boolean requested = this.isSessionIdRequested;
        return new SessionStartCoroutine(this.connector, this.stateListener, requested, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SessionStartCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ConnectorSession session;
        String sessionId;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        AccountService owner = this.connector;
        // Clearing comes before activeSession is replaced, so the previous session is released
        // before the new one is set.
        owner.clearSession(owner.activeSession);
        if (this.isSessionIdRequested) {
            // Each request takes the next counter value; e.g. tag "conn" with counter at 4 yields
            // "conn#5".
            sessionId = this.connector.logTag + "#" + this.connector.requestCounter.incrementAndGet();
        } else {
            sessionId = null;
        }
        session = new ConnectorSession(this.stateListener, sessionId);
        AccountService target = this.connector;
        if (sessionId != null) {
            // With no id, no scan starts, but the listener is still added below.
            target.displayStore.startScanByClass(sessionId);
        }
        target.displayStore.addNearbyDisplayCallback(this.stateListener);
        target.activeSession = session;
        return session;
    }
}
