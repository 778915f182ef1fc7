/*
 * Holds a subscribe request's parameters, a uri that must be present and an optional JSON meta,
 * built through the serialization plugin's field-mask constructor. Equality, hashing and the text
 * form all treat an absent meta as null.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class SubscribeRequestParams implements RequestParams {
    public static final SettingsSerializerProvider Companion = new SettingsSerializerProvider();

    public final JsonObject meta;

    public final String uri;

    /**
     * Bit 0 of the mask marks uri and is required, bit 1 marks meta: mask 1 leaves meta null, 3
     * keeps both, and 2 throws the missing-field exception.
     */
    public SubscribeRequestParams(int i, String str, JsonObject jsonObject) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, SubscribeRequestParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        // uri is stored as given with no null check, and a null uri makes hashCode throw
        // NullPointerException.
        this.uri = str;
        if ((i & 2) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscribeRequestParams)) {
            return false;
        }
        SubscribeRequestParams subscribeRequestParams = (SubscribeRequestParams) other;
        if (!Intrinsics.areEqual(this.uri, subscribeRequestParams.uri)) {
            return false;
        }
        JsonObject meta = this.meta;
        JsonObject otherMeta = subscribeRequestParams.meta;
        // Two absent metas are equal, while absent against present is unequal.
        if (meta == null) {
            if (otherMeta != null) {
                return false;
            }
            return true;
        }
        return otherMeta != null && Intrinsics.areEqual(meta, otherMeta);
    }

    @Override
    public final int hashCode() {
        // Combines with the usual 31 multiplier, an absent meta adding 0, consistent with equals
        // treating two null metas as equal.
        int hashCode = this.uri.hashCode() * 31;
        JsonObject meta = this.meta;
        return hashCode + (meta == null ? 0 : meta.hashCode());
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("SubscribeRequestParams(uri=");
        sb.append(this.uri);
        sb.append(", meta=");
        JsonObject meta = this.meta;
        if (meta == null) {
            str = "null";
        } else {
            // A present meta is rendered by RequestMeta.formatRequestMeta rather than by its own
            // toString.
            str = RequestMeta.formatRequestMeta(meta);
        }
        sb.append(str);
        sb.append(')');
        return sb.toString();
    }
}
