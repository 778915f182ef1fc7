package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * CompleteRequestParams' companion (the plugin's serializer() accessor).
 */
public final class CompleteRequestParamsCompanion {
    public final KSerializer serializer() {
        return CompleteRequestParamsSerializer.INSTANCE;
    }
}
