/*
 * Returns the shared UnsubscribeRequestParamsSerializer instance as a Kotlin serializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class EntitySerializerHolder {
    public final KSerializer serializer() {
        return UnsubscribeRequestParamsSerializer.INSTANCE;
    }
}
