package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of RequestMeta: hands out its serializer.
 */
public final class RequestMetaCompanion {
    /**
     * Returns the shared RequestMetaSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return RequestMetaSerializer.INSTANCE;
    }
}
