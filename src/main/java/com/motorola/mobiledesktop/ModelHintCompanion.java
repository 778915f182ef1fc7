package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of ModelHint: hands out its serializer.
 */
public final class ModelHintCompanion {
    /**
     * Returns the shared ModelHintSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return ModelHintSerializer.INSTANCE;
    }
}
