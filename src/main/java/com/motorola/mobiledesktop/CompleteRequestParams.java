package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class CompleteRequestParams implements RequestParams {
    public static final CompleteRequestParamsCompanion Companion = new CompleteRequestParamsCompanion();
    public final CompletionArgument argument;
    public final ArgumentContext context;
    public final JsonObject meta;
    public final PolymorphicSerializable ref;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompleteRequestParams)) {
            return false;
        }
        CompleteRequestParams other = (CompleteRequestParams) obj;
        if (!Intrinsics.areEqual(this.argument, other.argument)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ref, other.ref)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, other.context)) {
            return false;
        }
        JsonObject jsonObject2 = this.meta;
        JsonObject jsonObject22 = other.meta;
        boolean z = false;
        // A null meta equals only another null meta.
        if (jsonObject2 == null) {
            if (jsonObject22 == null) {
                z = true;
            }
        } else if (jsonObject22 != null ? Intrinsics.areEqual(jsonObject2, jsonObject22) : false) {
            z = true;
        }
        if (!z) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines argument, ref, context and meta with factor 31, in that order. A null context
        // or meta contributes 0.
        int iHashCode = (this.ref.hashCode() + (this.argument.hashCode() * 31)) * 31;
        ArgumentContext argumentContext = this.context;
        int iHashCode2 = (iHashCode + (argumentContext == null ? 0 : argumentContext.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return iHashCode2 + (jsonObject2 != null ? jsonObject2.content.hashCode() : 0);
    }

    @Override
    public String toString() {
        JsonObject local1 = this.meta;
        // A null meta prints as "null". Otherwise it goes through formatRequestMeta.
        String str = local1 == null ? "null" : RequestMeta.formatRequestMeta(local1);
        return "CompleteRequestParams(argument=" + this.argument + ", ref=" + this.ref + ", context=" + this.context + ", meta=" + str + ")";
    }

    /**
     * Deserialization constructor. The bits of i mark present fields: 1 argument, 2 ref, 4
     * context, 8 meta. Both required bits must be set, so i=5 lacks ref and fails. Absent optional
     * fields become null.
     */
    public CompleteRequestParams(int i, CompletionArgument argument, PolymorphicSerializable ref, ArgumentContext context, JsonObject meta) {
        if ((i & 3) == 3) {
            this.argument = argument;
            this.ref = ref;
            if ((i & 4) == 0) {
                this.context = null;
            } else {
                this.context = context;
            }
            if ((i & 8) == 0) {
                this.meta = null;
            } else {
                this.meta = meta;
            }
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 3, CompleteRequestParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
