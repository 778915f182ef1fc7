/*
 * Companion accessor whose serializer call returns the shared ModelSerializer.INSTANCE.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializableCompanion {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
