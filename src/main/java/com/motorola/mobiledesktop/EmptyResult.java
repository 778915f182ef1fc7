package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@Serializable2
public final class EmptyResult implements JsonRpcResult {
    public static final CustomNotificationSerializerAccessor Companion = new CustomNotificationSerializerAccessor();
    public final JsonObject meta;

    /* Used by the generated serializer; bit 0 of seenFields marks meta as present. */
    public EmptyResult(int seenFields, JsonObject jsonObject2) {
        // With bit 0 clear, the passed object is dropped even if it is non-null.
        if ((seenFields & 1) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    /**
     * Gives a result with no meta, which equals every other EmptyResult whose meta is null.
     */
    public EmptyResult() {
        this.meta = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EmptyResult) {
            return Intrinsics.areEqual(this.meta, ((EmptyResult) obj).meta);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        JsonObject jsonObject2 = this.meta;
        // A missing meta hashes to 0, which matches equals treating two null metas as equal.
        if (jsonObject2 == null) {
            return 0;
        }
        return jsonObject2.content.hashCode();
    }

    @Override
    public final String toString() {
        return "EmptyResult(meta=" + this.meta + ")";
    }
}
