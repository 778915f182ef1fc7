/*
 * Supplies the shared ImageContentSerializer singleton as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider4 {
    public final KSerializer serializer() {
        return ImageContentSerializer.INSTANCE;
    }
}
