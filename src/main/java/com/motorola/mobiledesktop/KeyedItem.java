package com.motorola.mobiledesktop;

/**
 * Context element that can report the key identifying it.
 */
public interface KeyedItem extends KeyedContext {
    ThreadLocalKeyElement getKey();
}
