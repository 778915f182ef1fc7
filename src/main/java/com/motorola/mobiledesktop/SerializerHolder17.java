/*
 * Hands out the shared JsonRpcErrorSerializer instance as a KSerializer; holds no state.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder17 {

    public final KSerializer serializer() {
        return JsonRpcErrorSerializer.INSTANCE;
    }
}
