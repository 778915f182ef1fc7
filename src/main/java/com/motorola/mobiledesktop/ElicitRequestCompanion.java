package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * ElicitRequest's companion (the plugin's serializer() accessor).
 */
public final class ElicitRequestCompanion {
    public final KSerializer serializer() {
        return ElicitRequestSerializer.INSTANCE;
    }
}
