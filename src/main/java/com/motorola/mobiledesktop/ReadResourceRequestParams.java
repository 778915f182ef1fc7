/*
 * Holds the parameters of a read-resource request, a required uri and an optional meta JSON
 * object, filled by a serialization constructor that uses a presence bitmask. Value equality,
 * hashing and text form all use both fields.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ReadResourceRequestParams implements RequestParams {
    public static final SerializerProvider5 Companion = new SerializerProvider5();
    public final JsonObject meta;
    public final String uri;

    public ReadResourceRequestParams(int i, String str, JsonObject jsonObject2) {
        // Bit 0 of the mask marks the required "uri" field as present.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, ReadResourceRequestParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uri = str;
        // Bit 1 marks meta as present, and without it meta is null. So mask 1 gives only the uri,
        // mask 3 gives both, and mask 2 throws above.
        if ((i & 2) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadResourceRequestParams)) {
            return false;
        }
        ReadResourceRequestParams readResourceRequestParams = (ReadResourceRequestParams) obj;
        return Intrinsics.areEqual(this.uri, readResourceRequestParams.uri) && Intrinsics.areEqual(this.meta, readResourceRequestParams.meta);
    }

    public int hashCode() {
        // A null meta adds 0 to the hash. This matches equals, which treats two null metas as
        // equal.
        int iHashCode = this.uri.hashCode() * 31;
        JsonObject jsonObject2 = this.meta;
        return iHashCode + (jsonObject2 == null ? 0 : jsonObject2.hashCode());
    }

    public String toString() {
        JsonObject jsonObject2 = this.meta;
        return "ReadResourceRequestParams(uri=" + this.uri + ", meta=" + (jsonObject2 == null ? "null" : RequestMeta.formatRequestMeta(jsonObject2)) + ")";
    }
}
