package com.motorola.mobiledesktop;

public final class SerializerHolder29 {
    /**
     * Always returns the shared JsonRpcRequestSerializer instance, never a new one.
     */
    public final KSerializer2 serializer() {
        return JsonRpcRequestSerializer.INSTANCE;
    }
}
