package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of JsonRpcNotification: hands out its serializer.
 */
public final class SerializerFactory2 {
    /**
     * Returns the shared JsonRpcNotificationSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return JsonRpcNotificationSerializer.INSTANCE;
    }
}
