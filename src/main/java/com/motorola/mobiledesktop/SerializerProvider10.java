/*
 * Returns the shared ListToolsResultSerializer instance as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

public final class SerializerProvider10 {
    public final kotlinx.serialization.KSerializer serializer() {
        return ListToolsResultSerializer.INSTANCE;
    }
}
