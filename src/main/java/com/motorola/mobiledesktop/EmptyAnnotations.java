package com.motorola.mobiledesktop;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no declarations, so every lookup comes back empty.
 */
public final class EmptyAnnotations implements ElementList {
    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean contains(FqName fqName) {
        return FeatureFlags2.B(this, fqName);
    }

    @Override
    public final Declaration find(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Always null, since nothing can match; the null check on fqName still runs first.
        return null;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }

}
