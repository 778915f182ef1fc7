/*
 * Function1 adapter that applies a Function0 message supplier as a receiver block on a
 * kotlin-logging event builder. The supplier is held and only evaluated when invoke runs, so
 * building the lambda costs nothing if the event is never logged. The index field picks a switch
 * branch but does not alter the outcome.
 */
package com.motorola.mobiledesktop;

import io.github.oshai.kotlinlogging.KLoggingEventBuilder;
import io.github.oshai.kotlinlogging.internal.MessageInvokerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every index does the same thing: kotlin-logging's at(level) { message = msg.toStringSafe() }
 * block. It sets the event builder's message from source (served kotlin-logging's toStringSafe)
 * and returns Unit.
 */
public final class DslAssignLambda implements Function1 {
    /**
     * Switch selector; values outside 0 to 3 reach the default branch, which behaves the same.
     */
    public final int index;
    /**
     * Message supplier, called again on every invoke, so the text reflects the state at logging
     * time.
     */
    public final Function0 source;

    public DslAssignLambda(int index, Function0 source) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object invoke(Object input) {
        int index = this.index;
        // input must be kotlin-logging's event builder. Any other type throws ClassCastException.
        KLoggingEventBuilder receiver = (KLoggingEventBuilder) input;
        switch (index) {
            case 0:
                // A null receiver passes the cast but fails this check with an exception before
                // any message is set.
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.setMessage(MessageInvokerKt.toStringSafe(source));
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.setMessage(MessageInvokerKt.toStringSafe(source));
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.setMessage(MessageInvokerKt.toStringSafe(source));
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.setMessage(MessageInvokerKt.toStringSafe(source));
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.setMessage(MessageInvokerKt.toStringSafe(source));
                return Unit.INSTANCE;
        }
    }
}
