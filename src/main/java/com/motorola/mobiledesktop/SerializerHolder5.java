package com.motorola.mobiledesktop;

public final class SerializerHolder5 {
    /**
     * Always returns the single shared TextContentSerializer instance.
     */
    public final KSerializer2 serializer() {
        return TextContentSerializer.INSTANCE;
    }
}
