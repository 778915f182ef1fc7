/*
 * Feeds longs into a Lucene PriorityQueue, boxing each one and offering it through
 * insertWithOverflow.
 */
package com.motorola.mobiledesktop;

import java.util.function.LongConsumer;

import org.apache.lucene.util.PriorityQueue;

public final class LongQueueInserter implements LongConsumer {
    public final PriorityQueue queue;

    public LongQueueInserter(PriorityQueue priorityQueue) {
        this.queue = priorityQueue;
    }

    @Override
    public final void accept(long j) {
        // A full queue keeps the value only if it outranks the queue's least element.
        this.queue.insertWithOverflow(Long.valueOf(j));
    }
}
