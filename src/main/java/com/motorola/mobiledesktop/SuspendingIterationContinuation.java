/*
 * Kotlin coroutine state for CapabilityManager.notifySessions. It keeps the map, iterator and
 * index across suspension points, and on resumption it stores the incoming result and re-enters
 * notifySessions with itself.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingIterationContinuation extends ContinuationImpl {
    public Map entries;
    public Iterator iterator;
    public int index;
    public final CapabilityManager owner;
    public Object result;
    public int label;

    public SuspendingIterationContinuation(CapabilityManager capabilityManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = capabilityManager;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // flag the label so the suspend function resumes from its saved state
        this.label |= Integer.MIN_VALUE;
        return this.owner.notifySessions(this);
    }
}
