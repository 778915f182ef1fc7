package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Function reference bound to an ErrorHandlerOwner receiver.
 */
public final class ErrorHandlerFunction extends FunctionReferenceBase implements PanelCallback {
    public ErrorHandlerFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * The first argument is ignored. The owner's handler must be non-null, and the result is
     * always UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object throwable, Object value, Object context) {
        KeyedContext keyedContext = (KeyedContext) context;
        Function1 handler = ((ErrorHandlerOwner) this.receiver).handler;
        Intrinsics.checkNotNull(handler);
        CallbackDispatcher.dispatch(handler, value, keyedContext);
        return UnitValue.INSTANCE;
    }
}
