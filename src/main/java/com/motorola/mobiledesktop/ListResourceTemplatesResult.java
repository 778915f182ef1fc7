/*
 * Immutable result carrying a list of resource templates, an optional cursor string and an
 * optional JSON meta object. Its equals, hashCode and toString are value-based over those three
 * fields.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ListResourceTemplatesResult implements JsonRpcResult {
    public static final ListResourceTemplatesResultCompanion Companion = new ListResourceTemplatesResultCompanion();
    /**
     * Only the first property, the template list, has a child serializer, created lazily in
     * PUBLICATION mode via LazyFactory2(11); the two null slots stand for the cursor and meta.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(11)), null, null};
    public final JsonObject meta;
    public final String nextCursor;
    public final List resourceTemplates;

    public ListResourceTemplatesResult() {
        // Default form: empty list, no cursor, no meta.
        List list = kotlin.collections.EmptyList.INSTANCE;
        this.resourceTemplates = list;
        this.nextCursor = null;
        this.meta = null;
    }

    /**
     * Bit mask i marks which properties were present: 1 the list, 2 the cursor, 4 the meta. A
     * missing optional bit leaves its field null, so i = 5 keeps the list and meta and sets the
     * cursor to null. Arguments arrive as meta, cursor, list.
     */
    public ListResourceTemplatesResult(int i, JsonObject meta, String nextCursor, List list) {
        // The list is required. Without bit 1, throwMissingFieldException throws, reporting the
        // missing field against the serializer's descriptor.
        if ((i & 1) == 1) {
            this.resourceTemplates = list;
            if ((i & 2) == 0) {
                this.nextCursor = null;
            } else {
                this.nextCursor = nextCursor;
            }
            if ((i & 4) == 0) {
                this.meta = null;
            } else {
                this.meta = meta;
            }
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 1, ListResourceTemplatesResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListResourceTemplatesResult)) {
            return false;
        }
        ListResourceTemplatesResult listResourceTemplatesResult = (ListResourceTemplatesResult) obj;
        List list = listResourceTemplatesResult.resourceTemplates;
        return Intrinsics.areEqual(this.resourceTemplates, list) && Intrinsics.areEqual(this.nextCursor, listResourceTemplatesResult.nextCursor) && Intrinsics.areEqual(this.meta, listResourceTemplatesResult.meta);
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes with multiplier 31; a null cursor or meta contributes 0.
        int i = this.resourceTemplates.hashCode() * 31;
        String nextCursor = this.nextCursor;
        int k = (i + (nextCursor == null ? 0 : nextCursor.hashCode())) * 31;
        JsonObject meta = this.meta;
        return k + (meta == null ? 0 : meta.hashCode());
    }

    @Override
    public final String toString() {
        return "ListResourceTemplatesResult(resourceTemplates=" + this.resourceTemplates + ", nextCursor=" + this.nextCursor + ", meta=" + this.meta + ")";
    }
}
