package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of CancelledNotificationParams: hands out its generated serializer.
 */
public final class CancelledNotificationParamsFactory {
    public final KSerializer serializer() {
        return CancelledNotificationParamsSerializer.INSTANCE;
    }
}
