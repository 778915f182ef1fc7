package com.motorola.mobiledesktop;

public final class SerializerProvider4 {
    /**
     * Always returns the same shared ImageContentSerializer instance.
     */
    public final KSerializer2 serializer() {
        return ImageContentSerializer.INSTANCE;
    }
}
