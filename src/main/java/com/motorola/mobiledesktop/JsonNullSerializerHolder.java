/*
 * Returns the library's JsonNull serializer singleton, the same instance on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonNullSerializer;

import kotlinx.serialization.KSerializer;

public final class JsonNullSerializerHolder {
    public final KSerializer serializer() {
        return JsonNullSerializer.INSTANCE;
    }
}
