package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of Prompt: hands out its serializer.
 */
public final class PromptCompanion {
    /**
     * Returns the shared PromptSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return PromptSerializer.INSTANCE;
    }
}
