/*
 * Serializable JSON-RPC result carrying a list of contents and an optional meta object, compared
 * by value over both. The deserializing constructor takes a bitmask of the fields present in the
 * input: bit 1 for the required contents and bit 2 for meta. The public constructor leaves meta
 * null.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class ReadResourceResult implements JsonRpcResult {
    public static final SerializerHolder11 Companion = new SerializerHolder11();
    /**
     * Only contents has a child serializer, built lazily on first use. PUBLICATION mode lets
     * racing threads each build one while a single result is kept.
     */
    public static final Lazy[] childSerializers = {
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider14(2)),
            null
    };
    public final List contents;
    public final JsonObject meta;

    public ReadResourceResult(int seen, List contents, JsonObject meta) {
        // Without bit 1 decoding fails, so seen = 2 throws the missing-field error; with seen = 1,
        // meta is null whatever was passed.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ReadResourceResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.contents = contents;
        if ((seen & 2) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
    }

    public ReadResourceResult(List contents) {
        this.contents = contents;
        JsonObject meta = null;
        this.meta = meta;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadResourceResult)) {
            return false;
        }
        ReadResourceResult readResourceResult = (ReadResourceResult) obj;
        List list = readResourceResult.contents;
        // areEqual treats two null values as equal, so a pair of null metas matches.
        if (!Intrinsics.areEqual(this.contents, list)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meta, readResourceResult.meta)) {
            return false;
        }
        return true;
    }

    @Override 
    public final int hashCode() {
        // Matches equals: 31 times the contents hash plus the meta hash, which is 0 for a null
        // meta.
        int hashCode = this.contents.hashCode() * 31;
        JsonObject obj = this.meta;
        return hashCode + (obj == null ? 0 : obj.hashCode());
    }

    @Override 
    public final String toString() {
        return "ReadResourceResult(contents=" + contents + ", meta=" + meta + ")";
    }
}
