/*
 * serializer() returns the shared RecordSerializer.INSTANCE on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return RecordSerializer.INSTANCE;
    }
}
