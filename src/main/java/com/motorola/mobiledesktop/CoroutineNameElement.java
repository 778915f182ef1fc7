/*
 * Carries a string name as a coroutine context element under one shared static key, so a context
 * holds at most one such element and a later one replaces it when contexts are combined. Equality
 * and hashing follow the name alone, and toString renders it as CoroutineName(name).
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineNameElement extends AbstractCoroutineContextElement {

    public static final CompatHelper key = new CompatHelper(26, (byte) 0);
    public final String name;

    public CoroutineNameElement(String name) {
        super(key);
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoroutineNameElement)) {
            return false;
        }
        CoroutineNameElement coroutineNameElement = (CoroutineNameElement) other;
        String str = this.name;
        return Intrinsics.areEqual(str, coroutineNameElement.name);
    }

    @Override
    public final int hashCode() {
        // A null name makes hashCode throw NullPointerException, though equals treats two null
        // names as equal.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
