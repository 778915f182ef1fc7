package com.motorola.mobiledesktop;

public final class SerializerHolder {
    /**
     * Every call returns the shared RequestedSchemaSerializer.INSTANCE.
     */
    public final KSerializer2 serializer() {
        return RequestedSchemaSerializer.INSTANCE;
    }
}
