/*
 * Broadcasts string events to subscribers, much like a publish subject. The AtomicReference holds
 * an array of subscriptions that is replaced whole through compare-and-set and never changed in
 * place. onNext sends to the current array. onError and onComplete swap in the TERMINATED sentinel
 * and notify the subscribers that were removed. Subscribers arriving after that get the stored
 * terminal event replayed at once. subscribe also adds each subscription to the subscriber's
 * DisposableSet.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

public final class ValueHolder extends AtomicReference implements MessageObserver {
    /**
     * The two empty arrays are told apart by identity, not length, so they must stay separate
     * instances.
     */
    public static final SubjectSubscription[] EMPTY_SUBSCRIPTIONS = new SubjectSubscription[0];
    public static final SubjectSubscription[] TERMINATED = new SubjectSubscription[0];
    /**
     * Written before TERMINATED is published, so a subscriber that sees TERMINATED also sees the
     * error.
     */
    public Throwable error;

    @Override // com.motorola.mobiledesktop.MessageObserver
    public final void onNext(String str) {
        // Loops over a snapshot, so a subscriber added during the loop misses this value.
        for (SubjectSubscription subscription : (SubjectSubscription[]) get()) {
            subscription.onNext(str);
        }
    }

    @Override // com.motorola.mobiledesktop.MessageObserver
    public final void onError(Throwable th) {
        this.error = th;
        ArrayList arrayList = null;
        // getAndSet hands the old array to one caller only. A second terminal call finds
        // TERMINATED, which is empty, so no subscriber is told twice, though the stored error is
        // replaced.
        for (SubjectSubscription subscription : (SubjectSubscription[]) getAndSet(TERMINATED)) {
            try {
                subscription.onError(th);
            } catch (Throwable th2) {
                // Failures are collected so that one failing subscriber does not stop the rest
                // from being notified.
                if (arrayList == null) {
                    arrayList = new ArrayList(1);
                }
                arrayList.add(th2);
            }
        }
        // After everyone has been notified, the collected failures are rethrown together. A null
        // list means none failed.
        CollectionsUtil.throwIfNotEmpty(arrayList);
    }

    @Override // com.motorola.mobiledesktop.MessageObserver
    public final void onComplete() {
        for (SubjectSubscription subscription : (SubjectSubscription[]) getAndSet(TERMINATED)) {
            subscription.onComplete();
        }
    }

    public final void subscribe(Object obj) {
        MessageSubscriber subscriber = (MessageSubscriber) obj;
        SubjectSubscription subscription = new SubjectSubscription(this, subscriber);
        DisposableSet state = subscriber.state;
        state.getClass();
        // Registering in the subscriber's DisposableSet lets disposal of that set also dispose
        // this subscription.
        if (!subscription.isDisposed()) {
            // Registers the subscription unless the set has already been disposed.
            boolean added = false;
            if (!state.disposed) {
                synchronized (state) {
                    // Checked again under the lock, because another thread may dispose the set
                    // between the first check and taking the lock.
                    if (!state.disposed) {
                        LinkedList linkedList = state.items;
                        if (linkedList == null) {
                            linkedList = new LinkedList();
                            state.items = linkedList;
                        }
                        linkedList.add(subscription);
                        added = true;
                    }
                }
            }
            // A set that is already disposed cannot hold the subscription, so it is disposed at
            // once.
            if (!added) {
                subscription.dispose();
            }
        }
        // onSubscribe always comes before any event, including a replayed terminal event.
        subscriber.onSubscribe(subscription);
        while (true) {
            SubjectSubscription[] current = (SubjectSubscription[]) get();
            // After termination the subscription is not added. It only gets the stored error, or
            // completion when no error was stored.
            if (current == TERMINATED) {
                Throwable th = this.error;
                if (th != null) {
                    subscriber.onError(th);
                    return;
                } else {
                    subscriber.onComplete();
                    return;
                }
            }
            int length = current.length;
            // Copy-on-write: for 2 existing entries a 3-slot array is built with the new one at
            // index 2. A failed compareAndSet repeats the loop on fresh state.
            SubjectSubscription[] updated = new SubjectSubscription[length + 1];
            System.arraycopy(current, 0, updated, 0, length);
            updated[length] = subscription;
            if (compareAndSet(current, updated)) {
                // Disposal may happen after onSubscribe but before the array is published, so the
                // entry is removed again.
                if (subscription.isDisposed()) {
                    remove(subscription);
                    return;
                }
                return;
            }
        }
    }

    public final void remove(SubjectSubscription subscription) {
        while (true) {
            SubjectSubscription[] current = (SubjectSubscription[]) get();
            // Once terminated, the array is never replaced by this method.
            if (current == TERMINATED) {
                return;
            }
            SubjectSubscription[] updated = EMPTY_SUBSCRIPTIONS;
            if (current != updated) {
                int length = current.length;
                int i = -1;
                int i2 = 0;
                while (true) {
                    if (i2 < length) {
                        if (current[i2] == subscription) {
                            i = i2;
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
                // A subscription that is not found leaves the array untouched.
                if (i < 0) {
                    return;
                }
                // Removing the only entry installs the shared EMPTY_SUBSCRIPTIONS instead of a new
                // zero-length array.
                if (length != 1) {
                    SubjectSubscription[] shrunk = new SubjectSubscription[length - 1];
                    System.arraycopy(current, 0, shrunk, 0, i);
                    // For length 4 and i = 1, entry 0 is kept and entries 2 and 3 move to slots 1
                    // and 2.
                    System.arraycopy(current, i + 1, shrunk, i, (length - i) - 1);
                    updated = shrunk;
                }
                // If another thread changed the array first, the search repeats on the new one.
                if (compareAndSet(current, updated)) {
                    return;
                }
            } else {
                return;
            }
        }
    }
}
