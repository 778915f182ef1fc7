/*
 * Static helpers over Kotlin sequences: building them from an iterator or a seed function,
 * transforming them lazily, and consuming them into a count, a list, a string or the last element.
 * The building and transforming helpers only wrap their input in sequence objects, so nothing is
 * read until the result is iterated. Each consuming helper requests one iterator and reads it from
 * start to end.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class SequenceUtils extends DesktopBaseObject {

    /**
     * The result is backed by the given iterator itself, which cannot be rewound, so its elements
     * can be drawn only once in total.
     */
    public static Sequence asSequence(Iterator it) {
        Intrinsics.checkNotNullParameter(it, "<this>");
        return new OnceSequence(new SwitchIterable(it, 2));
    }

    public static int count(Sequence iterableSequence) {
        int i = 0;
        for (Iterator it = iterableSequence.iterator(); it.hasNext();) {
            Object next = it.next();
            i++;
            // Catches int overflow: after 2147483647 elements the next increment wraps to
            // -2147483648, and the overflow handler is called.
            if (i < 0) {
                CollectionUtilsKt.throwCountOverflow();
                throw null;
            }
        }
        return i;
    }

    public static final FlattenedSequence flatten(Sequence iterableSequence) {
        IndexedLambda iteratorOf = new IndexedLambda(22);
        FlattenedSequence flattened;
        // A mapped sequence is flattened from its own source and transformer, which skips one
        // layer of wrapping.
        if (iterableSequence instanceof TransformingSequence) {
            TransformingSequence transforming = (TransformingSequence) iterableSequence;
            flattened = new FlattenedSequence(transforming.source, transforming.transformer, iteratorOf);
        } else {
            flattened = new FlattenedSequence(iterableSequence, new IndexedLambda(23), iteratorOf);
        }
        return flattened;
    }

    public static FilteredIterable mapNotNull(Sequence iterableSequence, Function1 invoker2) {
        // Maps lazily and then wraps the mapped sequence in a FilteredIterable; neither step runs
        // until the result is iterated.
        return new FilteredIterable(new TransformingSequence(iterableSequence, invoker2), false, new IndexedLambda(24));
    }

    public static TransformingSequence map(Sequence iterableSequence, Function1 invoker2) {
        Intrinsics.checkNotNullParameter(invoker2, "transform");
        return new TransformingSequence(iterableSequence, invoker2);
    }

    public static List toList(Sequence iterableSequence) {
        Iterator it = iterableSequence.iterator();
        // Empty input returns the shared empty list, and a single element returns a one-element
        // list. Only two or more elements allocate an ArrayList; with three, it holds the first
        // element read plus two loop passes.
        if (!it.hasNext()) {
            return EmptyLists.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }

    public static Sequence drop(Sequence iterableSequence, int i) {
        // A negative count throws; for example, drop(s, -1) reports "Requested element count -1 is
        // less than zero.". Zero returns the input unchanged, and a DroppableSequence performs the
        // drop itself.
        if (!(i >= 0)) {
            throw new IllegalArgumentException(("Requested element count " + i + " is less than zero.").toString());
        } else if (i == 0) {
            return iterableSequence;
        } else {
            return iterableSequence instanceof DroppableSequence ? ((DroppableSequence) iterableSequence).drop(i) : new DroppingSequence(iterableSequence, i);
        }
    }

    public static Sequence generateSequence(Function1 invoker2, Object obj) {
        Intrinsics.checkNotNullParameter(invoker2, "nextFunction");
        // A null seed yields the empty sequence without ever calling nextFunction.
        return obj == null ? EmptySequences.INSTANCE : new FunctionSequence(new SwitchedInvoker(obj, 1), invoker2);
    }

    public static String joinToString(Sequence iterableSequence, String separator) {
        Intrinsics.checkNotNullParameter(iterableSequence, "<this>");
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "");
        int count = 0;
        for (Iterator it = iterableSequence.iterator(); it.hasNext();) {
            Object element = it.next();
            // The separator goes before every element except the first, so three elements get two
            // separators, and an empty sequence gives an empty string.
            if (++count > 1) {
                builder.append((CharSequence) separator);
            }
            TextHelpers.appendElement(builder, element, null);
        }
        builder.append((CharSequence) "");
        return builder.toString();
    }

    /**
     * Walks the whole sequence to reach the end, so the cost grows with its length; an empty
     * sequence throws NoSuchElementException.
     */
    public static Object last(Sequence iterableSequence) {
        Iterator it = iterableSequence.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        Object obj = null;
        do {
            obj = it.next();
        } while (it.hasNext());
        return obj;
    }
}
