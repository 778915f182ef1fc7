/*
 * A continuation scope that hands each error, with the scope's context, to the
 * notification-channel helper and then reports it as handled by returning true.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;

public class ErrorReportingScope extends ContinuationScope {
    @Override // com.motorola.mobiledesktop.ContinuationScope
    public final boolean handleError(Throwable th) {
        NotificationChannelHelper.handleException(this.context, th);
        return true;
    }

    public ErrorReportingScope(CoroutineContext keyedContext, boolean z) {
        super(keyedContext, z);
    }
}
