package com.motorola.mobiledesktop;

public final class ResetCoroutine2 extends LambdaWithArity implements BinaryInvoker {
    public final WifiDisplayConnector owner;

    public ResetCoroutine2(WifiDisplayConnector wifiDisplayConnector, Continuation2 continuation) {
        super(2, continuation);
        this.owner = wifiDisplayConnector;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // value is ignored; each call makes a new coroutine bound to the same owner.
        return new ResetCoroutine2(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetCoroutine2 resetCoroutine2 = (ResetCoroutine2) create((CoroutineScope) scope, (Continuation2) continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body never suspends, so invoke always returns UnitValue.
        resetCoroutine2.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the display state is touched.
        ResultKt.throwOnFailure(result);
        this.owner.displayStore.setState(-1);
        return UnitValue.INSTANCE;
    }
}
