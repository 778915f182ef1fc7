/*
 * Serializable holder for a tool, its target list and its version, with value-based equality,
 * hashing and a readable toString. The constructor takes a bit mask that records which fields were
 * present in the decoded input.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class SCTool {
    public static final PingRequestSerializer2 Companion = new PingRequestSerializer2();
    /**
     * Only the target slot, at index 1, has a lazily built serializer; the other slots are null.
     */
    public static final Lazy[] childSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider14(10)), null};
    public final ToolDefinition tool;
    public final List<String> target;
    public final String version;

    public SCTool(int i, ToolDefinition toolDefinition, List list, String str) {
        // Bits 1 and 4 (tool and version) are required and bit 2 (target) is optional. Mask 5
        // yields an empty target, mask 7 keeps the given list, and mask 3 throws a missing-field
        // exception.
        if (5 != (i & 5)) {
            PluginExceptionsKt.throwMissingFieldException(i, 5, SCToolSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.tool = toolDefinition;
        if ((i & 2) == 0) {
            this.target = kotlin.collections.EmptyList.INSTANCE;
        } else {
            this.target = list;
        }
        this.version = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SCTool)) {
            return false;
        }
        SCTool other = (SCTool) obj;
        if (!Intrinsics.areEqual(this.tool, other.tool) || !Intrinsics.areEqual(this.target, other.target) || !Intrinsics.areEqual(this.version, other.version)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the parts as ((tool*31)+target)*31+version; component hashes 1, 2 and 3 give
        // (31+2)*31+3 = 1026.
        return this.version.hashCode() + ((this.target.hashCode() + (this.tool.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTool(tool=");
        sb.append(this.tool);
        sb.append(", target=");
        sb.append(this.target);
        sb.append(", version=");
        return StringBuilderUtils.appendAndFinish(sb, this.version, ')');
    }
}
