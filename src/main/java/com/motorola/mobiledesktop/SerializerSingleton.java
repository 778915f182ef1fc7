package com.motorola.mobiledesktop;

public final class SerializerSingleton {
    public static final SerializerSingleton INSTANCE = new SerializerSingleton();

    /**
     * Returns the static MethodSerializer instance, so no new serializer object is made.
     */
    public final KSerializer2 serializer() {
        return MethodSerializer.instance;
    }
}
