package com.motorola.mobiledesktop;

public final class LoggingMessageNotificationCompanion {
    /**
     * Always returns the shared serializer singleton, never a new instance.
     */
    public final KSerializer2 serializer() {
        return LoggingMessageNotificationSerializer.INSTANCE;
    }
}
