package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    /**
     * Always returns the shared PromptMessageSerializer instance.
     */
    public final KSerializer serializer() {
        return PromptMessageSerializer.INSTANCE;
    }
}
