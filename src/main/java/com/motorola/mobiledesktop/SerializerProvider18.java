/*
 * Every call to serializer returns the same shared EnumTypeSerializer instance.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider18 {
    public final KSerializer serializer() {
        return EnumTypeSerializer.INSTANCE;
    }
}
