/*
 * Hands out the shared RecordSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class RecordSerializerProvider {
    public final KSerializer serializer() {
        return RecordSerializer.INSTANCE;
    }
}
