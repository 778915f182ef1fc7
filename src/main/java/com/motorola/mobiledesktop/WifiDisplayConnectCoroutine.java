package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

/**
 * Coroutine body that applies the target's launch experience and then connects the display.
 */
public final class WifiDisplayConnectCoroutine extends LambdaWithArity implements BinaryInvoker {
    public final WifiDisplayConnector controller;
    public final TvDisplayPolicy target;
    public final MotoWifiDisplay display;

    public WifiDisplayConnectCoroutine(WifiDisplayConnector controller, TvDisplayPolicy target, MotoWifiDisplay display, Continuation2 continuation2) {
        super(2, continuation2);
        this.controller = controller;
        this.target = target;
        this.display = display;
    }

    /**
     * Each call builds a fresh instance through create, so runs never share state.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) { return ((WifiDisplayConnectCoroutine) create((ScopeHandle) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE); }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) { return new WifiDisplayConnectCoroutine(this.controller, target, display, continuation2); }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any change reaches displayStore.
        ResultChecks.throwOnFailure(result);
        // The experience is updated before connectDisplay runs. Swapping these two calls changes
        // what the connection starts with.
        controller.displayStore.updateExperience(target.launchExperience);
        controller.displayStore.connectDisplay(display, false, false);
        return UnitValue.INSTANCE;
    }
}
