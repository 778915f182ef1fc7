/*
 * Starts the background work behind a cancellable wait and returns the callback object that ties
 * that work to the waiting continuation. It is called with the continuation and that
 * continuation's own isResumed flag. It launches a CrossDeviceActionResolver as an async job in
 * the service's backgroundScope, then publishes the job in the shared ObjectBox. The returned
 * TvConnectCallback gets the same job, continuation, flags, pending list, policy and completion
 * function, so the callback and the job work on one shared state.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

public final class ContinuationLauncher implements Function2 {
    /**
     * Service whose backgroundScope runs the job; it is also handed to both the job and the
     * callback.
     */
    public final AccountService $this_awaitCallbacks;
    /**
     * Shared box that receives the started job, so other holders of the same box can reach it
     * after invoke returns.
     */
    public final ObjectBox $deferred;
    public final ArrayList $pendingItems;
    /**
     * Captured flag, separate from the isResumed flag passed to invoke; both flags go to the job
     * and to the callback.
     */
    public final AtomicBoolean $resumed;
    public final AtomicBoolean $subscriptionCancelled;
    public final Function1 $onComplete;
    public final TvDisplayPolicy $this_apply;
    public final String $tag;
    public final String $sysTag;

    public ContinuationLauncher(AccountService wifiDisplayConnector, ObjectBox objectBox, ArrayList arrayList, AtomicBoolean atomicBoolean, AtomicBoolean atomicBoolean2, Function1 invoker2, TvDisplayPolicy tvDisplayPolicy, String str, String str2) {
        this.$this_awaitCallbacks = wifiDisplayConnector;
        this.$deferred = objectBox;
        this.$pendingItems = arrayList;
        this.$resumed = atomicBoolean;
        this.$subscriptionCancelled = atomicBoolean2;
        this.$onComplete = invoker2;
        this.$this_apply = tvDisplayPolicy;
        this.$tag = str;
        this.$sysTag = str2;
    }

    @Override // com.motorola.mobiledesktop.BinaryInvoker
    public final Object invoke(Object obj, Object obj2) {
        CancellableContinuation cancellableContinuation = (CancellableContinuation) obj;
        AtomicBoolean resumed = (AtomicBoolean) obj2;
        // Both arguments must be non-null; a null one fails here before any job is started.
        Intrinsics.checkNotNullParameter(cancellableContinuation, "cont");
        Intrinsics.checkNotNullParameter(resumed, "isResumed");
        AccountService wifiDisplayConnector = this.$this_awaitCallbacks;
        // DEFAULT start schedules the job at once, so it may already be running before the
        // callback below is built and returned.
        Deferred job = BuildersKt.async(wifiDisplayConnector.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CrossDeviceActionResolver(this.$pendingItems, this.$resumed, wifiDisplayConnector, this.$subscriptionCancelled, cancellableContinuation, resumed, this.$onComplete, this.$this_apply));
        this.$deferred.value = job;
        return new TvConnectCallback(this.$tag, this.$sysTag, wifiDisplayConnector, job, cancellableContinuation, resumed, this.$resumed, this.$subscriptionCancelled, this.$pendingItems, this.$this_apply, this.$onComplete);
    }
}
