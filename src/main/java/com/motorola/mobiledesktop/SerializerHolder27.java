/*
 * Supplies the shared StringIdSerializer singleton as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder27 {
    public final KSerializer serializer() {
        return StringIdSerializer.INSTANCE;
    }
}
