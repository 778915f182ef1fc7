package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class AudioContentCompanion {
    /**
     * Always returns the same shared AudioContentSerializer instance.
     */
    public final KSerializer serializer() {
        return AudioContentSerializer.INSTANCE;
    }
}
