package com.motorola.mobiledesktop;

public final class SerializerHolder19 {
    /**
     * Always returns the same shared serializer instance.
     */
    public final KSerializer2 serializer() {
        return IconsSerializer.INSTANCE;
    }
}
