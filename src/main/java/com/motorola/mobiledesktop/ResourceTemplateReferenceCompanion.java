package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of ResourceTemplateReference: hands out its serializer.
 */
public final class ResourceTemplateReferenceCompanion {
    /**
     * Returns the shared ResourceTemplateReferenceSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ResourceTemplateReferenceSerializer.INSTANCE;
    }
}
