/*
 * Base for coroutine lambda bodies that records the function's arity on top of a Kotlin
 * continuation. toString renders the lambda through Kotlin reflection only when there is no
 * completion, and otherwise uses the continuation's own description.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaWithArity extends ContinuationImpl implements FunctionBase {
    private final int arity;

    public LambdaWithArity(int i, Continuation continuation) {
        super(continuation);
        this.arity = i;
    }

    @Override // com.motorola.mobiledesktop.ArityFunction
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String renderLambdaToString;
        if (getCompletion() == null) {
            renderLambdaToString = kotlin.jvm.internal.Reflection.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
        } else {
            renderLambdaToString = super.toString();
        }
        return renderLambdaToString;
    }
}
