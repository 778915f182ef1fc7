/*
 * Hands out kotlinx's shared JsonObjectSerializer instance as the serializer for JSON objects.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder19 {
    public final KSerializer serializer() {
        return JsonObjectSerializer.INSTANCE;
    }
}
