/*
 * Represents a serializable notification that carries required params and a method that falls back
 * to the notifications-message method when absent. The getters expose both through the
 * Notification interface, but equality, hashing and the string form use params alone, so two
 * instances that differ only in method compare equal.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class LoggingMessageNotification implements Notification {
    public static final LoggingMessageNotificationCompanion Companion = new LoggingMessageNotificationCompanion();
    public final LoggingMessageNotificationParams params;
    public final SubscribeMethod method;

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final NotificationParams getParams() {
        return this.params;
    }

    // Deserialization constructor: bit 0 of the mask marks params as present, bit 1 the method.
    public LoggingMessageNotification(int i, LoggingMessageNotificationParams loggingMessageNotificationParams, SubscribeMethod method) {
        // Mask 1 sets params and takes the default method, mask 3 uses both arguments, and mask 2
        // or 0 fails for the missing params.
        if (1 == (i & 1)) {
            this.params = loggingMessageNotificationParams;
            if ((i & 2) == 0) {
                this.method = RequestMethods.NotificationsMessage;
            } else {
                this.method = method;
            }
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 1, LoggingMessageNotificationSerializer.INSTANCE.getDescriptor());
            // The helper always throws; this line only ends the branch so the final fields count
            // as assigned.
            throw null;
        }
    }

    @Override
    public final int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoggingMessageNotification)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, ((LoggingMessageNotification) other).params)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "LoggingMessageNotification(params=" + this.params + ")";
    }
}
