/*
 * Serializable value with one nullable Boolean, listChanged. Equality and hash use only that
 * field, and toString prints it as "Tools(listChanged=...)".
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class ToolsDescriptor {

    public static final SerializerHolder26 Companion = new SerializerHolder26();
    public final Boolean listChanged;

    public ToolsDescriptor() {
        this.listChanged = Boolean.FALSE;
    }

    public ToolsDescriptor(int mask, Boolean bool) {
        // If bit value 1 of the mask is clear, the field is treated as absent and set to null, not
        // FALSE as in the no-argument constructor. For example, mask 0 with TRUE stores null.
        if ((mask & 1) == 0) {
            this.listChanged = null;
        } else {
            this.listChanged = bool;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToolsDescriptor)) {
            return false;
        }
        ToolsDescriptor toolsDescriptor = (ToolsDescriptor) obj;
        return Intrinsics.areEqual(this.listChanged, toolsDescriptor.listChanged);
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.listChanged;
        // A null field hashes to 0, matching equals, where two nulls are equal.
        return bool == null ? 0 : bool.hashCode();
    }

    @Override
    public final String toString() {
        return "Tools(listChanged=" + this.listChanged + ")";
    }
}
