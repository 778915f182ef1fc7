/*
 * Serializable pair of two nullable values, with null-safe value equality and hashing.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectPair implements Serializable {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair objectPair = (ObjectPair) other;
        // Both members are compared with Intrinsics.areEqual, so two null members count as equal.
        if (!Intrinsics.areEqual(this.first, objectPair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, objectPair.second);
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        // The hash is 31 * hash(first) + hash(second), with null counting as 0; for example,
        // hashes 2 and 5 give 67.
        int firstHash = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return firstHash + secondHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.first);
        sb.append(", ");
        // The builder already holds the opening parenthesis, the first value and a comma, and is
        // handed to the helper with the second value and the closing parenthesis.
        return LogFormatter2.appendAndBuild(sb, this.second, ')');
    }
}
