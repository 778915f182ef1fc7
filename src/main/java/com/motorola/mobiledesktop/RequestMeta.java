/*
 * Serializable value wrapper around one JsonObject. Equality and hash code come from the wrapped
 * object, and toString uses the static formatRequestMeta helper to render RequestMeta(json=...).
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class RequestMeta {

    public static final RequestMetaCompanion Companion = new RequestMetaCompanion();

    public final JsonObject json;

    public RequestMeta(JsonObject json) {
        this.json = json;
    }

    public static String formatRequestMeta(JsonObject json) {
        return "RequestMeta(json=" + json + ')';
    }

    @Override
    public final boolean equals(Object other) {
        // Null or any other type compares unequal, and two wrappers of equal JsonObjects are
        // equal.
        return (other instanceof RequestMeta) && Intrinsics.areEqual(this.json, ((RequestMeta) other).json);
    }

    @Override
    public final int hashCode() {
        // A null json makes hashCode throw NullPointerException, while equals and toString still
        // work.
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return formatRequestMeta(this.json);
    }
}
