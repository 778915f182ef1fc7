/*
 * Bridges a Consumer2 callback to a ListReceiver: each value is cast to List and passed to
 * receiver.update.
 */
package com.motorola.mobiledesktop;

import androidx.window.reflection.Consumer2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListConsumer2 implements Consumer2 {

    public final ConfigCallback stateHolder;

    public final ListReceiver receiver;

    public ListConsumer2(ConfigCallback sharedStateHolder2, ListReceiver listReceiver) {
        this.stateHolder = sharedStateHolder2;
        this.receiver = listReceiver;
    }

    @Override // androidx.window.reflection.Consumer2
    public final void accept(Object obj) {
        List list = (List) obj;
        // A null value makes the Kotlin check throw before the receiver sees it, and a non-List
        // value throws ClassCastException at the cast.
        Intrinsics.checkNotNullParameter(list, "value");
        this.receiver.update(list);
    }
}
