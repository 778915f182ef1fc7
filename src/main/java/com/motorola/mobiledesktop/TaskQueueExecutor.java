package com.motorola.mobiledesktop;

import java.util.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The dispatcher ScopeBase.limitedParallelism(n, name) returns (kotlinx's LimitedDispatcher role): blocks are
 * queued here and run by at most parallelism workers at once, each worker dispatched to the wrapped dispatcher.
 * toString reports the name when one was given.
 */
public final class TaskQueueExecutor extends ScopeBase {
    public final ScopeBase dispatcher;
    public final int parallelism;
    public final String name;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int runningWorkers;

    public TaskQueueExecutor(ScopeBase dispatcher, int parallelism, String name) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.name = name;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (this.queue) {
            this.queue.addLast(block);
            if (this.runningWorkers >= this.parallelism) {
                return;
            }
            this.runningWorkers++;
        }
        this.dispatcher.dispatchSafely(this, new Worker());
    }

    /** A resumed continuation runs through this dispatcher, so it counts against the limit. */
    @Override
    public <T> Continuation<T> interceptContinuation(final Continuation<? super T> continuation) {
        return new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(final Object result) {
                dispatch(continuation.getContext(), () -> continuation.resumeWith(result));
            }
        };
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }

    /** Runs queued blocks until the queue is empty, then gives its place back. */
    private final class Worker implements Runnable {
        @Override
        public void run() {
            while (true) {
                Runnable next;
                synchronized (TaskQueueExecutor.this.queue) {
                    next = TaskQueueExecutor.this.queue.pollFirst();
                    if (next == null) {
                        TaskQueueExecutor.this.runningWorkers--;
                        return;
                    }
                }
                try {
                    next.run();
                } catch (Throwable t) {
                    kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, t);
                }
            }
        }
    }
}
