package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider2 {
    /**
     * Always returns the same shared UnknownResourceContentsSerializer.INSTANCE.
     */
    public final KSerializer serializer() {
        return UnknownResourceContentsSerializer.INSTANCE;
    }
}
