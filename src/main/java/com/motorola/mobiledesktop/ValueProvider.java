/*
 * A coroutine Job that also exposes a value, read directly or through a given SuspendLambda.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Job;

public interface ValueProvider extends Job {
    Object getValue();

    Object getValueFor(SuspendLambda lambdaWithArity);
}
