package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineLambda extends RestrictedSuspendCoroutine implements ArityFunction {
    public final int arity;

    public CoroutineLambda(int i, Continuation2 continuation2) {
        super(continuation2);
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // With a completion set the base text is used; otherwise the lambda is rendered by
        // ClassNameResolver.
        if (getCompletion() != null) {
            return super.toString();
        }
        String rendered = ClassNameResolver.instance.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
