/*
 * Immutable pair of a key and an int index. Two pairs are equal when their keys are equal and
 * their indices match.
 */
package com.motorola.mobiledesktop;

public final class KeyedIndex {

    public final Object key;
    public final int index;

    public KeyedIndex(Object key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof KeyedIndex)) {
            return false;
        }

        KeyedIndex otherKeyed = (KeyedIndex) other;

        // Keys must match (using .equals) and indices must be identical
        return this.key.equals(otherKeyed.key) && this.index == otherKeyed.index;
    }

    @Override
    public final int hashCode() {
        // The hash is the key's hash XORed with the index. For example, key hash 12 and index 5
        // give 9. A null key throws a NullPointerException here and in equals.
        int hash = key.hashCode();
        hash = hash ^ index;
        return hash;
    }
}
