/*
 * Runs, as a coroutine body, the connection of a Wi-Fi display under a TV display policy. invoke
 * builds a fresh instance through create and runs it with Unit. The body has no suspension points,
 * so it finishes in one call and returns Unit.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WifiDisplayConnectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountService controller;
    public final TvDisplayPolicy target;
    public final MotoWifiDisplay display;

    public WifiDisplayConnectCoroutine(AccountService controller, TvDisplayPolicy target, MotoWifiDisplay display, Continuation continuation2) {
        super(2, continuation2);
        this.controller = controller;
        this.target = target;
        this.display = display;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) { return ((WifiDisplayConnectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE); }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) { return new WifiDisplayConnectCoroutine(this.controller, target, display, continuation2); }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, this rethrows it before any display call is
        // made.
        ResultKt.throwOnFailure(result);
        // The forced display mode is set from the policy's launchExperience before connecting, so
        // the connection starts in that mode. connectDisplay then runs with both flags false.
        controller.displayStore.setForceDisplayMode(target.launchExperience);
        controller.displayStore.connectDisplay(display, false, false);
        return Unit.INSTANCE;
    }
}
