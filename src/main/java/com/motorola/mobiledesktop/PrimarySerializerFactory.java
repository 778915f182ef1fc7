package com.motorola.mobiledesktop;

public final class PrimarySerializerFactory {
    /**
     * Every call returns the same PrimarySerializer.INSTANCE object.
     */
    public final KSerializer2 serializer() {
        return PrimarySerializer.INSTANCE;
    }
}
