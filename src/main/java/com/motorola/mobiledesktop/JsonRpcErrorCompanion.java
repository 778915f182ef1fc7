package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of JsonRpcError: hands out its serializer.
 */
public final class JsonRpcErrorCompanion {
    /**
     * Returns the shared JsonRpcErrorSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return JsonRpcErrorSerializer.INSTANCE;
    }
}
