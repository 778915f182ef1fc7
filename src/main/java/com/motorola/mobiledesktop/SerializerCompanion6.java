/*
 * Supplies the shared RoundedCornerSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion6 {
    public final KSerializer serializer() {
        return RoundedCornerSerializer.INSTANCE;
    }
}
