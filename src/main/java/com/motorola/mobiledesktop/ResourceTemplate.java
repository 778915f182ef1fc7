/*
 * Serializable value holding a resource URI template and its name, plus an optional description,
 * MIME type, title, annotations, icons and meta object. The only constructor takes a presence bit
 * mask. Absent optional fields become null, and a missing URI template or name raises a
 * missing-field error. equals, hashCode and toString cover all eight fields, and hashCode folds
 * them with the multiply-by-31 scheme, counting a null as 0.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ResourceTemplate {
    public static final SerializerHolder28 Companion = new SerializerHolder28();
    /**
     * One slot per field in constructor order. Only the seventh, icons, has a child serializer,
     * created lazily in PUBLICATION mode: concurrent first uses may each build one, but all see a
     * single published value.
     */
    public static final Lazy[] $childSerializers = {null, null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider14(7)), null};
    public final Annotations annotations;
    public final List icons;
    public final JsonObject meta;
    public final String mimeType;
    public final String templateName;
    public final String templateDescription;
    public final String templateTitle;
    public final String uriTemplate;

    public ResourceTemplate(int i, String uriTemplate, String templateName, String templateDescription, String mimeType, String templateTitle, Annotations annotations, List icons, JsonObject meta) {
        // i is the bit mask of the fields present; the first two are required
        if (3 != (i & 3)) {
            // Reports the mask it got against the required mask 3; for example i = 5 (binary 101)
            // has bit 2 clear, so the name is missing.
            PluginExceptionsKt.throwMissingFieldException(i, 3, ResourceTemplateSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uriTemplate = uriTemplate;
        this.templateName = templateName;
        // Each optional field is kept only if its bit is set; i = 11 (1 + 2 + 8) keeps the MIME
        // type but nulls description, title, annotations, icons and meta even when arguments were
        // passed.
        if ((i & 4) == 0) {
            this.templateDescription = null;
        } else {
            this.templateDescription = templateDescription;
        }
        if ((i & 8) == 0) {
            this.mimeType = null;
        } else {
            this.mimeType = mimeType;
        }
        if ((i & 16) == 0) {
            this.templateTitle = null;
        } else {
            this.templateTitle = templateTitle;
        }
        if ((i & 32) == 0) {
            this.annotations = null;
        } else {
            this.annotations = annotations;
        }
        if ((i & 64) == 0) {
            this.icons = null;
        } else {
            this.icons = icons;
        }
        if ((i & 128) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares field by field with null-tolerant equality and stops at the first difference;
        // icons uses List equality and meta uses JsonObject equality.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceTemplate)) {
            return false;
        }
        ResourceTemplate other = (ResourceTemplate) obj;
        String str = this.uriTemplate;
        String other2 = other.uriTemplate;
        if (!Intrinsics.areEqual(str, other2)) {
            return false;
        }
        String str2 = this.templateName;
        String other3 = other.templateName;
        if (!Intrinsics.areEqual(str2, other3)) {
            return false;
        }
        String str3 = this.templateDescription;
        String other4 = other.templateDescription;
        if (!Intrinsics.areEqual(str3, other4)) {
            return false;
        }
        String str4 = this.mimeType;
        String other5 = other.mimeType;
        if (!Intrinsics.areEqual(str4, other5)) {
            return false;
        }
        String str5 = this.templateTitle;
        String other6 = other.templateTitle;
        if (!Intrinsics.areEqual(str5, other6)) {
            return false;
        }
        Annotations annotations = this.annotations;
        Annotations other7 = other.annotations;
        if (!Intrinsics.areEqual(annotations, other7)) {
            return false;
        }
        List list = this.icons;
        List other8 = other.icons;
        if (!Intrinsics.areEqual(list, other8)) {
            return false;
        }
        JsonObject jsonObject2 = this.meta;
        JsonObject other9 = other.meta;
        if (!Intrinsics.areEqual(jsonObject2, other9)) {
            return false;
        }
        return true;

    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash (0 for null) and multiplies by 31, so field order changes
        // the result; it uses only fields that equals compares, keeping equal objects' hashes
        // equal.
        int p0 = LogFormatter.combineHash(uriTemplate.hashCode() * 31, 31, templateName);
        int p02 = (p0 + (this.templateDescription == null ? 0 : this.templateDescription.hashCode())) * 31;
        int p03 = (p02 + (this.mimeType == null ? 0 : this.mimeType.hashCode())) * 31;
        int p04 = (p03 + (this.templateTitle == null ? 0 : this.templateTitle.hashCode())) * 31;
        int p05 = (p04 + (this.annotations == null ? 0 : this.annotations.hashCode())) * 31;
        int p06 = (p05 + (this.icons == null ? 0 : this.icons.hashCode())) * 31;
        return p06 + (this.meta != null ? this.meta.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The labels name, description and title drop the template prefix of the field names.
        return "ResourceTemplate(uriTemplate=" + this.uriTemplate + ", name=" + this.templateName + ", description=" + this.templateDescription + ", mimeType=" + this.mimeType + ", title=" + this.templateTitle + ", annotations=" + this.annotations + ", icons=" + this.icons + ", meta=" + this.meta + ")";
    }
}
