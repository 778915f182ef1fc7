package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.json.JsonObject;

/**
 * JSON-RPC result holding the prompt list, with an optional paging cursor and metadata.
 */
@CustomSerializer
public final class ListPromptsResult implements JsonRpcResult {
    public static final ListPromptsResultCompanion Companion = new ListPromptsResultCompanion();
    /**
     * Only the prompts slot has a child serializer, created lazily. The cursor and meta slots are
     * null.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(10)), null, null};
    public final JsonObject meta;
    public final String nextCursor;
    public final List prompts;

    public ListPromptsResult(ArrayList list) {
        this.prompts = list;
        this.nextCursor = null;
        this.meta = null;
    }

    /**
     * Deserialization constructor. Bit 0 of i marks prompts as present and is required. Bits 1 and
     * 2 mark nextCursor and meta, which become null when their bit is clear. For example, i = 5
     * keeps prompts and meta but ignores str.
     */
    public ListPromptsResult(int i, JsonObject jsonObject2, String str, List list) {
        if (1 != (i & 1)) {
            LangUtils.throwMissingFieldException(i, 1, ListPromptsResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.prompts = list;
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

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListPromptsResult)) {
            return false;
        }
        ListPromptsResult listPromptsResult = (ListPromptsResult) obj;
        if (!LangUtils.areEqual(this.prompts, listPromptsResult.prompts) || !LangUtils.areEqual(this.nextCursor, listPromptsResult.nextCursor) || !LangUtils.areEqual(this.meta, listPromptsResult.meta)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // prompts is dereferenced directly, so hashCode throws if it is null. The list constructor
        // does not reject null.
        int hashCode = this.prompts.hashCode() * 31;
        String str = this.nextCursor;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        // meta is hashed by its content, so metas with equal content hash alike.
        return hashCode2 + (jsonObject2 != null ? jsonObject2.content.hashCode() : 0);
    }

    public final String toString() {
        return "ListPromptsResult(prompts=" + this.prompts + ", nextCursor=" + this.nextCursor + ", meta=" + this.meta + ')';
    }
}
