/*
 * Returns the single ListResourceTemplatesRequestSerializer instance as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider16 {
    public final KSerializer serializer() {
        return ListResourceTemplatesRequestSerializer.INSTANCE;
    }
}
