/*
 * A flow that hands collection straight to its upstream SourceFlow and supports fusion by passing
 * itself, with the requested context, capacity and overflow strategy, to CommonUtils3.wrapChannel.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowDelegate implements IsogenyKeyMarker, Flow, FusibleStream {
    public final SourceFlow upstream;

    public FlowDelegate(SourceFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Flow fuse(CoroutineContext keyedContext, int capacity, OverflowStrategy overflow) {
        return CommonUtils3.wrapChannel(this, keyedContext, capacity, overflow);
    }

    @Override
    public final Object collect(FlowCollector producerScope, Continuation continuation) {
        // The collector and continuation go to the upstream unchanged, so this flow adds no
        // operators of its own.
        Object result = this.upstream.collect(producerScope, continuation);
        // Returns COROUTINE_SUSPENDED only when the upstream collect suspended.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
