/*
 * Coroutine body that answers a logging-level request for an McpServerSession. invoke makes a
 * fresh instance for each call, holding that call's request. invokeSuspend logs the level at debug
 * and replies with an EmptyResult.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class SuspendSessionHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The logging/setLevel request being answered (its params as received).
     */
    public Object session;
    public final McpServerSession owner;

    public SuspendSessionHandler(McpServerSession serverSession, Continuation continuation) {
        super(3, continuation);
        this.owner = serverSession;
    }


    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        Object state = object;
        FeatureExecution payload = (FeatureExecution) object2;
        Continuation continuation = (Continuation) object3;
        // A new instance per call keeps each request apart, since session is a mutable field.
        SuspendSessionHandler handler = new SuspendSessionHandler(this.owner, continuation);
        handler.session = state;
        return handler.invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public Object invokeSuspend(Object object) {
        Object state = this.session;
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before anything is logged.
        ResultKt.throwOnFailure(object);
        // The message is built inside a lambda, so the string is made only when debug logging is
        // enabled.
        DefaultValuesHolder.lazyValue.debug(() -> "Logging level set to: " + state);
        // Completes without suspending and returns the EmptyResult directly.
        return new EmptyResult();
    }
}
