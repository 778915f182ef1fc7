/*
 * Casts and null-checks the argument, then compares Severity.ERROR with itself, so compareTo
 * returns 0 for every instance passed.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class SeverityComparable implements Comparable
{
    @Override
    public final int compareTo(Object o) {
        Intrinsics.checkNotNullParameter((SeverityComparable) o, "other");
        Severity severity = Severity.ERROR;
        return severity.compareTo(severity);
    }
}
