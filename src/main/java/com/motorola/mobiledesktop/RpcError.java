/*
 * Holds an error value made of a code, a message and optional JSON data, with equality over all
 * three. Generated serialization uses the four-argument constructor, whose first argument is a bit
 * mask of the fields found in the input.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonElement;

@Serializable
public final class RpcError {
    public static final RpcErrorCompanion Companion = new RpcErrorCompanion();

    public final int code;
    public final String message;
    public final JsonElement data;

    public RpcError(int code, String message) {
        this.code = code;
        this.message = message;
        this.data = null;
    }

    public RpcError(int seen, int code, String message, JsonElement data) {
        // code and message are required, data is optional
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, RpcErrorSerializer.INSTANCE.getDescriptor());
            // The call above always throws, so this line is never reached; it ends the branch so
            // the final fields need no assignment here.
            throw null;
        }
        this.code = code;
        this.message = message;
        // When bit 2 is clear the data argument is ignored and stored as null, as in the
        // two-argument constructor.
        if ((seen & 4) == 0) {
            this.data = null;
        } else {
            this.data = data;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RpcError)) {
            return false;
        }
        RpcError other = (RpcError) obj;
        if (this.code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, other.data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return LogFormatter.combineHash(Integer.hashCode(this.code) * 31, 31, this.message) + (this.data == null ? 0 : this.data.hashCode());
    }

    public final String toString() {
        return "RPCError(code=" + this.code + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
