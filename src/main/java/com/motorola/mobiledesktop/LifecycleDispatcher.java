/*
 * Fans out onStart, onStop and onDestroy to every registered LifecycleTarget, iterating the result
 * of CollectionUtils.snapshot rather than the set itself.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleCallback {

    /**
     * Backed by a WeakHashMap, so a listener drops out once nothing else holds it strongly.
     * Elements must be LifecycleTarget, or the casts fail.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    public LifecycleDispatcher() {
    }

    @Override
    public final void onDestroy() {
        Iterator<LifecycleTarget> it = CollectionUtils.snapshot(listeners).iterator();
        while (it.hasNext()) {
            it.next().onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = CollectionUtils.snapshot(listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator<LifecycleTarget> it = CollectionUtils.snapshot(listeners).iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }
}
