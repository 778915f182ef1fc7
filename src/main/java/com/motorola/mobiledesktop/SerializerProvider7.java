package com.motorola.mobiledesktop;

public final class SerializerProvider7 {

    /**
     * Always returns the shared SerializerImpl.INSTANCE and never creates a new serializer.
     */
    public final Serializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
