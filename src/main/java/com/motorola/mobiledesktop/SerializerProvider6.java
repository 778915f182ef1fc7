package com.motorola.mobiledesktop;

public final class SerializerProvider6 {
    /**
     * Every call returns the same shared SerializerHolder2 instance.
     */
    public final KSerializer2 serializer() {
        return SerializerHolder2.INSTANCE;
    }
}
