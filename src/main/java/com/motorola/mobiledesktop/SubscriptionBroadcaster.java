package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The subscriber list of a publish-style broadcaster: every action posted reaches the observers
 * subscribed at that moment, in subscription order; nothing is replayed to later subscribers.
 * The array is replaced, never changed in place, so a post walks a stable copy. Callers set it to
 * EMPTY_SUBSCRIPTIONS right after construction. After onError / onCompleted it holds TERMINATED
 * and further subscriptions are told the end at once.
 */
public final class SubscriptionBroadcaster extends AtomicReference<ActionObserver[]> {
    public static final ActionObserver[] EMPTY_SUBSCRIPTIONS = new ActionObserver[0];
    public static final ActionObserver[] TERMINATED = new ActionObserver[0];

    public Throwable error;

    /** Returns false (after telling the observer how it ended) when the broadcaster has ended. */
    public final boolean add(ActionObserver observer) {
        while (true) {
            ActionObserver[] current = get();
            if (current == TERMINATED) {
                Throwable e = this.error;
                if (e != null) {
                    observer.onError(e);
                } else {
                    observer.onCompleted();
                }
                return false;
            }
            int length = current.length;
            ActionObserver[] next = new ActionObserver[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = observer;
            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    public final void remove(ActionObserver observer) {
        while (true) {
            ActionObserver[] current = get();
            if (current == TERMINATED || current == EMPTY_SUBSCRIPTIONS) {
                return;
            }
            int length = current.length;
            int index = -1;
            for (int i = 0; i < length; i++) {
                if (current[i] == observer) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            ActionObserver[] next;
            if (length == 1) {
                next = EMPTY_SUBSCRIPTIONS;
            } else {
                next = new ActionObserver[length - 1];
                System.arraycopy(current, 0, next, 0, index);
                System.arraycopy(current, index + 1, next, index, (length - index) - 1);
            }
            if (compareAndSet(current, next)) {
                return;
            }
        }
    }

    public final void onNext(String action) {
        for (ActionObserver observer : get()) {
            observer.onNext(action);
        }
    }

    public final void onError(Throwable e) {
        this.error = e;
        for (ActionObserver observer : getAndSet(TERMINATED)) {
            observer.onError(e);
        }
    }

    public final void onCompleted() {
        for (ActionObserver observer : getAndSet(TERMINATED)) {
            observer.onCompleted();
        }
    }
}
