/*
 * Pairs a RestartableTask with a coroutine context whose dispatcher is replaced by the main
 * dispatcher's immediate variant, because plus lets the right operand override elements with the
 * same key; a null context is rejected.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
    public final RestartableTask channel;
    public final CoroutineContext coroutineContext;

    public ContextHolder(RestartableTask restartableTask, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.channel = restartableTask;
        this.coroutineContext = context.plus(kotlinx.coroutines.Dispatchers.getMain().getImmediate());
    }
}
