/*
 * Suspend lambda that takes a ChannelState and yields a Boolean telling whether the state is not
 * an EmptyAsn1Wrapper. invoke builds a fresh instance through create, stores the state in data,
 * and runs invokeSuspend right away with Unit, so the body finishes without suspending.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;

    public ChannelStateLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets its own instance with arity 2, so calls never share the data field.
        ChannelStateLambda channelStateLambda = new ChannelStateLambda(2, continuation);
        channelStateLambda.data = obj;
        return channelStateLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelStateLambda) create((ChannelState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ChannelState state = (ChannelState) this.data;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultFactory.k0(obj);
        // A null state also yields true, because instanceof is false for null.
        return Boolean.valueOf(!(state instanceof EmptyAsn1Wrapper));
    }
}
