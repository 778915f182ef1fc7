/*
 * Base continuation that keeps a coroutine context and wraps itself with that context's
 * interceptor on first use. intercepted() builds the wrapper once and caches it.
 * releaseIntercepted() waits until the wrapper's state leaves the pending marker, detaches any
 * child handle held there, and then stores the completed stub in the cache. After a release,
 * intercepted() returns that stub instead of building a new wrapper.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl2 extends BaseContinuationImpl {
    private final CoroutineContext _context;
    private transient Continuation intercepted;

    /**
     * The context may be null here; getContext then throws NullPointerException through
     * Intrinsics.checkNotNull.
     */
    public ContinuationImpl2(Continuation continuation2, CoroutineContext keyedContext) {
        super(continuation2);
        this._context = keyedContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext keyedContext = this._context;
        Intrinsics.checkNotNull(keyedContext);
        return keyedContext;
    }

    public final Continuation intercepted() {
        Continuation continuation2 = this.intercepted;
        if (continuation2 == null) {
            InterceptorElement interceptor = (InterceptorElement) getContext().get(FailureOrigin.interceptorKey);
            if (interceptor != null) {
                // The context's interceptor element must be a ScopeBase, or this cast throws
                // ClassCastException.
                continuation2 = new InterceptedContinuation((ScopeBase) interceptor, this);
            } else {
                continuation2 = this;
            }
            this.intercepted = continuation2;
        }
        return continuation2;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation2 = this.intercepted;
        // There is nothing to release when no wrapper was built, or when no interceptor was found
        // and intercepted() cached this.
        if (!(continuation2 == null || continuation2 == this)) {
            InterceptorElement interceptor = (InterceptorElement) getContext().get(FailureOrigin.interceptorKey);
            Intrinsics.checkNotNull(interceptor);
            InterceptedContinuation interceptedContinuation = (InterceptedContinuation) continuation2;
            AtomicReferenceFieldUpdater updater;
            // Spin while the state still holds the pending marker
            do {
                updater = InterceptedContinuation.stateUpdater;
            } while (updater.get(interceptedContinuation) == StateMarkers.PENDING);
            Object state = updater.get(interceptedContinuation);
            ChildHandle childHandle = state instanceof ChildHandle ? (ChildHandle) state : null;
            if (childHandle != null) {
                childHandle.detach();
            }
        }
        this.intercepted = ContinuationStub.COMPLETED;
    }

    public ContinuationImpl2(Continuation continuation2) {
        // A null completion gives a null context, which fails only later, when getContext is
        // called.
        this(continuation2, continuation2 != null ? continuation2.getContext() : null);
    }
}
