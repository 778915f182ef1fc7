/*
 * Adapts two timed blocking calls to a FailableBiConsumer that takes a millisecond Long and a
 * nanosecond Integer. Kind 0 calls wait on the target, which requires holding its monitor; any
 * other kind calls Thread.join on it.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableBiConsumer;

public final class ThreadWaitConsumer implements FailableBiConsumer {
    public final int kind;
    public final Object target;

    public ThreadWaitConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj, Object obj2) throws InterruptedException {
        switch (this.kind) {
            case 0:
                this.target.wait(((Long) obj).longValue(), ((Integer) obj2).intValue());
                return;
            default:
                ((Thread) this.target).join(((Long) obj).longValue(), ((Integer) obj2).intValue());
                return;
        }
    }
}
