package com.motorola.mobiledesktop;

public final class SerializerHolder25 {

    /**
     * Every call returns the same shared SerializerProvider.INSTANCE.
     */
    public final oa5 serializer() {
        return SerializerProvider.INSTANCE;
    }
}
