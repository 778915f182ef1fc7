/*
 * Immutable value holding a prompt argument's name plus an optional description, required flag and
 * title, built by a serializer-style constructor. The seen bitmask tells which fields the decoder
 * found. Name is mandatory, and each other field becomes null when its bit is clear. equals,
 * hashCode and toString all cover the four fields.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class PromptArgument {
    public final String name;
    public final String description;
    public final Boolean required;
    public final String title;

    public PromptArgument(int seen, String name,
                          String description,
                          Boolean required, String title) {
        // Bit value 1 marks name; without it, the missing-field exception is raised against the
        // serializer's descriptor. For example, seen = 5 (binary 101) keeps name and required and
        // sets description and title to null.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, SerializerInstance2.INSTANCE.getDescriptor());
            // Ends the branch for the compiler; if this line is ever reached, throwing null raises
            // a NullPointerException.
            throw null;
        }
        this.name = name;
        // Bit values 2, 4 and 8 gate description, required and title. A field whose bit is clear
        // is stored as null even when a value was passed in.
        if ((seen & 2) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 4) == 0) {
            this.required = null;
        } else {
            this.required = required;
        }
        if ((seen & 8) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
    }

    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof PromptArgument)) return false;

        PromptArgument that = (PromptArgument) o;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        if (!Intrinsics.areEqual(this.required, that.required)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        return true;
    }

    public final int hashCode() {
        // Calls name.hashCode() without a null check, so a null name makes this throw
        // NullPointerException; a nullable field that is absent adds 0.
        int result = name.hashCode();
        result = 31 * result + (description == null ? 0 : description.hashCode());
        result = 31 * result + (required == null ? 0 : required.hashCode());
        result = 31 * result + (title == null ? 0 : title.hashCode());
        return result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PromptArgument(name=");
        sb.append(name);
        sb.append(", description=");
        sb.append(description);
        sb.append(", required=");
        sb.append(required);
        sb.append(", title=");
        // appendAndBuild is given the builder, the title and the closing parenthesis to finish the
        // text.
        return LogFormatter2.appendAndBuild(sb, title, ")");
    }

    public static final SerializerProvider13 Companion = new SerializerProvider13();
}
