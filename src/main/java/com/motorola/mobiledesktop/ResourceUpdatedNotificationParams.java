package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Params of a resource-updated notification: the uri of the resource that changed and an optional meta object.
 * Serialized by ResourceUpdatedNotificationParamsSerializer ("uri" required, "_meta" optional).
 */
public final class ResourceUpdatedNotificationParams implements NotificationParams {
    public final String uri;
    public final JsonObject meta;

    /**
     * Deserialization constructor: bit 0 of seen marks uri (required), bit 1 meta (null when clear).
     */
    public ResourceUpdatedNotificationParams(int seen, String uri, JsonObject meta) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ResourceUpdatedNotificationParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uri = uri;
        this.meta = (seen & 2) == 0 ? null : meta;
    }

    public ResourceUpdatedNotificationParams(String uri, JsonObject meta) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.meta = meta;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceUpdatedNotificationParams)) {
            return false;
        }
        ResourceUpdatedNotificationParams params = (ResourceUpdatedNotificationParams) other;
        return Intrinsics.areEqual(this.uri, params.uri) && Intrinsics.areEqual(this.meta, params.meta);
    }

    @Override
    public int hashCode() {
        int hash = this.uri.hashCode() * 31;
        return hash + (this.meta == null ? 0 : this.meta.hashCode());
    }

    @Override
    public String toString() {
        return "ResourceUpdatedNotificationParams(uri=" + this.uri + ", meta=" + this.meta + ')';
    }
}
