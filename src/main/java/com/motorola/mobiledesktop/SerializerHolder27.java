package com.motorola.mobiledesktop;

public final class SerializerHolder27 {
    /**
     * Always returns the same shared StringIdSerializer instance.
     */
    public final KSerializer2 serializer() {
        return StringIdSerializer.INSTANCE;
    }
}
