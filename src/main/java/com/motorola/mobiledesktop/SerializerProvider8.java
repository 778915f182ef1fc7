/*
 * Hands out the shared CustomNotificationSerializer singleton as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider8 {
    public final KSerializer serializer() {
        return CustomNotificationSerializer.INSTANCE;
    }
}
