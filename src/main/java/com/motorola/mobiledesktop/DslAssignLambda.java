package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every index does the same thing. It assigns FontProviderFactory.createValue(source) to the
 * receiver and returns UnitValue.INSTANCE.
 */
public final class DslAssignLambda implements Function1 {
    public final int index;
    public final Function0 source;

    public DslAssignLambda(int index, Function0 source) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object invoke(Object input) {
        int index = this.index;
        // input must be a ScopeReceiver. Any other type throws ClassCastException.
        ScopeReceiver receiver = (ScopeReceiver) input;
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.value = FontProviderFactory.createValue(source);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.value = FontProviderFactory.createValue(source);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.value = FontProviderFactory.createValue(source);
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.value = FontProviderFactory.createValue(source);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(receiver, "$this$at");
                receiver.value = FontProviderFactory.createValue(source);
                return Unit.INSTANCE;
        }
    }
}
