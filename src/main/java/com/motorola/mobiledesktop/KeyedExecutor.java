/*
 * Pairs a listener with the executor it should run on. Equality ignores the executor, so a set or
 * map keyed on these holds one entry per listener whatever executor was given.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.Executor;

public final class KeyedExecutor {
    public final Listener key;
    public final Executor executor;

    public KeyedExecutor(Listener key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }

    // Only the key takes part in equality and hashing.
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyedExecutor) {
            KeyedExecutor keyedExecutor = (KeyedExecutor) obj;
            // A null key makes equals and hashCode throw NullPointerException.
            return this.key.equals(keyedExecutor.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
