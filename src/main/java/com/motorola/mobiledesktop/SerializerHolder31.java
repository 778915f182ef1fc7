package com.motorola.mobiledesktop;

public final class SerializerHolder31 {
    /**
     * Always returns the same shared PayloadSerializer instance.
     */
    public final KSerializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
