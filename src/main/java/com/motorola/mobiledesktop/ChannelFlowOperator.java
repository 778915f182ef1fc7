/*
 * Base for flow operators that carry a coroutine context, a buffer capacity and an overflow
 * policy. fuse merges a later request into these settings and, through the subclass's create,
 * returns a new operator only when something changed. collect runs inside a coroutine scope built
 * around FlowCollectBlock. Subclasses supply create and collectImpl. toString lists only settings
 * that differ from their defaults.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class ChannelFlowOperator implements FusibleFlow {
    public final int capacity;
    public final BufferOverflow onBufferOverflow;
    public final CoroutineContext context;

    public ChannelFlowOperator(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public Flow getChannel() {
        return null;
    }

    @Override
    public Object collect(FlowCollector emitter, Continuation continuation) {
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any other
        // completion value is reported as Unit.
        Object scopeResult = ByteOps.coroutineScope(new FlowCollectBlock(emitter, this, null), continuation);
        return scopeResult == CoroutineSingletons.COROUTINE_SUSPENDED ? scopeResult : Unit.INSTANCE;
    }

    @Override
    public final Flow fuse(CoroutineContext newContext, int newCapacity, BufferOverflow onBufferOverflow) {
        // In CoroutineContext.plus the right side wins for equal keys, so this operator's own
        // context elements override those of newContext.
        CoroutineContext combinedContext = newContext.plus(this.context);
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        BufferOverflow currentOverflow = this.onBufferOverflow;
        int currentCapacity = this.capacity;
        // Only a SUSPEND request is merged with the current settings; any other overflow policy
        // replaces both capacity and policy as given.
        if (onBufferOverflow == suspend) {
            // -3 and -2 are special capacity markers that are not summed
            if (currentCapacity != -3) {
                // If current is -3 the request stands; a requested -3 or -2 keeps the current
                // value; a current -2 keeps the request; otherwise the two are summed, so 64 and
                // 16 give 80.
                if (newCapacity == -3) {
                    newCapacity = currentCapacity;
                } else if (currentCapacity != -2) {
                    if (newCapacity == -2) {
                        newCapacity = currentCapacity;
                    } else {
                        newCapacity += currentCapacity;
                        // A sum past Integer.MAX_VALUE wraps negative and is clamped, so
                        // 2,000,000,000 plus 2,000,000,000 yields Integer.MAX_VALUE.
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE;
                        }
                    }
                }
            }
            // Under a SUSPEND request the operator keeps its own overflow policy.
            onBufferOverflow = currentOverflow;
        }
        // Context equality uses equals, so an equal but distinct context still returns this
        // operator unchanged.
        return (Intrinsics.areEqual(combinedContext, this.context) && newCapacity == currentCapacity && onBufferOverflow == currentOverflow) ? this : create(combinedContext, newCapacity, onBufferOverflow);
    }

    public abstract Object collectImpl(ScreenShareConnection screenShareConnection, Continuation continuation2);

    /**
     * Called only by fuse, and only when the merged context, capacity or policy differs from the
     * current ones.
     */
    public abstract ChannelFlowOperator create(CoroutineContext keyedContext, int capacity, BufferOverflow onBufferOverflow);

    @Override
    public String toString() {
        // The empty context, capacity -3 and SUSPEND are left out, so an operator with capacity 16
        // and defaults otherwise lists only capacity=16 between the brackets after its simple
        // class name.
        ArrayList arrayList = new ArrayList(4);
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext keyedContext = this.context;
        if (keyedContext != emptyCoroutineContext) {
            arrayList.add("context=" + keyedContext);
        }
        int currentCapacity = this.capacity;
        if (currentCapacity != -3) {
            arrayList.add("capacity=" + currentCapacity);
        }
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        BufferOverflow currentOverflow = this.onBufferOverflow;
        if (currentOverflow != suspend) {
            arrayList.add("onBufferOverflow=" + currentOverflow);
        }
        return LogFormatter2.appendAndBuild(new StringBuilder().append(getClass().getSimpleName()).append('['),
                CollectionUtils2.joinToString(arrayList, ", ", null, null, null, 62), ']');
    }
}
