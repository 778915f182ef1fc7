/*
 * Returns the shared UnsubscribeRequestSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder21 {

    public final KSerializer serializer() {
        return UnsubscribeRequestSerializer.INSTANCE;
    }
}
