package com.motorola.mobiledesktop;

/**
 * Immutable pairing of a type with the BaseRanker that handles it.
 */
public final class ClassHandlerPair {
    public final BaseRanker handler;
    public final Class<?> type;

    public ClassHandlerPair(Class<?> cls, BaseRanker baseRanker) {
        this.type = cls;
        this.handler = baseRanker;
    }
}
