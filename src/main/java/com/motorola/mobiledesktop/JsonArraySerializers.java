/*
 * Gives access to the kotlinx.serialization serializer singleton for JSON arrays.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonArraySerializer;

import kotlinx.serialization.KSerializer;

public final class JsonArraySerializers {
    public final KSerializer serializer() {
        return JsonArraySerializer.INSTANCE;
    }
}
