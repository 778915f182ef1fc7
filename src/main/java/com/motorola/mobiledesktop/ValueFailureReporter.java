/*
 * Reports a value-related failure in one of three ways chosen by reportMode. The exception and its
 * message are built once, in the constructor. getValue then throws that stored exception, logs the
 * message at debug level under tag, or stays silent. Every path that doesn't throw returns null.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ValueFailureReporter extends DataSourceFactory {
    public final String tag;
    public final String messageFormat;
    public final ReportMode reportMode;
    public final Object value;
    public final FailureException failure;

    public ValueFailureReporter(Object data, String s, String s1, FailureOrigin failureOrigin, ReportMode reportMode) {
        super();
        // Only the value is checked for null; tag and messageFormat may be null.
        Intrinsics.checkNotNullParameter(data, "value");
        this.value = data;
        this.tag = s;
        this.messageFormat = s1;
        this.reportMode = reportMode;
        String formatValueMessage = DataSourceFactory.formatValueMessage(this.value, this.messageFormat);
        Intrinsics.checkNotNullParameter(formatValueMessage, "message");
        FailureException failureException = new FailureException(formatValueMessage);
        StackTraceElement[] trace = failureException.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(trace, "getStackTrace(...)");
        // Drops the two innermost stack frames, the constructor's own frame and its direct caller,
        // so the trace starts further up the call chain.
        failureException.setStackTrace((StackTraceElement[]) kotlin.collections.ArraysKt.drop(trace, 2).toArray(new StackTraceElement[0]));

        this.failure = failureException;
    }

    @Override
    public final DataSourceFactory refine(String refinedMessage, Function1 marker) {
        return this;
    }

    @Override
    public final Object getValue() {
        switch (this.reportMode.ordinal()) {
            case 0:
                // Throws the same stored instance on every call, with the trace captured at
                // construction rather than here.
                throw sneakyThrow(this.failure);
            case 1:
                // The message is formatted again here rather than taken from the stored exception,
                // giving the same text for the same value and format.
                String message = DataSourceFactory.formatValueMessage(this.value, this.messageFormat);
                String tag = this.tag;
                Intrinsics.checkNotNullParameter(message, "message");
                Log.d(tag, message);
                return null;
            case 2:
                return null;
            default:
                // Only reached if ReportMode gains a constant beyond the three handled.
                throw sneakyThrow(new kotlin.NoWhenBranchMatchedException());
        }
    }

    // Throws the given throwable without declaring it, even if it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declaring RuntimeException as the return type lets callers write throw sneakyThrow(...),
        // so the compiler sees the branch end; the method itself never returns.
        throw (T) thrown;
    }
}
