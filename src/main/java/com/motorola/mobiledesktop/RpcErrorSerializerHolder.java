package com.motorola.mobiledesktop;

public final class RpcErrorSerializerHolder {
    public final KSerializer2 serializer() {
        // This always returns the shared instance and never creates a new serializer.
        return RpcErrorSerializer.INSTANCE;
    }
}
