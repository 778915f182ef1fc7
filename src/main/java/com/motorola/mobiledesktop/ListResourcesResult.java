/*
 * Carries a list of resources with an optional next cursor and an optional JSON meta object, as a
 * JsonRpcResult. It is built either directly from a list, leaving cursor and meta null, or by the
 * serializer through the constructor that takes a seen-fields bitmask. equals and hashCode cover
 * all three fields, so two results match only when list, cursor and meta all match.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ListResourcesResult implements JsonRpcResult {
    public static final SerializerHolder6 Companion = new SerializerHolder6();
    /**
     * One entry per field in declaration order; only the resources list gets a lazily created
     * child serializer, and the two other slots are null.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(12)), null, null};
    public final List resources;
    public final String nextCursor;
    public final JsonObject meta;

    // deserialization constructor: bit 0 of seen marks the required resources field
    public ListResourcesResult(int seen, JsonObject meta, String nextCursor, List resources) {
        // Bits 1 and 2 mark nextCursor and meta, and a clear bit leaves that field null whatever
        // argument was passed: seen 5 keeps resources and meta and drops the cursor, while seen 2
        // fails here for lacking bit 0.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ListResourcesResultSerializer.INSTANCE.getDescriptor());
            // Not reached, since the call above throws.
            throw null;
        }
        this.resources = resources;
        if ((seen & 2) == 0) {
            this.nextCursor = null;
        } else {
            this.nextCursor = nextCursor;
        }
        if ((seen & 4) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
    }

    public ListResourcesResult(ArrayList resources) {
        this.resources = resources;
        this.nextCursor = null;
        this.meta = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListResourcesResult)) {
            return false;
        }
        ListResourcesResult listResourcesResult = (ListResourcesResult) other;
        if (!Intrinsics.areEqual(this.resources, listResourcesResult.resources)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextCursor, listResourcesResult.nextCursor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meta, listResourcesResult.meta)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.resources.hashCode() * 31;
        String str = this.nextCursor;
        // A null cursor or meta counts as 0, matching equals, where two nulls compare equal.
        int i2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return i2 + (jsonObject2 != null ? jsonObject2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ListResourcesResult(resources=" + this.resources + ", nextCursor=" + this.nextCursor + ", meta=" + this.meta + ")";
    }
}
