/*
 * Holds a single name produced through a generated serializer, with equality, hash code and text
 * form all based on that name alone.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class ModelHint {
    
   public static final ModelHintCompanion Companion = new ModelHintCompanion();
    public final String name;

    /**
     * seenFields is a bitmask of the fields the decoder found, and bit 0 stands for name; a mask
     * without it, such as 0 or 2, is reported as a missing field through the serializer's
     * descriptor instead of building an object.
     */
    public ModelHint(int seenFields, String name) {
        if (1 == (seenFields & 1)) {
            this.name = name;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, ModelHintSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelHint)) {
            return false;
        }
        ModelHint modelHint = (ModelHint) obj;
        if (!Intrinsics.areEqual(this.name, modelHint.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String value = this.name;
        // A null name hashes to 0, so two hints with null names stay equal and share a hash, as
        // equals requires.
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelper.concat(new StringBuilder("ModelHint(name="), this.name, ")");
    }
}
