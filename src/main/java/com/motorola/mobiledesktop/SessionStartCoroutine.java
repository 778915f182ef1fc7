package com.motorola.mobiledesktop;

public final class SessionStartCoroutine extends SuspendTask implements TwoArgFunction {
    public final boolean isSessionIdRequested;
    public final SessionStateListener stateListener;
    public final WifiDisplayConnector connector;

    public SessionStartCoroutine(WifiDisplayConnector wifiDisplayConnector, SessionStateListener listener, boolean requested, Continuation2 continuation) {
        super(2, continuation);
        this.connector = wifiDisplayConnector;
        this.stateListener = listener;
        this.isSessionIdRequested = requested;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        boolean requested = this.isSessionIdRequested;
        return new SessionStartCoroutine(this.connector, this.stateListener, requested, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SessionStartCoroutine) create((v22) scope, (Continuation2) continuation)).invokeSuspend(rj9.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ConnectorSession session;
        String sessionId;
        w22 suspended = w22.COROUTINE_SUSPENDED;
        ju4.k0(result);
        WifiDisplayConnector owner = this.connector;
        // The previous active session is cleared before a new one replaces it.
        WifiDisplayConnector.clearSession(owner, owner.activeSession);
        if (this.isSessionIdRequested) {
            // The counter advances only when an id is requested. For example, logTag "wd" with a
            // counter at 2 yields "wd#3".
            sessionId = this.connector.logTag + "#" + this.connector.requestCounter.incrementAndGet();
        } else {
            sessionId = null;
        }
        session = new ConnectorSession(this.stateListener, sessionId);
        WifiDisplayConnector target = this.connector;
        // The store's session id is left unchanged when no id was requested, but the listener is
        // always added.
        if (sessionId != null) {
            target.displayStore.setSessionId(sessionId);
        }
        target.displayStore.addListener(this.stateListener);
        target.activeSession = session;
        return session;
    }
}
