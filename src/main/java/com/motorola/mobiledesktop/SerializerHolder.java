/*
 * Hands out the single shared RequestedSchemaSerializer as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return RequestedSchemaSerializer.INSTANCE;
    }
}
