package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Result of prompts/get (io.modelcontextprotocol.kotlin.sdk.types.GetPromptResult): the prompt's messages, an optional
 * description and an optional meta object. Serialized by GetPromptResultSerializer.
 */
public final class PromptResult implements JsonRpcResult {
    /** Child serializers by element index; only messages (0) has one of its own. */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ArrayListSerializer(PromptMessageSerializer.INSTANCE)), null, null};

    public final List messages;
    public final String description;
    public final JsonObject meta;

    public PromptResult(List messages, String description, JsonObject meta) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.messages = messages;
        this.description = description;
        this.meta = meta;
    }

    /**
     * Deserialization constructor: bit 0 of seen marks messages (required), bit 1 description, bit 2 meta; absent
     * optional fields become null.
     */
    public PromptResult(int seen, JsonObject meta, String description, List messages) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, GetPromptResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.messages = messages;
        this.description = (seen & 2) == 0 ? null : description;
        this.meta = (seen & 4) == 0 ? null : meta;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromptResult)) {
            return false;
        }
        PromptResult result = (PromptResult) other;
        return Intrinsics.areEqual(this.messages, result.messages) && Intrinsics.areEqual(this.description, result.description) && Intrinsics.areEqual(this.meta, result.meta);
    }

    @Override
    public int hashCode() {
        int hash = this.messages.hashCode() * 31;
        hash = (hash + (this.description == null ? 0 : this.description.hashCode())) * 31;
        return hash + (this.meta == null ? 0 : this.meta.hashCode());
    }

    @Override
    public String toString() {
        return "GetPromptResult(messages=" + this.messages + ", description=" + this.description + ", meta=" + this.meta + ')';
    }
}
