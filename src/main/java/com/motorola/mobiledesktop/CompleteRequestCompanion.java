package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * CompleteRequest's companion (the plugin's serializer() accessor).
 */
public final class CompleteRequestCompanion {
    public final KSerializer serializer() {
        return CompleteRequestSerializer.INSTANCE;
    }
}
