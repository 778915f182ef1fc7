/*
 * Lazily reads one element of the holder's item list at a fixed position and returns it as a
 * ConnectionHandler2 each time it is invoked.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class IndexedItemGetter implements Function0 {
    public final KindedCollectionHolder holder;
    public final int index;

    public IndexedItemGetter(KindedCollectionHolder holder, int i) {
        this.holder = holder;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The list is read on every call rather than at construction, so later changes show up; a
        // position outside the list throws.
        Object obj = ((List) this.holder.getItems()).get(this.index);
        // A null element throws NullPointerException here, with "get(...)" as the message.
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (ConnectionHandler2) obj;
    }
}
