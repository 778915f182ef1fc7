package com.motorola.mobiledesktop;

public final class SecondarySerializerFactory {
    /**
     * Every call returns the same SecondarySerializer.INSTANCE object.
     */
    public final KSerializer2 serializer() {
        return SecondarySerializer.INSTANCE;
    }
}
