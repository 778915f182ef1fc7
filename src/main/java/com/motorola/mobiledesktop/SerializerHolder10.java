package com.motorola.mobiledesktop;

public final class SerializerHolder10 {
    /**
     * Always returns the same PayloadSerializer instance; holds no state.
     */
    public final KSerializer2 serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
