package com.motorola.mobiledesktop;

public final class SerializerCompanion4 {
    public static final SerializerCompanion4 INSTANCE = new SerializerCompanion4();

    /**
     * Always returns the same MediaContentSerializer.INSTANCE for every call.
     */
    public final KSerializer2 serializer() {
        return MediaContentSerializer.INSTANCE;
    }
}
