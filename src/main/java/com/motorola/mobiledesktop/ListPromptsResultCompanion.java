package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of ListPromptsResult: hands out its serializer.
 */
public final class ListPromptsResultCompanion {
    /**
     * Returns the shared ListPromptsResultSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ListPromptsResultSerializer.INSTANCE;
    }
}
