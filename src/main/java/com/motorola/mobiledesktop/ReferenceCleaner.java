/*
 * Runs cleanup actions for objects whose references the garbage collector has put on the reference
 * queue. drainQueue polls until the queue is empty. For each reference it removes the mapped entry
 * from cleanerMap and calls clean() on it if it is a Cleanable.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

public final class ReferenceCleaner {
    public static final Logger LOG = LoggerFactory.getLogger(ReferenceCleaner.class);
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    public final ConcurrentHashMap cleanerMap = new ConcurrentHashMap();

    public final void drainQueue() {
        while (true) {
            Reference poll = this.referenceQueue.poll();
            if (poll != null) {
                // Removing the entry before cleaning keeps the map from holding dead references.
                // An entry that is absent or not a Cleanable is skipped.
                Object remove = this.cleanerMap.remove(poll);
                if (remove instanceof Cleanable) {
                    try {
                        ((Cleanable) remove).clean();
                    } catch (Throwable th) {
                        // A failing clean() is only logged, and draining continues with the next
                        // reference.
                        LOG.warn("Cleaning failed with : {}", th);
                    }
                }
            } else {
                return;
            }
        }
    }
}
