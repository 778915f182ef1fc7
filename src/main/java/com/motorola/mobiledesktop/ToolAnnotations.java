/*
 * Value class holding an optional title and four optional Boolean hints, with field-by-field
 * equals, hashCode and toString. Its only constructor takes a bit mask that says which arguments
 * are present: 1 is title, 2 readOnlyHint, 4 destructiveHint, 8 idempotentHint and 16
 * openWorldHint. A field whose bit is clear is null even when a non-null argument was passed.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class ToolAnnotations {
    public static final SerializableCompanion Companion = new SerializableCompanion();
    public final String title;
    public final Boolean readOnlyHint;
    public final Boolean destructiveHint;
    public final Boolean idempotentHint;
    public final Boolean openWorldHint;

    /**
     * Example: mask 5 (binary 101) keeps str and bool2, so title and destructiveHint are set and
     * the other three fields are null, whatever was passed for them. Bits above 16 are ignored.
     */
    public ToolAnnotations(int i, String str, Boolean bool, Boolean bool2, Boolean bool3, Boolean bool4) {
        if ((i & 1) == 0) {
            this.title = null;
        } else {
            this.title = str;
        }
        if ((i & 2) == 0) {
            this.readOnlyHint = null;
        } else {
            this.readOnlyHint = bool;
        }
        if ((i & 4) == 0) {
            this.destructiveHint = null;
        } else {
            this.destructiveHint = bool2;
        }
        if ((i & 8) == 0) {
            this.idempotentHint = null;
        } else {
            this.idempotentHint = bool3;
        }
        if ((i & 16) == 0) {
            this.openWorldHint = null;
        } else {
            this.openWorldHint = bool4;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToolAnnotations)) {
            return false;
        }
        ToolAnnotations toolAnnotations = (ToolAnnotations) obj;
        // Intrinsics.areEqual treats two nulls as equal, so an absent hint matches another absent
        // hint but not an explicit false.
        if (!Intrinsics.areEqual(this.title, toolAnnotations.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readOnlyHint, toolAnnotations.readOnlyHint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destructiveHint, toolAnnotations.destructiveHint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentHint, toolAnnotations.idempotentHint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openWorldHint, toolAnnotations.openWorldHint)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        // Each field is folded in with multiplier 31 and null counts as 0, so equal objects get
        // equal codes; with every field null the result is 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Boolean bool = this.readOnlyHint;
        int hashCode2 = (hashCode + (bool == null ? 0 : bool.hashCode())) * 31;
        Boolean bool2 = this.destructiveHint;
        int hashCode3 = (hashCode2 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        Boolean bool3 = this.idempotentHint;
        int hashCode4 = (hashCode3 + (bool3 == null ? 0 : bool3.hashCode())) * 31;
        Boolean bool4 = this.openWorldHint;
        return hashCode4 + (bool4 != null ? bool4.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields print as the text null, for example ToolAnnotations(title=null,
        // readOnlyHint=true, destructiveHint=null, idempotentHint=null, openWorldHint=null).
        StringBuilder sb = new StringBuilder("ToolAnnotations(title=");
        sb.append(this.title);
        sb.append(", readOnlyHint=");
        sb.append(this.readOnlyHint);
        sb.append(", destructiveHint=");
        sb.append(this.destructiveHint);
        sb.append(", idempotentHint=");
        sb.append(this.idempotentHint);
        sb.append(", openWorldHint=");
        sb.append(this.openWorldHint);
        sb.append(")");
        return sb.toString();
    }
}
