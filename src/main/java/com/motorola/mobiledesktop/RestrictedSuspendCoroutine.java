package com.motorola.mobiledesktop;

public abstract class RestrictedSuspendCoroutine extends ContinuationImplBase {
    public RestrictedSuspendCoroutine(m12 continuation) {
        super(continuation);
        // A null continuation is accepted. Otherwise its context must be h53.a, which is also what
        // getContext always returns.
        if (continuation != null && continuation.getContext() != h53.a) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final KeyedContext getContext() {
        return h53.a;
    }
}
