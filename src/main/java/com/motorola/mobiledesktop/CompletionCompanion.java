package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Completion's companion (the plugin's serializer() accessor).
 */
public final class CompletionCompanion {
    public final KSerializer serializer() {
        return CompletionSerializer.INSTANCE;
    }
}
