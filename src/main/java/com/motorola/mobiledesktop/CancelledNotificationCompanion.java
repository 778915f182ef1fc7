package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of CancelledNotification: hands out its generated serializer.
 */
public final class CancelledNotificationCompanion {
    public final KSerializer serializer() {
        return CancelledNotificationSerializer.INSTANCE;
    }
}
