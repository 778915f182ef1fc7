package com.motorola.mobiledesktop;

public class ErrorReportingScope extends ContinuationScope {
    @Override // com.motorola.mobiledesktop.ContinuationScope
    public final boolean handleError(Throwable th) {
        NotificationChannelHelper.handleException(this.context, th);
        return true;
    }

    public ErrorReportingScope(KeyedContext keyedContext, boolean z) {
        super(keyedContext, z);
    }
}
