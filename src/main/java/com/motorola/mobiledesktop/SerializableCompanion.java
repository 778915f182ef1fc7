/*
 * Returns the shared ToolAnnotationsSerializer instance as a KSerializer on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializableCompanion {
    public final KSerializer serializer() {
        return ToolAnnotationsSerializer.INSTANCE;
    }
}
