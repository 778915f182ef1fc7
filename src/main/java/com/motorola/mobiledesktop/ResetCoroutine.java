package com.motorola.mobiledesktop;

/**
 * Coroutine body that resets displayStore to -1 and never suspends.
 */
public final class ResetCoroutine extends LambdaWithArity implements BinaryInvoker {
    public final WifiDisplayConnector this$0;

    public ResetCoroutine(WifiDisplayConnector connector, Continuation2 continuation) {
        super(2, continuation);
        this.this$0 = connector;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Each start gets a new instance bound to the same connector.
        return new ResetCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the reset runs.
        ResultKt.throwOnFailure(obj);
        this.this$0.displayStore.setValue(-1);
        return UnitValue.INSTANCE;
    }
}
