/*
 * Timeout that never expires: cancel does nothing and both deadline setters return this same
 * instance unchanged, so chained calls have no effect.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class NoTimeoutBase extends Timeout {
    @Override // com.motorola.mobiledesktop.Timeout
    public final void cancel() {
    }

    @Override // com.motorola.mobiledesktop.Timeout
    public final Timeout withDeadlineNanos(long j) {
        return this;
    }

    @Override // com.motorola.mobiledesktop.Timeout
    public final Timeout withTimeout(long j, TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        return this;
    }
}
