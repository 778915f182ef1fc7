package com.motorola.mobiledesktop;

public class SuspendBlockContinuation extends Repository {
    public final LambdaWithArity block;

    public SuspendBlockContinuation(final BinaryInvoker block, final i22 context, final int capacity, final BufferPolicy policy) {
        super(context, capacity, policy);
        this.block = (LambdaWithArity)block;
    }

    @Override
    public Object collectImpl(final ScreenShareConnection scope, final m12 continuation) {
        // Only COROUTINE_SUSPENDED passes through unchanged so the caller suspends. Any other
        // result is replaced by UnitValue.INSTANCE, discarding the block's value.
        Object result = ((BinaryInvoker)this.block).invoke(scope, continuation);
        if (result != w22.COROUTINE_SUSPENDED) {
            result = UnitValue.INSTANCE;
        }

        return result;
    }

    @Override
    public Repository create(final i22 context, final int capacity, final BufferPolicy policy) {
        // Keeps the same block and takes the new context, capacity and policy.
        return new SuspendBlockContinuation((BinaryInvoker)this.block, context, capacity, policy);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
