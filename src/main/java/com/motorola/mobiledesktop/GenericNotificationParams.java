package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

/**
 * Params of a notification that carries nothing but the optional "_meta" object (prompts/resources/roots list changed,
 * custom notifications). Serialized by RoundedCornerSerializer.
 */
public final class GenericNotificationParams implements NotificationParams {
    public static final SerializerCompanion6 Companion = new SerializerCompanion6();
    public final JsonObject meta;

    public GenericNotificationParams(JsonObject meta) {
        this.meta = meta;
    }

    /**
     * Deserialization constructor: bit 0 of seen marks meta as present; null when clear.
     */
    public GenericNotificationParams(int seen, JsonObject meta) {
        this.meta = (seen & 1) == 0 ? null : meta;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof GenericNotificationParams) && Intrinsics.areEqual(this.meta, ((GenericNotificationParams) other).meta);
    }

    @Override
    public int hashCode() {
        return this.meta == null ? 0 : this.meta.hashCode();
    }

    @Override
    public String toString() {
        return "BaseNotificationParams(meta=" + this.meta + ')';
    }
}
