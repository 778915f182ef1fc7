/*
 * Presents annotations behind one AnnotationList interface in three shapes chosen by kind: 0 wraps
 * a plain list of annotations, 1 unions a list of other AnnotationList members, and 2 matches a
 * single FqName. Each query method switches on kind. For kind 1, isEmpty, contains and find ask
 * each member in list order and stop at the first decisive answer. The kind 1 iterator chains the
 * members' contents through a FlatteningIterable.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public final class AnnotationsUnion implements AnnotationList {
    public final Object source;
    /**
     * Selects the shape: 0 is a plain list, 1 is a list of AnnotationList members and 2 is an
     * FqName matcher. Any other value falls to the defaults at the end of each switch.
     */
    public final int kind;

    public AnnotationsUnion(List annotations, int kind) {
        this.kind = kind;
        this.source = annotations;
    }

    public AnnotationsUnion(AnnotationList[] annotations) {
        kind = 1;
        List list = ArrayHelper.toList(annotations);
        this.source = list;
    }

    public AnnotationsUnion(FqName fqNameToMatch) {
        kind = 2;
        Intrinsics.checkNotNullParameter(fqNameToMatch, "fqNameToMatch");
        this.source = fqNameToMatch;
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0: return ((List) source).isEmpty();
            case 1: {
                boolean empty = true;
                List list = (List) source;
                // An empty member list, or one whose members are all empty, leaves empty true; the
                // first non-empty member ends the scan.
                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (!(((AnnotationList) iterator.next()).isEmpty())) {
                            empty = false;
                            break;
                        }
                    }
                }
                return empty;
            }
        }
        // Kind 2 and any unknown kind report non-empty.
        return false;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0: return ((List) source).iterator();
            case 1: {
                SwitchIterable flatten = CollectionUtils2.asSequence((List) source);
                ClassFactory mapper = ClassFactory.ANNOTATIONS_SEQUENCE;
                FlatteningIterable map = new FlatteningIterable(flatten, mapper, SequenceIterators.FROM_SEQUENCE);
                return new SequenceIterator(map);
            }
        }
        // Kind 2 yields nothing when iterated.
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean contains(FqName fqName) {
        switch (kind) {
            case 0:
            case 2: return Annotations.DefaultImpls.hasAnnotation(this, fqName);
            case 1: {
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                Iterable iterable = (Iterable) CollectionUtils2.asSequence((List) source).items;
                boolean result;
                Iterator iterator = iterable.iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        // Members are asked in list order; the first one that contains fqName
                        // returns true, and running out of members returns false.
                        if (!((AnnotationList) iterator.next()).contains(fqName)) {
                            continue;
                        }
                        result = true;
                        return result;
                    }
                    result = false;
                    return result;
                }
            }
        }
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public final Declaration find(FqName fqName) {
        switch (kind) {
            case 0: return Annotations.DefaultImpls.findAnnotation(this, fqName);
            case 1: {
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                // mapNotNull keeps the non-null results of filtering each member by fqName; only
                // the first result is taken, or null when there is none.
                FilteredIterable mapNotNull = SequenceUtils.mapNotNull(CollectionUtils2.asSequence((List) source), new FqNameFilter(fqName, 0));
                SequenceIterator iterator = new SequenceIterator(mapNotNull);
                return (Declaration) (!(iterator.hasNext()) ? null : iterator.next());
            }
            default: {
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                // Matches by FqName equality with the stored name, answering with the shared
                // MatchedAnnotation.INSTANCE or null.
                return fqName.equals((FqName) source) ? MatchedAnnotation.INSTANCE : null;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: return ((List) source).toString();
            // Only kind 0 prints its contents.
            default: return super.toString();
        }
    }
}
