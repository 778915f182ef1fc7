package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

/**
 * MCP image content (io.modelcontextprotocol.kotlin.sdk.types.ImageContent), written the way its
 * serializer ImageContentSerializer reads and builds it: base64 data, mimeType, optional
 * annotations and _meta, and the type, IMAGE unless the input names another.
 */
public final class ImageContent implements SerializableValue2 {
    /** ImageContent's companion: serializer() gives ImageContentSerializer.INSTANCE. */
    public static final SerializerProvider4 Companion = new SerializerProvider4();

    /** One slot per property in declaration order; only type (index 4) has a child serializer. */
    public static final Lazy[] serializers = {null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(2))};

    public final String data;
    public final String mimeType;
    public final Annotations annotations;
    public final JsonObject meta;
    public final ContentSerializers type;

    public ImageContent(String data, String mimeType) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        this.data = data;
        this.mimeType = mimeType;
        this.annotations = null;
        this.meta = null;
        this.type = ContentSerializers.IMAGE;
    }

    /**
     * Decoding constructor: seen has bit 1 for data, 2 mimeType, 4 annotations, 8 meta, 16 type;
     * data and mimeType are required.
     */
    public ImageContent(int seen, String data, String mimeType, Annotations annotations, JsonObject meta, ContentSerializers type) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ImageContentSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.data = data;
        this.mimeType = mimeType;
        this.annotations = (seen & 4) == 0 ? null : annotations;
        this.meta = (seen & 8) == 0 ? null : meta;
        this.type = (seen & 16) == 0 ? ContentSerializers.IMAGE : type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageContent)) {
            return false;
        }
        ImageContent imageContent = (ImageContent) other;
        return Intrinsics.areEqual(this.data, imageContent.data) && Intrinsics.areEqual(this.mimeType, imageContent.mimeType)
                && Intrinsics.areEqual(this.annotations, imageContent.annotations) && Intrinsics.areEqual(this.meta, imageContent.meta);
    }

    @Override
    public final int hashCode() {
        int result = (this.data.hashCode() * 31 + this.mimeType.hashCode()) * 31;
        result = (result + (this.annotations == null ? 0 : this.annotations.hashCode())) * 31;
        return result + (this.meta == null ? 0 : this.meta.hashCode());
    }

    @Override
    public final String toString() {
        return "ImageContent(data=" + this.data + ", mimeType=" + this.mimeType + ", annotations=" + this.annotations + ", meta=" + this.meta + ")";
    }
}
