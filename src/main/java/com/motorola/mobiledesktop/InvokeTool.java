/*
 * Value object for one tool call, holding a display name, a tool name and an insertion-ordered
 * parameter map, and compared, hashed and printed over all three.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeTool {
    public final String toolName;
    public final LinkedHashMap params;
    public final String displayName;

    public InvokeTool(String displayName, String toolName, LinkedHashMap linkedHashMap) {
        // Only displayName is null-checked, yet equals and hashCode also dereference toolName and
        // params, so both must be non-null.
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.displayName = displayName;
        this.toolName = toolName;
        this.params = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InvokeTool)) return false;
        InvokeTool invokeTool = (InvokeTool) obj;
        String otherDisplayName = invokeTool.displayName;
        if (!Intrinsics.areEqual(this.displayName, otherDisplayName)) return false;
        if (!toolName.equals(invokeTool.toolName)) return false;
        // Map equality compares entries, not insertion order.
        return params.equals(invokeTool.params);
    }

    @Override
    public final int hashCode() {
        // Folds displayName's hash times 31 with toolName through LogMessageBuilder.c, then adds
        // the params hash.
        int result = LogMessageBuilder.c(this.displayName.hashCode() * 31, 31, toolName);
        return this.params.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "InvokeTool(displayName=" + displayName + ", toolName=" + toolName + ", params=" + params + ")";
    }
}
