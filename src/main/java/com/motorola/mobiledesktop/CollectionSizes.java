/*
 * Gives an Iterable's size without iterating when it is a Collection, and the caller's fallback
 * otherwise.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionSizes extends CollectionUtilsKt {

    public static int sizeOrDefault(Iterable other, int defaultSize) {
        // A null receiver fails here, before the type check.
        Intrinsics.checkNotNullParameter(other, "<this>");
        return other instanceof Collection ? ((Collection) other).size() : defaultSize;
    }
}
