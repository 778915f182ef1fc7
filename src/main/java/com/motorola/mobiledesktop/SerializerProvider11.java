/*
 * Supplies the shared ResolutionSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider11 {
    public final KSerializer serializer() {
        return ResolutionSerializer.INSTANCE;
    }
}
