package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * SubscribeRequest's companion (the plugin's serializer() accessor).
 */
public final class SubscribeRequestCompanion {
    public final KSerializer serializer() {
        return SubscribeRequestSerializer.INSTANCE;
    }
}
