/*
 * Delivers queued events to the EventBus on the looper's thread in bounded batches. enqueue adds
 * an event and posts a handler message only when none is scheduled. handleMessage drains the queue
 * until it is empty or 10 ms have passed, then reposts itself and returns so other looper work can
 * run. scheduled, guarded by this, keeps at most one message outstanding.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class TimeSlicedMessageHandler extends Handler {
    public final org.greenrobot.eventbus.EventBus consumer;
    public final hm1 queue;
    /**
     * True from posting a message until handleMessage finds the queue empty or a subscriber
     * throws.
     */
    public boolean scheduled;
    public final int timeSliceMillis;

    public TimeSlicedMessageHandler(org.greenrobot.eventbus.EventBus eventBus, Looper looper) {
        super(looper);
        this.consumer = eventBus;
        this.timeSliceMillis = 10;
        this.queue = new hm1();
    }

    public final void enqueue(yy8 message, Object event) {
        nz6 pevent = nz6.a(message, event);
        synchronized (this) {
            this.queue.i(pevent);
            if (!this.scheduled) {
                this.scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new xc1("Could not send handler message", 4);
                }
            }
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        try {
            long sliceStartTimeMillis = SystemClock.uptimeMillis();
            while (true) {
                nz6 pevent = this.queue.m();
                if (pevent == null) {
                    // Rechecks under the lock: an enqueue landing between the unlocked poll and
                    // the clearing of scheduled would otherwise skip posting and strand its event.
                    synchronized (this) {
                        nz6 pevent2 = this.queue.m();
                        if (pevent2 == null) {
                            this.scheduled = false;
                            break;
                        }
                        pevent = pevent2;
                    }
                }
                this.consumer.invokeSubscriber(pevent);
                // If each event takes 4 ms, the slice ends after the third event, at 12 ms.
                if (SystemClock.uptimeMillis() - sliceStartTimeMillis >= ((long) this.timeSliceMillis)) {
                    if (sendMessage(obtainMessage())) {
                        this.scheduled = true;
                        return;
                    }
                    throw new xc1("Could not send handler message", 4);
                }
            }
        } catch (Throwable e) {
            // Clearing the flag lets the next enqueue post afresh after a subscriber throws.
            this.scheduled = false;
            throw e;
        }
    }
}
