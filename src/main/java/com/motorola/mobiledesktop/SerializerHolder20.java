package com.motorola.mobiledesktop;

public final class SerializerHolder20 {

    /**
     * Every call returns the same shared SerializerInstance.INSTANCE.
     */
    public final KSerializer2 serializer() {
        return SerializerInstance.INSTANCE;
    }
}
