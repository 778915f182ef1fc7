package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of JsonRpcResponse: hands out its serializer.
 */
public final class JsonRpcResponseCompanion {
    /**
     * Returns the shared JsonRpcResponseSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return JsonRpcResponseSerializer.INSTANCE;
    }
}
