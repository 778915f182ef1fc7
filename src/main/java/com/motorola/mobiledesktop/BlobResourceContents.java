package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Resource contents carried as base64 data ("blob"), the binary sibling of TextResourceContents;
 * ContentSerializer picks it for objects with a "blob" key.
 */
@CustomSerializer
final public class BlobResourceContents implements MetaSerializableType {

    public static final BlobResourceContentsCompanion Companion = new BlobResourceContentsCompanion();
    final public String blob;
    final public String uri;
    final public String mimeType;
    final public JsonObject meta;

    /**
     * Deserialization constructor, where i is a presence bitmask: blob 1, uri 2, mimeType 4,
     * _meta 8. blob and uri are required.
     */
    public BlobResourceContents(int i, String blob, String uri, String mimeType, JsonObject meta) {
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, BlobResourceContentsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.blob = blob;
        this.uri = uri;
        this.mimeType = (i & 4) == 0 ? null : mimeType;
        this.meta = (i & 8) == 0 ? null : meta;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlobResourceContents)) {
            return false;
        }
        BlobResourceContents other = (BlobResourceContents) obj;
        return Intrinsics.areEqual(this.blob, other.blob) && Intrinsics.areEqual(this.uri, other.uri) && Intrinsics.areEqual(this.mimeType, other.mimeType) && Intrinsics.areEqual(this.meta, other.meta);
    }

    public final int hashCode() {
        int hash = LogFormatter.combineHash(this.blob.hashCode() * 31, 31, this.uri);
        String str = this.mimeType;
        hash = (hash + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject = this.meta;
        return hash + (jsonObject != null ? jsonObject.hashCode() : 0);
    }

    public final String toString() {
        return "BlobResourceContents(blob=" + this.blob + ", uri=" + this.uri + ", mimeType=" + this.mimeType + ", meta=" + this.meta + ')';
    }
}
