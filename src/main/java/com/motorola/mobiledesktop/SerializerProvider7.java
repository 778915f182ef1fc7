package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider7 {

    /**
     * Always returns the shared GetPromptRequestSerializer.INSTANCE and never creates a new serializer.
     */
    public final KSerializer serializer() {
        return GetPromptRequestSerializer.INSTANCE;
    }
}
