package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder31 {
    /**
     * Always returns the same shared PayloadSerializer instance.
     */
    public final KSerializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
