/*
 * Kotlin suspend lambda that launches a transport's background jobs in a ScreenShareConnection
 * scope and returns without suspending. invoke builds a fresh instance through create, which
 * stores the scope argument, and then runs invokeSuspend once. The body starts an
 * InputStreamCollector job on the transport's dispatcher with a completion handler. It also starts
 * a ShellCommandJob on the same dispatcher, but only when the transport's sendError field holds a
 * SessionInfo.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LaunchTasksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver value stored by create and read in invokeSuspend as the ScreenShareConnection used
     * as the coroutine scope.
     */
    public Object scope;
    public final StdioClientTransport transport;

    public LaunchTasksCoroutine(StdioClientTransport stdioClientTransport, Continuation continuation) {
        super(2, continuation);
        this.transport = stdioClientTransport;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LaunchTasksCoroutine launchTasksCoroutine = new LaunchTasksCoroutine(this.transport, continuation);
        launchTasksCoroutine.scope = value;
        return launchTasksCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        LaunchTasksCoroutine launchTasksCoroutine = (LaunchTasksCoroutine) create((ScreenShareConnection) value, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned, because the body always
        // returns Unit and never suspends.
        launchTasksCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ScreenShareConnection screenShareConnection = (ScreenShareConnection) this.scope;
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result is a failure, before any job is launched.
        ResultKt.throwOnFailure(result);
        StdioClientTransport stdioClientTransport = this.transport;
        DeviceFeatures.createDeferredJobDefaults(screenShareConnection, stdioClientTransport.dispatcher, null, new InputStreamCollector(stdioClientTransport, screenShareConnection, null), 2).invokeOnCompletion(new DatabaseQueryFunction(27));
        SessionInfo sessionInfo = stdioClientTransport.sendError;
        if (sessionInfo != null) {
            DeviceFeatures.createDeferredJobDefaults(screenShareConnection, stdioClientTransport.dispatcher, null, new ShellCommandJob(stdioClientTransport, sessionInfo, screenShareConnection, null), 2);
        }
        return Unit.INSTANCE;
    }
}
