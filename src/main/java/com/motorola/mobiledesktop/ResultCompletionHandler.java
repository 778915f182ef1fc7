/*
 * When invoked, hands the captured element to the queue's undelivered-element handler, using the
 * context held by the dispatcher, and returns Unit. The element, queue and dispatcher are all
 * fixed at construction.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

public final class ResultCompletionHandler implements Function3 {
    public final Object value;
    public final EmptyMarker3 dispatcher;
    public final BufferedQueue scope;

    public ResultCompletionHandler(Object obj, BufferedQueue scope, EmptyMarker3 dVar) {
        this.value = obj;
        this.scope = scope;
        this.dispatcher = dVar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        CoroutineContext context = (CoroutineContext) obj3;
        // Hand the pending element to the undelivered handler unless it is the empty marker.
        if (this.value != QueueSymbols.NO_ELEMENT) {
            // The dispatcher must be a RequestContext, or this cast throws ClassCastException.
            OnUndeliveredElementKt.callUndeliveredElement(this.scope.undeliveredHandler, this.value, ((RequestContext) this.dispatcher).context);
        }
        return Unit.INSTANCE;
    }
}
