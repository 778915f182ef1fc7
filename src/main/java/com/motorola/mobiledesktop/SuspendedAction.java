package com.motorola.mobiledesktop;

public final class SuspendedAction extends LambdaWithArity implements BinaryInvoker {
    public final SessionContext $this_handle;
    public final Request $msg;

    public SuspendedAction(SessionContext sessionContext, Request request, Continuation2<? super SuspendedAction> continuation) {
        super(2, continuation);
        this.$this_handle = sessionContext;
        this.$msg = request;
    }

    /**
     * Builds a fresh instance carrying the same session and request with the new continuation.
     */
    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new SuspendedAction(this.$this_handle, this.$msg, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendedAction) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    /**
     * A failure delivered in obj is rethrown before the request is handled. The body never
     * suspends and always returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$this_handle.requestHandler.handle(this.$msg);
        return UnitValue.INSTANCE;
    }
}
