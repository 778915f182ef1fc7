/*
 * Holds a single optional listChanged flag with value-based equality, hashing and string form.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class Prompts {

    public static final PromptsCompanion Companion = new PromptsCompanion();
    public final Boolean listChanged;

    /**
     * Bit 0 of i marks the flag as present: i = 1 keeps bool, while i = 0 or 2 stores null
     * whatever bool is.
     */
    public Prompts(int i, Boolean bool) {
        if ((i & 1) == 0) {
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
        if (!(obj instanceof Prompts)) {
            return false;
        }
        Prompts prompts = (Prompts) obj;
        // areEqual treats two nulls as equal, matching the zero hash given to null below.
        if (!Intrinsics.areEqual(this.listChanged, prompts.listChanged)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.listChanged;
        if (bool == null) {
            return 0;
        }
        return bool.hashCode();
    }

    @Override
    public final String toString() {
        return "Prompts(listChanged=" + ((Object) this.listChanged) + ")";
    }
}
