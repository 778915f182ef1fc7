package com.motorola.mobiledesktop;

public final class SerializerCompanion2 {
    /**
     * Returns the same shared SerializerImpl on every call.
     */
    public final KSerializer2 serializer() {
        return SerializerImpl.INSTANCE;
    }
}
