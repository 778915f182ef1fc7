/*
 * Returns the single shared CallToolRequestSerializer instance wherever a KSerializer is required.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder7 {
    public final KSerializer serializer() {
        return CallToolRequestSerializer.INSTANCE;
    }
}
