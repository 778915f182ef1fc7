/*
 * Holds a prompt's required name and its optional description, arguments, title, icons and JSON
 * metadata. A serializer-driven constructor uses a presence bit mask to decide which fields were
 * supplied. Equality, hashing and the text form all cover all six fields.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObject;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class Prompt {
    public static final PromptCompanion Companion = new PromptCompanion();
    /**
     * The slots follow the constructor's field order, so the two non-null entries sit at the
     * arguments and icons positions. PUBLICATION mode lets threads race to build a value and keeps
     * the first one published.
     */
    public static final Lazy[] SERIALIZERS = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(23)), null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(24)), null};
    public final List arguments;
    public final String description;
    public final List icons;
    public final JsonObject meta;
    public final String name;
    public final String title;

    /**
     * Bit n of i marks the nth field as present, and bit 0 (name) is mandatory. For example, i = 5
     * (binary 101) sets name and arguments and leaves description, title, icons and meta null. A
     * mask without bit 0 throws a missing-field exception, so the throw null after it is never
     * reached.
     */
    public Prompt(int i, String str, String str2, List list, String str3, List list2, JsonObject jsonMeta) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, PromptSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = str;
        if ((i & 2) == 0) {
            this.description = null;
        } else {
            this.description = str2;
        }
        if ((i & 4) == 0) {
            this.arguments = null;
        } else {
            this.arguments = list;
        }
        if ((i & 8) == 0) {
            this.title = null;
        } else {
            this.title = str3;
        }
        if ((i & 16) == 0) {
            this.icons = null;
        } else {
            this.icons = list2;
        }
        if ((i & 32) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonMeta;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Prompt)) {
            return false;
        }
        Prompt other = (Prompt) obj;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arguments, other.arguments)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icons, other.icons)) {
            return false;
        }
        return Intrinsics.areEqual(this.meta, other.meta);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in field order, where a null field adds 0; name is hashed
        // directly, so it must be non-null.
        int iHashCode = this.name.hashCode() * 31;
        String str = this.description;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        List list = this.arguments;
        int iHashCode3 = (iHashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        String str2 = this.title;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        List list2 = this.icons;
        int iHashCode5 = (iHashCode4 + (list2 == null ? 0 : list2.hashCode())) * 31;
        JsonObject metaValue = this.meta;
        return iHashCode5 + (metaValue != null ? metaValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Prompt(name=" + this.name + ", description=" + this.description + ", arguments=" + this.arguments + ", title=" + this.title + ", icons=" + this.icons + ", meta=" + this.meta + ")";
    }
}
