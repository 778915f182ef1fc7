package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of ReadResourceRequest: hands out its serializer.
 */
public final class ReadResourceRequestCompanion {
    /**
     * Returns the shared ReadResourceRequestSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ReadResourceRequestSerializer.INSTANCE;
    }
}
