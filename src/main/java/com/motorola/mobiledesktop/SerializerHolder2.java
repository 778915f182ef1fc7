package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder2 {
    /**
     * Always returns the shared SerializerImpl.INSTANCE, never a new serializer.
     */
    public final KSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
