package com.motorola.mobiledesktop;

public final class SerializerCompanion5 {

    public static final SerializerCompanion5 INSTANCE = new SerializerCompanion5();

    /**
     * Always returns the single shared JsonRpcResultSerializer instance.
     */
    public final oa5 serializer() {
        return JsonRpcResultSerializer.INSTANCE;
    }
}
