package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of ListResourceTemplatesResult: hands out its serializer.
 */
public final class ListResourceTemplatesResultCompanion {
    /**
     * Returns the shared ListResourceTemplatesResultSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ListResourceTemplatesResultSerializer.INSTANCE;
    }
}
