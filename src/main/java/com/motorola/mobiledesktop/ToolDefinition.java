/*
 * Immutable serializable description of a tool, with a required name and input schema plus six
 * optional fields. The constructor takes a seen bitmask from deserialization. It throws when
 * either required field is missing and nulls each optional field whose bit is clear. equals,
 * hashCode and toString all cover the eight fields. childSerializers gives a lazy serializer only
 * for the icons list.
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
public final class ToolDefinition {
    /**
     * Indexed by field position; only slot 6, icons, is filled. PUBLICATION mode lets concurrent
     * first reads each build a serializer, but all of them see one published value.
     */
    public static final Lazy[] childSerializers;

    public final String name;

    public final ToolSchema inputSchema;

    public final String description;

    public final ToolSchema outputSchema;

    public final String title;

    public final ToolAnnotations annotations;

    public final List icons;

    public final JsonObject meta;

    public static final ToolDefinitionCompanion Companion = new ToolDefinitionCompanion();

    public ToolDefinition(int seen, String name, ToolSchema inputSchema, String description, ToolSchema outputSchema, String title, ToolAnnotations annotations, List icons, JsonObject meta) {
        // Bits 0 and 1 mark name and inputSchema, and both must be set. For example, seen 5
        // (binary 101) gives 5 & 3 = 1, so the missing-field exception is raised with the
        // serializer's descriptor.
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ToolSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = name;
        this.inputSchema = inputSchema;
        // Bits 2 through 7 gate description, outputSchema, title, annotations, icons and meta, in
        // that order. A clear bit makes the field null whatever argument was passed; for example,
        // seen 0x13 keeps only name, inputSchema and title.
        if ((seen & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 8) == 0) {
            this.outputSchema = null;
        } else {
            this.outputSchema = outputSchema;
        }
        if ((seen & 0x10) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 0x20) == 0) {
            this.annotations = null;
        } else {
            this.annotations = annotations;
        }
        if ((seen & 0x40) == 0) {
            this.icons = null;
        } else {
            this.icons = icons;
        }
        if ((seen & 0x80) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToolDefinition)) return false;

        ToolDefinition this_ = this;
        ToolDefinition that = (ToolDefinition) other;

        // Every field is compared with null-safe equality, matching the fields that hashCode mixes
        // in.
        if (!Intrinsics.areEqual(this_.name, that.name)) return false;
        if (!Intrinsics.areEqual(this_.inputSchema, that.inputSchema)) return false;
        if (!Intrinsics.areEqual(this_.description, that.description)) return false;
        if (!Intrinsics.areEqual(this_.outputSchema, that.outputSchema)) return false;
        if (!Intrinsics.areEqual(this_.title, that.title)) return false;
        if (!Intrinsics.areEqual(this_.annotations, that.annotations)) return false;
        if (!Intrinsics.areEqual(this_.icons, that.icons)) return false;
        if (!Intrinsics.areEqual(this_.meta, that.meta)) return false;

        return true;
    }

    public int hashCode() {
        // name and inputSchema are read without null checks, relying on the constructor's
        // required-field rule. A null optional field adds 0 before the next multiply by 31.
        int hash = this.name.hashCode();
        hash = hash * 31 + this.inputSchema.hashCode();
        hash = hash * 31 + (this.description == null ? 0 : this.description.hashCode());
        hash = hash * 31 + (this.outputSchema == null ? 0 : this.outputSchema.hashCode());
        hash = hash * 31 + (this.title == null ? 0 : this.title.hashCode());
        hash = hash * 31 + (this.annotations == null ? 0 : this.annotations.hashCode());
        hash = hash * 31 + (this.icons == null ? 0 : this.icons.hashCode());
        hash = hash * 31 + (this.meta == null ? 0 : this.meta.hashCode());
        return hash;
    }

    public String toString() {
        // The text starts with Tool( rather than the class name, and null fields print as null.
        String innerStr = "Tool(" +
                "name=" + this.name +
                ", inputSchema=" + this.inputSchema +
                ", description=" + this.description +
                ", outputSchema=" + this.outputSchema +
                ", title=" + this.title +
                ", annotations=" + this.annotations +
                ", icons=" + this.icons +
                ", meta=" + this.meta +
                ')';
        return innerStr;
    }

    static {
        childSerializers = new Lazy[] {
            null,
            null,
            null,
            null,
            null,
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DeferredValueSupplier(9)),
            null
        };
    }
}
