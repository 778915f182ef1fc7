package com.motorola.mobiledesktop;

public final class SerializerProvider5 {
    /**
     * Returns the shared TdrPeerStateSerializer.INSTANCE, not a new object.
     */
    public final DataSerializer serializer() {
        return TdrPeerStateSerializer.INSTANCE;
    }
}
