package com.motorola.mobiledesktop;

public final class SerializerProvider2 {
    /**
     * Always returns the same shared SerializerHolder.INSTANCE.
     */
    public final KSerializer2 serializer() {
        return SerializerHolder.INSTANCE;
    }
}
