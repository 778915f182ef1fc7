/*
 * Base for coroutine lambdas that reports the arity given at construction through FunctionBase.
 * toString uses the superclass text once a completion continuation is present. Otherwise it
 * renders the lambda through ClassNameResolver and throws if that rendering is null.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineLambda extends RestrictedSuspendCoroutine implements FunctionBase {
    public final int arity;

    public CoroutineLambda(int i, Continuation continuation2) {
        super(continuation2);
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        String rendered = ClassNameResolver.instance.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
