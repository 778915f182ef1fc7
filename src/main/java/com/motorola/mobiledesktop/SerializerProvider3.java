package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider3 {
    /**
     * Returns PromptReferenceSerializer.INSTANCE, the same object on every call.
     */
    public final KSerializer serializer() {
        return PromptReferenceSerializer.INSTANCE;
    }
}
