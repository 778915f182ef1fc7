package com.motorola.mobiledesktop;

/**
 * Wraps values, transforms them with a continuation, and reports whether an error was handled.
 */
public interface ResultTransformer {
    boolean handleError(Throwable th);

    Object transformWith(Continuation2 continuation2, Object obj);

    Object wrapValue(Object obj);
}
