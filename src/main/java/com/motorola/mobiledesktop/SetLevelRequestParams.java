/*
 * Serializable request parameters that carry a required logging level and an optional JSON meta
 * object. The constructor takes a bitmask of the fields present, as the serializer supplies it.
 * equals, hashCode and toString each handle a null meta as a distinct value.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class SetLevelRequestParams implements RequestParams {

    public static final SetLevelRequestParamsCompanion Companion = new SetLevelRequestParamsCompanion();

    /**
     * One slot per field in declaration order: the level's serializer is built lazily in
     * PUBLICATION mode, and the meta slot is null.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(16)), null};

    public final LoggingLevel level;

    public final JsonObject meta;

    /**
     * Example: seen 0b01 keeps level and sets meta to null even when jsonObject2 is given, while
     * seen 0b10 lacks bit 0 and fails.
     */
    public SetLevelRequestParams(int seen, LoggingLevel level, JsonObject jsonObject2) {
        // seen is the bitmask of deserialized fields; level (bit 0) is required
        if ((seen & 0x01) == 0) {
            // The helper throws MissingFieldException, so the throw below is not reached.
            PluginExceptionsKt.throwMissingFieldException(seen, 0x01, SetLevelRequestParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.level = level;
        // Bit 1 marks meta as present; without it the passed object is ignored.
        if ((seen & 0x02) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetLevelRequestParams)) return false;
        LoggingLevel otherLevel = ((SetLevelRequestParams) other).level;
        if (!(this.level == otherLevel)) return false;
        final boolean meta;
        // Two null metas count as equal; one null and one non-null do not.
        if (this.meta == null) {
            if (((SetLevelRequestParams) other).meta == null) {
                meta = true;
            } else {
                meta = false;
            }
        } else {
            JsonObject otherMeta = ((SetLevelRequestParams) other).meta;
            if (otherMeta == null) {
                meta = false;
            } else {
                meta = Intrinsics.areEqual(this.meta, otherMeta);
            }
        }
        if (!meta) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int levelHash = this.level.hashCode();
        int metaHashCode = 0;
        if (this.meta == null) {
            metaHashCode = 0;
        } else {
            metaHashCode = this.meta.hashCode();
        }
        int metaHash = metaHashCode;
        // Example: with a null meta the hash is level.hashCode() * 31.
        return levelHash * 31 + metaHash;
    }

    @Override
    public String toString() {
        String toStringReturnValue;
        // A null meta prints as the text null instead of going through the formatter.
        if (this.meta == null) {
            toStringReturnValue = "null";
        } else {
            toStringReturnValue = RequestMeta.formatRequestMeta(this.meta);
        }
        LoggingLevel level = this.level;
        String format = "SetLevelRequestParams(level=" + level + ", meta=" + toStringReturnValue + ")";
        return format;
    }
}
