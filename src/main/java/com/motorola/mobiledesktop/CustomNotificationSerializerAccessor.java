/*
 * Exposes the shared EmptyResultSerializer INSTANCE as the serializer to use.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class CustomNotificationSerializerAccessor {
    public final KSerializer serializer() {
        return EmptyResultSerializer.INSTANCE;
    }
}
