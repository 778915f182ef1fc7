/*
 * Returns the shared Serializer4 instance as a KSerializer on each call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder4 {
    public final KSerializer serializer() {
        return Serializer4.INSTANCE;
    }
}
