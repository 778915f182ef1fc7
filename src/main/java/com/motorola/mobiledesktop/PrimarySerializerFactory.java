/*
 * Returns the shared PrimarySerializer instance as the serializer on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class PrimarySerializerFactory {
    public final KSerializer serializer() {
        return PrimarySerializer.INSTANCE;
    }
}
