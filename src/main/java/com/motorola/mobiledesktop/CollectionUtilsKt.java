/*
 * Static helpers that mirror Kotlin collection builders. Some return mutable ArrayLists, others
 * read-only lists that use the shared EmptyList when there are no elements. There are also
 * last-index and overflow-throwing helpers.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

public abstract class CollectionUtilsKt extends ByteUtils2 {
    public static ArrayList arrayListOf(Object... objArr) {
        // No elements gives a fresh empty ArrayList. Otherwise the elements are copied into a new
        // ArrayList, so later writes to objArr do not show in it.
        return objArr.length == 0 ? new ArrayList() : new ArrayList(java.util.Arrays.asList(objArr));
    }

    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static List listOf(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "elements");
        return objArr.length > 0 ? kotlin.collections.ArraysKt.asList(objArr) : kotlin.collections.EmptyList.INSTANCE;
    }

    public static List listOfNotNull(Object obj) {
        // null gives EmptyList, and any other value gives an immutable one-element list.
        return obj != null ? Collections.singletonList(obj) : kotlin.collections.EmptyList.INSTANCE;
    }

    public static ArrayList arrayListOfElements(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "elements");
        if (objArr.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(java.util.Arrays.asList(objArr));
    }

    /**
     * Size 0 returns EmptyList. Size 1 is copied into a singletonList that no longer follows the
     * source. Larger lists are returned as they are.
     */
    public static final List optimizeReadOnlyList(List list) {
        int size = list.size();
        if (size == 0) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        if (size != 1) {
            return list;
        }
        return Collections.singletonList(list.get(0));
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
