package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider5 {
    /**
     * Returns the shared ReadResourceRequestParamsSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ReadResourceRequestParamsSerializer.INSTANCE;
    }
}
