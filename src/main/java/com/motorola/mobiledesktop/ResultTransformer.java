/*
 * Declares an error hook that reports with a boolean, a transform taking a continuation, and value
 * wrapping.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;

public interface ResultTransformer {
    boolean handleError(Throwable th);

    Object transformWith(Continuation continuation2, Object obj);

    Object wrapValue(Object obj);
}
