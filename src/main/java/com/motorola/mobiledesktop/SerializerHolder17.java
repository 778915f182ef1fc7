package com.motorola.mobiledesktop;

public final class SerializerHolder17 {

    /**
     * Always returns the shared JsonRpcErrorSerializer.INSTANCE, never a new serializer.
     */
    public final ValueSerializer serializer() {
        return JsonRpcErrorSerializer.INSTANCE;
    }
}
