/*
 * A Repository variant that runs one stored suspend block as its collect step. collectImpl passes
 * the scope and continuation straight to the block. create builds a fresh instance that shares the
 * same block but takes new context, capacity and policy values.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public class SuspendBlockContinuation extends Repository {
    public final SuspendLambda block;

    public SuspendBlockContinuation(final Function2 block, final i22 context, final int capacity, final BufferPolicy policy) {
        super(context, capacity, policy);
        // The cast requires the given Function2 to be a SuspendLambda; any other Function2 fails
        // here with ClassCastException.
        this.block = (SuspendLambda)block;
    }

    @Override
    public Object collectImpl(final ScreenShareConnection scope, final Continuation continuation) {
        Object result = ((Function2)this.block).invoke(scope, continuation);
        // A completed result is discarded and replaced by Unit. Only COROUTINE_SUSPENDED passes
        // through, which signals that the block will resume later.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }

        return result;
    }

    @Override
    public Repository create(final i22 context, final int capacity, final BufferPolicy policy) {
        return new SuspendBlockContinuation((Function2)this.block, context, capacity, policy);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
