/*
 * Returns the shared SerializerImpl3 instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder33 {
    public final KSerializer serializer() {
        return SerializerImpl3.INSTANCE;
    }
}
