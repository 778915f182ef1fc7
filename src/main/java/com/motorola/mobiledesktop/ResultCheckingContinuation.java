package com.motorola.mobiledesktop;

public final class ResultCheckingContinuation extends n12 {
    public ResultCheckingContinuation(m12 continuation, KeyedContext keyedContext) {
        super(continuation, keyedContext);
    }

    /**
     * The resumed value goes to ju4.k0 first and is then returned unchanged.
     */
    @Override // com.motorola.mobiledesktop.n12
    public final Object invokeSuspend(Object obj) {
        ju4.k0(obj);
        return obj;
    }
}
