package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder2 {
    /**
     * Always returns the shared ArgumentContextSerializer.INSTANCE, never a new serializer.
     */
    public final KSerializer serializer() {
        return ArgumentContextSerializer.INSTANCE;
    }
}
