/*
 * Supplies the shared TextContentSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder5 {
    public final KSerializer serializer() {
        return TextContentSerializer.INSTANCE;
    }
}
