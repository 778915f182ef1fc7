package com.motorola.mobiledesktop;

public final class SerializerHolder33 {
    /**
     * Returns the shared SerializerImpl3.INSTANCE rather than building a serializer.
     */
    public final KSerializer2 serializer() {
        return SerializerImpl3.INSTANCE;
    }
}
