/*
 * Each invoke fills the given KLoggingEventBuilder and returns Unit. The message is computed from
 * source at that moment, not at construction, and toStringSafe turns an exception thrown by source
 * into text instead of letting it escape. The three kind branches run identical steps, so kind has
 * no effect on the result.
 */
package com.motorola.mobiledesktop;

import io.github.oshai.kotlinlogging.KLoggingEventBuilder;
import io.github.oshai.kotlinlogging.internal.MessageInvokerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * kotlin-logging's at(level) { message = msg.toStringSafe(); cause = t } block: fills the event
 * builder with the message from source and the stored error as its cause.
 */
public final class ErrorStateInitializer implements Function1 {
    /**
     * Only picks one of three identical branches.
     */
    public final int kind;
    public final Function0 source;
    public final Throwable error;

    public ErrorStateInitializer(Function0 source, Throwable th, int kind) {
        this.kind = kind;
        this.source = source;
        this.error = th;
    }

    @Override // com.motorola.mobiledesktop.vz3
    public final Object invoke(Object obj) {
        int kind = this.kind;
        KLoggingEventBuilder scopeReceiver = (KLoggingEventBuilder) obj;
        switch (kind) {
            case 0:
                // Throws if the receiver builder is null, before source is touched.
                Intrinsics.checkNotNullParameter(scopeReceiver, "$this$at");
                scopeReceiver.setMessage(MessageInvokerKt.toStringSafe(this.source));
                // error is passed on as is; the constructor does not check it.
                scopeReceiver.setCause(this.error);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(scopeReceiver, "$this$at");
                scopeReceiver.setMessage(MessageInvokerKt.toStringSafe(this.source));
                scopeReceiver.setCause(this.error);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(scopeReceiver, "$this$at");
                scopeReceiver.setMessage(MessageInvokerKt.toStringSafe(this.source));
                scopeReceiver.setCause(this.error);
                return Unit.INSTANCE;
        }
    }
}
