package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ResourceLink implements PolymorphicValue {
    public static final MetaSerializerHolder Companion = new MetaSerializerHolder();

    public static final Lazy[] childSerializers;

    public final String name;

    public final String uri;

    public final String title;

    public final Long size;

    public final String mimeType;

    public final List icons;

    public final String description;

    public final Annotations annotations;

    public final JsonObject meta;

    public final ContentSerializers linkType;

    /**
     * Deserialization constructor. Bit n of seen is set when field n was present in the input. An
     * absent optional field gets its default, whatever argument was passed.
     */
    public ResourceLink(int seen, String name, String uri, String title, Long size, String mimeType,
               List icons, String description, Annotations annotations, JsonObject meta,
               ContentSerializers linkType) {
        // Bits 0 and 1, for name and uri, must both be set. For example, seen = 0x5 fails because
        // uri is missing.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ResourceLinkSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = name;
        this.uri = uri;
        if ((seen & 4) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 8) == 0) {
            this.size = null;
        } else {
            this.size = size;
        }
        if ((seen & 0x10) == 0) {
            this.mimeType = null;
        } else {
            this.mimeType = mimeType;
        }
        if ((seen & 0x20) == 0) {
            this.icons = null;
        } else {
            this.icons = icons;
        }
        if ((seen & 0x40) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 0x80) == 0) {
            this.annotations = null;
        } else {
            this.annotations = annotations;
        }
        if ((seen & 0x100) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
        // Bit 0x200 belongs to linkType, the tenth field. When it is absent, linkType falls back
        // to RESOURCE_LINK, not null.
        if ((seen & 0x200) == 0) {
            this.linkType = ContentSerializers.RESOURCE_LINK;
        } else {
            this.linkType = linkType;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceLink)) {
            return false;
        }
        ResourceLink resourceLink = (ResourceLink) other;
        if (!Intrinsics.areEqual(this.name, resourceLink.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, resourceLink.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, resourceLink.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, resourceLink.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, resourceLink.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icons, resourceLink.icons)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, resourceLink.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.annotations, resourceLink.annotations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meta, resourceLink.meta)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each optional field adds its hash, or 0 when null, before the running value is
        // multiplied by 31. meta adds the hash of its content.
        int c = LogMessageBuilder.mixHash(this.name.hashCode() * 31, 31, this.uri);
        String title = this.title;
        int hashCode = (c + (title == null ? 0 : title.hashCode())) * 31;
        Long size = this.size;
        int hashCode2 = (hashCode + (size == null ? 0 : size.hashCode())) * 31;
        String mimeType = this.mimeType;
        int hashCode3 = (hashCode2 + (mimeType == null ? 0 : mimeType.hashCode())) * 31;
        List icons = this.icons;
        int hashCode4 = (hashCode3 + (icons == null ? 0 : icons.hashCode())) * 31;
        String description = this.description;
        int hashCode5 = (hashCode4 + (description == null ? 0 : description.hashCode())) * 31;
        Annotations annotations = this.annotations;
        int hashCode6 = (hashCode5 + (annotations == null ? 0 : annotations.hashCode())) * 31;
        JsonObject jsonObject = this.meta;
        return hashCode6 + (jsonObject != null ? jsonObject.content.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // linkType is left out of the text, matching equals and hashCode.
        return "ResourceLink(name=" + this.name + ", uri=" + this.uri + ", title=" + this.title + ", size=" + this.size + ", mimeType=" + this.mimeType + ", icons=" + this.icons + ", description=" + this.description + ", annotations=" + this.annotations + ", meta=" + this.meta + ")";
    }

    static {
        // childSerializers is indexed by field position. Only icons (5) and linkType (9) have
        // entries, and both are created lazily.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        Lazy iconsSerializer = LazyKt.lazy(mode, new SerializerProvider14(5));
        Lazy linkTypeSerializer = LazyKt.lazy(mode, new SerializerProvider14(6));
        childSerializers = new Lazy[]{null, null, null, null, null, iconsSerializer, null, null, null, linkTypeSerializer};
    }
}
