/*
 * Comparator over Comparable values, exposed as two shared instances. NATURAL (kind 0) returns
 * a.compareTo(b), and REVERSED (any other kind) swaps the operands. reversed() maps each instance
 * to the other.
 */
package com.motorola.mobiledesktop;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class ComparableComparator implements Comparator {
    public static final ComparableComparator NATURAL;
    public static final ComparableComparator REVERSED;
    public final int kind;

    @Override
    public final int compare(Object t1, Object t2) {
        switch (this.kind) {
            case 0:
                Comparable a = (Comparable) t1;
                Comparable b = (Comparable) t2;
                // Both arguments must be non-null, because the Kotlin intrinsic throws on null
                // before compareTo runs.
                Intrinsics.checkNotNullParameter(a, "a");
                Intrinsics.checkNotNullParameter(b, "b");
                return a.compareTo(b);
        }
        Comparable a2 = (Comparable) t1;
        Comparable b2 = (Comparable) t2;
        Intrinsics.checkNotNullParameter(a2, "a");
        Intrinsics.checkNotNullParameter(b2, "b");
        // The operands are swapped here: compare(1, 2) returns 2.compareTo(1), a positive value,
        // so larger values sort first.
        return b2.compareTo(a2);
    }

    static {
        ComparableComparator comparableComparator = new ComparableComparator(0);
        NATURAL = comparableComparator;
        REVERSED = new ComparableComparator(1);
    }

    public ComparableComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Comparator reversed() {
        // Returns the shared opposite instance instead of wrapping this one, so reversing REVERSED
        // yields NATURAL itself.
        switch (this.kind) {
            case 0:
                return REVERSED;
            default:
                return NATURAL;
        }
    }
}
