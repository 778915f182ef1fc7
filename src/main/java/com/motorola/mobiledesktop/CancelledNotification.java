/*
 * Message for a cancelled notification that pairs CancelledNotificationParams with a method, which
 * defaults to RequestMethods.NotificationsCancelled. Equality and hashing use params alone, so two
 * instances that differ only in method compare equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class CancelledNotification implements ProtocolMessage2, PolymorphicBase {
    public static final CancelledNotificationCompanion Companion = new CancelledNotificationCompanion();
    public final CancelledNotificationParams params;
    public final SubscribeMethod method;

    /**
     * Used by deserialization. Bit 0 of seen marks params as present and is required; bit 1 marks
     * method. With seen 1, params is kept and method falls back to NotificationsCancelled. With
     * seen 3, both given values are kept. With seen 2, the missing params is reported as a missing
     * field.
     */
    public CancelledNotification(int seen, CancelledNotificationParams params, SubscribeMethod method) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CancelledNotificationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = params;
        if ((seen & 2) == 0) {
            this.method = RequestMethods.NotificationsCancelled;
        } else {
            this.method = method;
        }
    }

    /**
     * Direct construction always uses the NotificationsCancelled method.
     */
    public CancelledNotification(CancelledNotificationParams params) {
        this.params = params;
        this.method = RequestMethods.NotificationsCancelled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelledNotification)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, ((CancelledNotification) other).params)) {
            return false;
        }
        return true;
    }

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final NotificationParams getParams() {
        return this.params;
    }

    @Override
    public final int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "CancelledNotification(params=" + this.params + ")";
    }
}
