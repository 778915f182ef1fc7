package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * ListPromptsRequest's companion (the plugin's serializer() accessor).
 */
public final class SerializerHolder23 {
    public final KSerializer serializer() {
        return ListPromptsRequestSerializer.INSTANCE;
    }
}
