package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of PingRequest: hands out its serializer.
 */
public final class PingRequestCompanion {
    /**
     * Returns the shared PingRequestSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return PingRequestSerializer.INSTANCE;
    }
}
