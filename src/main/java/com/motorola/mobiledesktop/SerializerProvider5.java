package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider5 {
    /**
     * Returns the shared TdrPeerStateSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return TdrPeerStateSerializer.INSTANCE;
    }
}
