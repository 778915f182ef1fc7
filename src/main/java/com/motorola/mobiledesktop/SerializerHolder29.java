/*
 * Returns the shared JsonRpcRequestSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder29 {
    public final KSerializer serializer() {
        return JsonRpcRequestSerializer.INSTANCE;
    }
}
