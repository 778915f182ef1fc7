package com.motorola.mobiledesktop;

public final class SerializerProvider18 {
    /**
     * Every call returns the same shared EnumTypeSerializer instance.
     */
    public final KSerializer2 serializer() {
        return EnumTypeSerializer.INSTANCE;
    }
}
