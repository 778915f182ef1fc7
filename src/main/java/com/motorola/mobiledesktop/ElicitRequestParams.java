package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ElicitRequestParams implements RequestParams {
    public static final SerializerHolder31 Companion = new SerializerHolder31();
    public final String message;
    public final RequestedSchema requestedSchema;
    public final JsonObject meta;

    /**
     * Deserialization constructor. In seen1, bit 0 marks message, bit 1 requestedSchema and bit 2
     * meta. Both low bits are required: seen1 = 3 or 7 passes, while seen1 = 5 fails because
     * requestedSchema is missing.
     */
    public ElicitRequestParams(int seen1, String str, RequestedSchema requestedSchema, JsonObject jsonObject2) {
        if (3 != (seen1 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, ElicitRequestParamsSerializer.INSTANCE.getDescriptor());
            // If the call above ever returns, throw null still aborts with a NullPointerException.
            throw null;
        }
        this.message = str;
        this.requestedSchema = requestedSchema;
        // When bit 2 is clear, meta becomes null and the passed value is ignored.
        if ((seen1 & 4) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ElicitRequestParams)) {
            return false;
        }
        ElicitRequestParams other = (ElicitRequestParams) obj;
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.requestedSchema, (Object) other.requestedSchema)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.meta, (Object) other.meta)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // meta is hashed through its content, and a null meta adds 0. message and requestedSchema
        // are dereferenced directly, so neither can be null here.
        return (((this.message.hashCode() * 31) + this.requestedSchema.hashCode()) * 31) + (this.meta == null ? 0 : this.meta.content.hashCode());
    }

    @Override
    public String toString() {
        String str = this.message;
        RequestedSchema requestedSchema2 = this.requestedSchema;
        JsonObject jsonObject2 = this.meta;
        return "ElicitRequestParams(message=" + str + ", requestedSchema=" + requestedSchema2 + ", meta=" + (jsonObject2 != null ? RequestMeta.formatRequestMeta(jsonObject2) : "null") + ")";
    }
}
