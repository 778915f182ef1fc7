/*
 * Returns the shared SerializerInstances.INSTANCE as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerAccess {
    public final KSerializer serializer() {
        return SerializerInstances.INSTANCE;
    }
}
