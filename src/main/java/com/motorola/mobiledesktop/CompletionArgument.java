package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The argument a completion request asks values for (io.modelcontextprotocol
 * CompleteRequestParams.Argument): its name and the value typed so far. Written from
 * CompleteRequestParams and its serializer, which read and write it as element "argument".
 */
public final class CompletionArgument {
    public final String name;
    public final String value;

    /**
     * Deserialization constructor: bit 0 of seen marks name, bit 1 value; both are required.
     */
    public CompletionArgument(int seen, String name, String value) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CompletionArgumentSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = name;
        this.value = value;
    }

    public CompletionArgument(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletionArgument)) {
            return false;
        }
        CompletionArgument that = (CompletionArgument) other;
        return Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.value, that.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Argument(name=" + this.name + ", value=" + this.value + ")";
    }
}
