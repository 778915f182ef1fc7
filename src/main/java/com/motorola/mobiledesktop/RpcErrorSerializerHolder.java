/*
 * Returns the shared RpcErrorSerializer instance as a kotlinx.serialization KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class RpcErrorSerializerHolder {
    public final KSerializer serializer() {
        return RpcErrorSerializer.INSTANCE;
    }
}
