/*
 * Adapts a three-argument call to the handler held by the bound ErrorHandlerOwner: it ignores the
 * first argument, passes the handler, the second argument and the coroutine context to
 * CallbackDispatcher.dispatch, and returns Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ErrorHandlerFunction extends FunctionReferenceImpl implements Function3 {
    public ErrorHandlerFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object throwable, Object value, Object context) {
        CoroutineContext keyedContext = (CoroutineContext) context;
        Function1 handler = ((ErrorHandlerOwner) this.receiver).handler;
        // Throws if the owner has no handler set.
        Intrinsics.checkNotNull(handler);
        CallbackDispatcher.dispatch(handler, value, keyedContext);
        return Unit.INSTANCE;
    }
}
