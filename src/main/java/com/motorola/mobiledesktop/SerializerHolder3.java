/*
 * Hands out the shared ToolSerializer instance as its KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder3 {
    public final KSerializer serializer() {
        return ToolSerializer.INSTANCE;
    }
}
