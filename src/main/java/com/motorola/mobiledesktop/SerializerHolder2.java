package com.motorola.mobiledesktop;

public final class SerializerHolder2 {
    /**
     * Always returns the shared SerializerImpl.INSTANCE, never a new serializer.
     */
    public final KSerializer2 serializer() {
        return SerializerImpl.INSTANCE;
    }
}
