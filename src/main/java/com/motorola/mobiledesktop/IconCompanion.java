package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of Icon2: hands out its serializer.
 */
public final class IconCompanion {
    /**
     * Returns the shared IconSerializer.INSTANCE, not a new object.
     */
    public final KSerializer serializer() {
        return IconSerializer.INSTANCE;
    }
}
