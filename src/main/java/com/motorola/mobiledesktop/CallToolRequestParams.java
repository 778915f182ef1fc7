package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@Serializable2
public final class CallToolRequestParams implements RequestParams {
    public static final SerializerProvider6 Companion = new SerializerProvider6();
    public final String name;
    public final JsonObject arguments;
    public final JsonObject meta;

    public CallToolRequestParams(String str, JsonObject jsonObject2, JsonObject jsonObject22) {
        // Only name is required; arguments and meta may be null.
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
        this.arguments = jsonObject2;
        this.meta = jsonObject22;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallToolRequestParams)) {
            return false;
        }
        CallToolRequestParams callToolRequestParams = (CallToolRequestParams) obj;
        if (!Intrinsics.areEqual(this.name, callToolRequestParams.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arguments, callToolRequestParams.arguments)) {
            return false;
        }
        JsonObject jsonObject2 = this.meta;
        JsonObject jsonObject22 = callToolRequestParams.meta;
        // Two null metas are equal; a null and a non-null meta are not.
        if (jsonObject2 == null) {
            z = jsonObject22 == null;
        } else if (jsonObject22 != null) {
            z = Intrinsics.areEqual(jsonObject2, jsonObject22);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Null fields add 0. For name "a" with both nulls: 97 * 31 = 3007, then 3007 * 31 = 93217.
        int hashCode = this.name.hashCode() * 31;
        JsonObject jsonObject2 = this.arguments;
        int hashCode2 = (hashCode + (jsonObject2 == null ? 0 : jsonObject2.content.hashCode())) * 31;
        JsonObject jsonObject22 = this.meta;
        return hashCode2 + (jsonObject22 != null ? jsonObject22.content.hashCode() : 0);
    }

    @Override
    public final String toString() {
        JsonObject jsonObject2 = this.meta;
        // A null meta prints as "null"; any other meta goes through formatRequestMeta.
        String formatRequestMeta = jsonObject2 == null ? "null" : RequestMeta.formatRequestMeta(jsonObject2);
        return "CallToolRequestParams(name=" + this.name + ", arguments=" + this.arguments + ", meta=" + formatRequestMeta + ")";
    }

    /**
     * Bit 0 of i marks name as present and is required. Bits 1 and 2 mark arguments and meta. For
     * example, i = 5 sets name and meta and leaves arguments null.
     */
    public CallToolRequestParams(int i, String str, JsonObject jsonObject2, JsonObject jsonObject22) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, CallToolRequestParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = str;
        if ((i & 2) == 0) {
            this.arguments = null;
        } else {
            this.arguments = jsonObject2;
        }
        if ((i & 4) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject22;
        }
    }
}
