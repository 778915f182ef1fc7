/*
 * Pairs a Class with the Glide Encoder that handles it; both final fields are set once by the
 * constructor.
 */
package com.motorola.mobiledesktop;

public final class ClassHandlerPair {
    public final com.bumptech.glide.load.Encoder handler;
    public final Class<?> type;

    public ClassHandlerPair(Class<?> cls, com.bumptech.glide.load.Encoder baseRanker) {
        this.type = cls;
        this.handler = baseRanker;
    }
}
