/*
 * serializer() returns PayloadSerializer.INSTANCE, the same object on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder10 {
    public final KSerializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
