/*
 * Wraps an UnsafeFqName, a dotted qualified name, and adds a cached link to the parent name. child
 * builds the child name and records this object as its parent, and parent computes the link on
 * first use and caches it. equals compares the wrapped names and hashCode hashes the name string,
 * so the parent link never affects equality.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FqName {
    public transient FqName parent;
    public static final FqName ROOT = new FqName("");
    public final UnsafeFqName unsafe;

    public FqName(String fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.unsafe = new UnsafeFqName(this, fqName);
    }

    public FqName(UnsafeFqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.unsafe = fqName;
    }

    /**
     * Used by child, where the parent is already known, so it is stored at once and never
     * recomputed; this constructor does no null check.
     */
    public FqName(UnsafeFqName fqName, FqName parent) {
        this.unsafe = fqName;
        this.parent = parent;
    }

    public final FqName child(Name2 name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new FqName(this.unsafe.child(name), this);
    }

    /**
     * Returns the cached parent when set. Otherwise it throws IllegalStateException("root") for
     * the root name, asks the wrapped name to compute its parent if it has none yet, then wraps
     * that name and caches it so later calls return the same object.
     */
    public final FqName parent() {
        FqName fqName = this.parent;
        if (fqName != null) {
            return fqName;
        }
        UnsafeFqName unsafeName = this.unsafe;
        if (unsafeName.isRoot()) {
            throw new IllegalStateException("root");
        }
        UnsafeFqName parentName = unsafeName.parent;
        if (parentName == null) {
            if (unsafeName.isRoot()) {
                throw new IllegalStateException("root");
            }
            unsafeName.computeParent();
            parentName = unsafeName.parent;
            Intrinsics.checkNotNull(parentName);
        }
        // The new parent starts with no parent link of its own, so its parent is again computed
        // lazily when first requested.
        FqName fqName2 = new FqName(parentName);
        this.parent = fqName2;
        return fqName2;
    }

    /**
     * True only when the first dot-separated segment equals the given name exactly: for a.b.c the
     * first dot is at 1, so segment a matches and ab does not.
     */
    public final boolean startsWithSegment(Name2 segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        UnsafeFqName unsafeName = this.unsafe;
        unsafeName.getClass();
        // The root has no segments, so it never matches.
        if (unsafeName.isRoot()) {
            return false;
        }
        String str = unsafeName.fqName;
        int firstDot = StringUtils3.indexOf(str, '.', 0, false, 6);
        // With no dot (-1), the whole name counts as a single segment.
        if (firstDot == -1) {
            firstDot = str.length();
        }
        String segmentText = segment.asString();
        Intrinsics.checkNotNullExpressionValue(segmentText, "asString(...)");
        return firstDot == segmentText.length() && StringsKt.regionMatches(unsafeName.fqName, 0, segmentText, 0, firstDot, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FqName)) return false;
        UnsafeFqName otherUnsafe = ((FqName) other).unsafe;
        if (!Intrinsics.areEqual(this.unsafe, otherUnsafe)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.unsafe.fqName.hashCode();
    }

    @Override
    public final String toString() {
        return this.unsafe.toString();
    }
}
