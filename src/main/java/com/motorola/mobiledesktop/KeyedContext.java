package com.motorola.mobiledesktop;

/**
 * Elements keyed by ThreadLocalKeyElement, with lookup, removal, merging and folding.
 */
public interface KeyedContext {
    Object fold(Object initial, BinaryInvoker operation);

    KeyedItem get(ThreadLocalKeyElement key);

    KeyedContext minusKey(ThreadLocalKeyElement key);

    KeyedContext plus(KeyedContext context);
}
