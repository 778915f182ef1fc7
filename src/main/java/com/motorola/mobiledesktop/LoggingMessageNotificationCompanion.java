/*
 * Supplies the shared LoggingMessageNotificationSerializer instance as the KSerializer for
 * kotlinx.serialization.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class LoggingMessageNotificationCompanion {
    public final KSerializer serializer() {
        return LoggingMessageNotificationSerializer.INSTANCE;
    }
}
