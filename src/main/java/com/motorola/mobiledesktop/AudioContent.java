/*
 * Immutable audio content for kotlinx.serialization. data and mimeType are required, annotations
 * and meta are optional, and mediaType falls back to AUDIO. The constructor reads a seen bitmask
 * with one bit per property in declaration order and rejects input that lacks a required bit.
 * equals and hashCode use data, mimeType, annotations and meta only, so two instances that differ
 * only in mediaType are equal.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class AudioContent implements SerializableValue2 {
    public static final AudioContentCompanion Companion = new AudioContentCompanion();
    /**
     * There is one lazy slot per property, and only the fifth one, for mediaType, is filled;
     * PUBLICATION mode may run the supplier on several threads at once but keeps a single result.
     */
    public static final Lazy[] childSerializers = {null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(2))};

    public final String data;
    public final String mimeType;
    public final Annotations annotations;
    public final JsonObject meta;
    public final ContentSerializers mediaType;

    public AudioContent(int seen, String data, String mimeType, Annotations annotations, JsonObject meta, ContentSerializers mediaType) {
        // Bits 1 and 2 (data and mimeType) must both be set. seen = 5 gives 5 & 3 = 1 and fails,
        // while seen = 3 passes and leaves every optional field at its default.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, AudioContentSerializer.INSTANCE.getDescriptor());
            // throwMissingFieldException throws by itself, so this statement is never reached; it
            // only lets Java see that the constructor ends here.
            throw null;
        }
        this.data = data;
        this.mimeType = mimeType;
        if ((seen & 4) == 0) {
            this.annotations = null;
        } else {
            this.annotations = annotations;
        }
        if ((seen & 8) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
        // When bit 16 is clear, mediaType was absent and becomes AUDIO rather than null.
        if ((seen & 16) == 0) {
            this.mediaType = ContentSerializers.AUDIO;
        } else {
            this.mediaType = mediaType;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioContent)) {
            return false;
        }
        AudioContent audioContent = (AudioContent) other;
        if (!Intrinsics.areEqual(this.data, audioContent.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, audioContent.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.annotations, audioContent.annotations)) {
            return false;
        }
        return Intrinsics.areEqual(this.meta, audioContent.meta);
    }

    @Override
    public final int hashCode() {
        // data and mimeType are combined through LogMessageBuilder.c; annotations and meta are
        // then folded in with the multiply-by-31 pattern, each counting 0 when null.
        int hash = LogMessageBuilder.c(this.data.hashCode() * 31, 31, this.mimeType);
        Annotations annotations = this.annotations;
        int result = (hash + (annotations == null ? 0 : annotations.hashCode())) * 31;
        JsonObject meta = this.meta;
        return result + (meta != null ? meta.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AudioContent(data=" + this.data + ", mimeType=" + this.mimeType + ", annotations=" + this.annotations + ", meta=" + this.meta + ")";
    }
}
