/*
 * Hands out the shared serializer instance for kotlinx serialization.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion2 {
    public final KSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
