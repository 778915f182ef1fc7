/*
 * A single shared instance whose serializer() returns ContentSerializer.SERIALIZER.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class Serializers {
    public static final Serializers INSTANCE = new Serializers();

    public final KSerializer serializer() {
        return ContentSerializer.SERIALIZER;
    }
}
