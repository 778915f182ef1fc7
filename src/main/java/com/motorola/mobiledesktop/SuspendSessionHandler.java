package com.motorola.mobiledesktop;

public final class SuspendSessionHandler extends LambdaWithArity implements PanelCallback {
    public SessionState session;
    public final McpServerSession owner;

    public SuspendSessionHandler(McpServerSession serverSession, ContinuationHandle continuation) {
        super(3, continuation);
        this.owner = serverSession;
    }


    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        SessionState state = (SessionState) object;
        RequestPayload payload = (RequestPayload) object2;
        ContinuationHandle continuation = (ContinuationHandle) object3;
        SuspendSessionHandler handler = new SuspendSessionHandler(this.owner, continuation);
        handler.session = state;
        return handler.invokeSuspend(UnitValue.INSTANCE);
    }


    @Override
    public Object invokeSuspend(Object object) {
        SessionState state = this.session;
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before anything is logged. On success, EmptyResult is
        // always returned.
        ResultFactory.throwOnFailure(object);
        DefaultValuesHolder.lazyValue.debug(new SessionLogMessage(state, 4));
        return new EmptyResult();
    }
}
