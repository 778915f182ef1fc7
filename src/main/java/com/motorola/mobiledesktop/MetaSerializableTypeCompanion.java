package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of MetaSerializableType (resource contents): hands out ContentSerializer, which picks
 * the text, blob or unknown form from the JSON keys.
 */
public final class MetaSerializableTypeCompanion {
    public static final MetaSerializableTypeCompanion INSTANCE = new MetaSerializableTypeCompanion();

    private MetaSerializableTypeCompanion() {
    }

    public final KSerializer serializer() {
        return ContentSerializer.SERIALIZER;
    }
}
