package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * A declaration visibility (public, protected, internal, private, local, ...): its name, whether it is part of the public
 * API, the name shown for it and its order against another visibility.
 */
public abstract class AccessModifier2 {
    public final String name;
    public final boolean isPublicAPI;

    public AccessModifier2(String name, boolean isPublicAPI) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isPublicAPI() {
        return this.isPublicAPI;
    }

    public String getDisplayName() {
        return this.name;
    }

    /**
     * The visibility this one stands for when compared or shown outside its own language; itself by default.
     */
    public AccessModifier2 getParent() {
        return this;
    }

    /**
     * Positive when this is wider than the other, negative when narrower, 0 for the same one; null when the two are not
     * ordered (unranked visibilities, or two different ones of the same rank).
     */
    public Integer compareTo(AccessModifier2 visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        if (this == visibility) {
            return 0;
        }
        // PriorityTable ranks the private kinds 0, internal and protected 1, public 2; others are unranked.
        Integer first = (Integer) PriorityTable.priorityByKind.get(this);
        Integer second = (Integer) PriorityTable.priorityByKind.get(visibility);
        if (first == null || second == null || first.equals(second)) {
            return null;
        }
        return first - second;
    }

    @Override
    public final String toString() {
        return getDisplayName();
    }
}
