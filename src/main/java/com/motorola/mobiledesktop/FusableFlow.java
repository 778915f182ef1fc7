/*
 * Exposes a StateSource as a flow that channel operators can fuse with. fuse returns this same
 * flow when the request is DROP_OLDEST with capacity 0, 1 or -2, and otherwise wraps it through
 * StreamUtils.wrapChannel. collect hands the collector to the underlying StateSourceImpl.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FusableFlow implements Marker4, AsyncFlow, ChannelFusible {
    public final StateSource upstream;

    public FusableFlow(StateSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public final AsyncFlow fuse(CoroutineContext keyedContext, int capacity, OverflowPolicy overflowPolicy) {
        return (((capacity >= 0 && capacity < 2) || capacity == -2) && overflowPolicy == OverflowPolicy.DROP_OLDEST) ? this : StreamUtils.wrapChannel(this, keyedContext, capacity, overflowPolicy);
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        ((StateSourceImpl) this.upstream).collect(emitter, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
