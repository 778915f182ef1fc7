package com.motorola.mobiledesktop;

/**
 * Coroutine body that clears the store's session for the given listener. It runs once and never
 * suspends.
 */
public final class StoreSyncTask extends LambdaWithArity implements BinaryInvoker {
    public final WifiDisplayConnector $store;

    public final DeviceListener this$0;

    public StoreSyncTask(WifiDisplayConnector wifiDisplayConnector, DeviceListener deviceConfigurationAdapter, Continuation2 continuation) {
        super(2, continuation);
        this.$store = wifiDisplayConnector;
        this.this$0 = deviceConfigurationAdapter;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new StoreSyncTask(this.$store, this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StoreSyncTask storeSyncTask = (StoreSyncTask) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The result of invokeSuspend is discarded, and Unit is always returned.
        storeSyncTask.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        WifiDisplayConnector wifiDisplayConnector = this.$store;
        DeviceListener deviceConfigurationAdapter = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure the continuation was resumed with is rethrown before the session is touched.
        CommonFunctions.throwOnFailure(obj);
        WifiDisplayConnector.clearSession(wifiDisplayConnector, deviceConfigurationAdapter);
        return UnitValue.INSTANCE;
    }
}
