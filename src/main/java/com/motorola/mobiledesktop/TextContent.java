package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Value with four fields whose presence on decode is tracked by bits in seen: 1 text, 2
 * annotations, 4 meta, 8 contentType.
 */
@CustomSerializer
public final class TextContent implements SerializableValue2 {
    public static final SerializerHolder5 Companion = new SerializerHolder5();

    /**
     * Only the fourth slot, for contentType, holds an entry; the other three fields use no child
     * serializer here.
     */
    public static final Lazy[] childSerializers = {
            null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DeferredValueSupplier(8))
    };

    public final JsonObject meta;

    public final String text;

    public final Annotations annotations;

    public final ContentSerializers contentType;

    /**
     * text must be non-null; annotations and meta start null and contentType is always TEXT.
     */
    public TextContent(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.annotations = null;
        this.meta = null;
        this.contentType = ContentSerializers.TEXT;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality covers text, annotations and meta; contentType is not compared.
        if (!(obj instanceof TextContent)) {
            return false;
        }
        TextContent textContent = (TextContent) obj;
        String str = this.text;
        String str2 = textContent.text;
        if (!Intrinsics.areEqual(str, str2)) return false;
        if (!Intrinsics.areEqual(this.annotations, textContent.annotations)) return false;
        if (!Intrinsics.areEqual(this.meta, textContent.meta)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.text;
        // contentType is left out of the hash, as it is of equals.
        int hashValue = (this.annotations == null ? 0 : this.annotations.hashCode()) + (str.hashCode() * 31);
        int hashValue2 = hashValue * 31;
        JsonObject jsonObject2 = this.meta;
        return hashValue2 + (jsonObject2 == null ? 0 : jsonObject2.content.hashCode());
    }

    public String toString() {
        String str = this.text;
        Annotations annotations = this.annotations;
        JsonObject jsonObject2 = this.meta;
        StringBuilder textContent = new StringBuilder("TextContent(text=");
        textContent.append(str);
        textContent.append(", annotations=");
        textContent.append(annotations);
        textContent.append(", meta=");
        textContent.append(jsonObject2);
        textContent.append(")");
        return textContent.toString();
    }

    /**
     * Decoding constructor: seen has bit 1 for text, 2 annotations, 4 meta, 8 contentType; text is
     * the only required field.
     */
    public TextContent(int seen, String text, Annotations annotations, JsonObject meta, ContentSerializers contentSerializers) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, TextContentSerializer.INSTANCE.getDescriptor());
            // Reached only if the call above returns, and then throwing null raises a
            // NullPointerException.
            throw null;
        }
        this.text = text;
        if ((seen & 2) == 0) {
            this.annotations = null;
        } else {
            this.annotations = annotations;
        }
        if ((seen & 4) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
        // A missing contentType falls back to TEXT, the same value the one-argument constructor
        // sets.
        if ((seen & 8) == 0) {
            this.contentType = ContentSerializers.TEXT;
        } else {
            this.contentType = contentSerializers;
        }
    }
}
