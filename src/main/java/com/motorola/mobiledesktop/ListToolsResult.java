package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ListToolsResult implements JsonRpcResult {
    public static final SerializerProvider10 Companion = new SerializerProvider10();
    /**
     * Only the first slot holds a serializer, built lazily on first use; the other slots are null.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(14)), null, null};
    public final JsonObject meta;
    public final String nextCursor;
    public final List tools;

    /**
     * Built locally, so nextCursor and meta always start null.
     */
    public ListToolsResult(ArrayList list) {
        this.tools = list;
        this.nextCursor = null;
        this.meta = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListToolsResult)) {
            return false;
        }
        ListToolsResult listToolsResult = (ListToolsResult) obj;
        List list = listToolsResult.tools;
        return Intrinsics.areEqual(this.tools, list) && Intrinsics.areEqual(this.nextCursor, listToolsResult.nextCursor) && Intrinsics.areEqual(this.meta, listToolsResult.meta);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier of 31; a null cursor or meta adds 0.
        int hashCode = this.tools.hashCode() * 31;
        String str = this.nextCursor;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return hashCode2 + (jsonObject2 != null ? jsonObject2.content.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ListToolsResult(tools=" + this.tools + ", nextCursor=" + this.nextCursor + ", meta=" + this.meta + ")";
    }

    // Deserialization constructor: bits in i mark which fields were present.
    public ListToolsResult(int i, JsonObject jsonObject2, String str, List list) {
        // Bit 1 (tools) is required, and without it construction fails with a missing-field error.
        // Example: i = 5 keeps tools and meta and leaves nextCursor null.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, ListToolsResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.tools = list;
        // Bits 2 and 4 mark nextCursor and meta. A clear bit yields null, whatever argument is
        // passed.
        if ((i & 2) == 0) {
            this.nextCursor = null;
        } else {
            this.nextCursor = str;
        }
        if ((i & 4) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }
}
