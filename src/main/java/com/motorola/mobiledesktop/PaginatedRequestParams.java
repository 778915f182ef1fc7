/*
 * Serializable request parameters that hold an optional pagination cursor and an optional metadata
 * object. The constructor takes a presence mask in which bit 1 keeps the cursor and bit 2 keeps
 * the meta, and a field whose bit is clear becomes null. Equality, hashing and text output all
 * handle null as an ordinary value.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class PaginatedRequestParams implements RequestParams {
    public static final SerializerFactory Companion = new SerializerFactory();
    public final String cursor;
    public final JsonObject meta;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof PaginatedRequestParams)) {
            return false;
        } else {
            PaginatedRequestParams other = (PaginatedRequestParams) object;
            if (!Intrinsics.areEqual(this.cursor, other.cursor)) {
                return false;
            }
            JsonObject meta = this.meta;
            JsonObject otherMeta = other.meta;
            boolean sameMeta;
            // Two null metas count as equal, while one null and one present do not.
            if (meta == null) {
                sameMeta = otherMeta == null;
            } else if (otherMeta != null) {
                sameMeta = Intrinsics.areEqual(meta, otherMeta);
            } else {
                sameMeta = false;
            }
            return sameMeta;
        }
    }

    @Override
    public final int hashCode() {
        String cursor = this.cursor;
        // If both fields are null the hash is 0; a present cursor contributes its own hash times
        // 31.
        int result = (cursor == null ? 0 : cursor.hashCode()) * 31;
        JsonObject meta = this.meta;
        return result + (meta != null ? meta.hashCode() : 0);
    }

    @Override
    public final String toString() {
        JsonObject meta = this.meta;
        // A present meta is formatted by the RequestMeta helper rather than by its own toString.
        String metaText = meta == null ? "null" : RequestMeta.formatRequestMeta(meta);
        return new StringBuilder("PaginatedRequestParams(cursor=").append(cursor).append(", meta=").append(metaText).append(")").toString();
    }

    public PaginatedRequestParams(int mask, String cursor, JsonObject meta) {
        // For example, mask 1 keeps the cursor and drops meta even if one is passed, mask 3 keeps
        // both, and mask 0 leaves both null.
        if ((mask & 1) == 0) {
            this.cursor = null;
        } else {
            this.cursor = cursor;
        }

        if ((mask & 2) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }

    }
}
