/*
 * Provides two fixed Continuation objects chosen by kind: COMPLETED (kind 0) throws
 * IllegalStateException from getContext and resumeWith and describes itself as already complete,
 * while EMPTY (kind 1) reports an empty coroutine context and ignores any resume.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ContinuationStub implements Continuation {
    public static final ContinuationStub COMPLETED = new ContinuationStub(0);
    public static final ContinuationStub EMPTY = new ContinuationStub(1);
    public final int kind;

    public ContinuationStub(int kind) {
        this.kind = kind;
    }

    private final void discard(Object obj) {
    }

    @Override // com.motorola.mobiledesktop.Continuation2
    public final CoroutineContext getContext() {
        // Every kind other than 0 takes the default branch, so an instance with any other kind
        // behaves like EMPTY.
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete".toString());
            default:
                return EmptyCoroutineContext.INSTANCE;
        }
    }

    @Override // com.motorola.mobiledesktop.Continuation2
    public final void resumeWith(Object obj) {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete".toString());
            default:
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
