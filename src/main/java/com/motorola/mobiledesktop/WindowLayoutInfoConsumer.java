/*
 * Adapts MulticastConsumer.accept into a Kotlin one-argument function. It forwards each
 * WindowLayoutInfo to the bound consumer and returns Unit.
 */
package com.motorola.mobiledesktop;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.MulticastConsumer;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class WindowLayoutInfoConsumer extends FunctionReferenceImpl implements Function1 {
    public WindowLayoutInfoConsumer(MulticastConsumer multicastConsumer) {
        // Describes a bound reference of arity 1 to accept on the given consumer, which becomes
        // the receiver used by invoke.
        super(1, multicastConsumer, MulticastConsumer.class, "accept", "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V", 0);
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        // A null layout info throws NullPointerException naming p0 before the consumer is called.
        Intrinsics.checkNotNullParameter(windowLayoutInfo, "p0");
        ((MulticastConsumer) this.receiver).accept(windowLayoutInfo);
        // Returns Unit because Function1 must produce a value, even though accept returns nothing.
        return Unit.INSTANCE;
    }
}
