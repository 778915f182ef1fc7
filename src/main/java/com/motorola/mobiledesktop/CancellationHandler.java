/*
 * Runs when a job completes with a cause: it cancels the job, calls the onCancel callback, and
 * then, if the shared box holds a session, launches a StoreSyncTask on the connector's scope to
 * release that session. The Throwable argument is read but not otherwise used.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CancellationHandler implements Function1 {

    public final Job job;

    public final Function0 onCancel;

    /**
     * The box may still be empty when the handler runs; the session is read only at that moment.
     */
    public final ObjectBox resultRef;

    public final AccountService connector;

    public CancellationHandler(Job errorReportingScope, Function0 invoker, AccountService wifiDisplayConnector, ObjectBox objectBox) {
        this.job = errorReportingScope;
        this.onCancel = invoker;
        this.connector = wifiDisplayConnector;
        this.resultRef = objectBox;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // The job is cancelled before the callback so that onCancel runs after cancellation has
        // begun.
        this.job.cancel(null);
        this.onCancel.invoke();
        ConnectorSession deviceListener = (ConnectorSession) this.resultRef.value;
        AccountService wifiDisplayConnector = this.connector;
        // With no session there is nothing to release, and only a null check on the connector is
        // made.
        if (deviceListener == null) {
            wifiDisplayConnector.getClass();
        } else {
            // The captured session is released on the connector's scope.
            BuildersKt.launch(wifiDisplayConnector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreSyncTask(wifiDisplayConnector, deviceListener, null));
        }
        return Unit.INSTANCE;
    }
}
