/*
 * Extends the base cache's expireEntries so matching queued events for a key are marked handled
 * before the base expiry runs. The scan over pendingEvents skips EVICTED events and stops at the
 * first event for another key. An event with ordinal 3 is marked handled together with an EXPIRED
 * event for the same key just behind it; ordinal 4 marks only itself. Either match stashes that
 * event's extra2, which dispatchValue sends for the key after super.expireEntries returns.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Supplier;

public final class ExpiringEventCache extends CacheEventDispatcher {
    @Override
    public final void expireEntries(Object obj, Supplier function) {
        Iterator it = this.pendingEvents.descendingIterator();
        Object stashed = null;
        // Walk the queued events newest first while they still belong to this key
        while (it.hasNext()) {
            QueuedEvent queuedEvent = (QueuedEvent) it.next();
            EventKey eventKey = queuedEvent.eventKey;
            if (eventKey.type != EventType.EVICTED) {
                if (!eventKey.key.equals(obj)) {
                    break;
                }
                int ordinalValue = eventKey.type.ordinal();
                if (ordinalValue == 3) {
                    queuedEvent.handled = true;
                    // With the descending iterator, this next() reads the neighbouring older
                    // event.
                    if (it.hasNext()) {
                        QueuedEvent queuedEvent2 = (QueuedEvent) it.next();
                        EventKey eventKey2 = queuedEvent2.eventKey;
                        if (eventKey2.type == EventType.EXPIRED && eventKey2.key.equals(obj)) {
                            queuedEvent2.handled = true;
                        }
                    }
                    stashed = queuedEvent.eventKey.extra2;
                    break;
                } else if (ordinalValue == 4) {
                    queuedEvent.handled = true;
                    stashed = queuedEvent.eventKey.extra2;
                    break;
                }
            }
        }
        super.expireEntries(obj, function);
        // Only a match whose extra2 is non-null leads to a dispatch.
        if (stashed != null) {
            dispatchValue(obj, stashed);
        }
    }

    public ExpiringEventCache(CopyOnWriteArraySet copyOnWriteArraySet, boolean z, BlockingQueue[] blockingQueueArr, CopyOnWriteArraySet copyOnWriteArraySet2) {
        super(copyOnWriteArraySet, z, blockingQueueArr, copyOnWriteArraySet2);
    }
}
