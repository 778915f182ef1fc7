package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of Implementation: hands out its serializer.
 */
public final class ImplementationCompanion {
    /**
     * Returns the shared ImplementationSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ImplementationSerializer.INSTANCE;
    }
}
