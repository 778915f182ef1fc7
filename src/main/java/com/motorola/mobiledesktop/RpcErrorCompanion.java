package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of RpcError: hands out its serializer.
 */
public final class RpcErrorCompanion {
    /**
     * Returns the shared RpcErrorSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return RpcErrorSerializer.INSTANCE;
    }
}
