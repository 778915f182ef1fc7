/*
 * Holds an FqName with a Function0, but equality and hashing use only the FqName, so keys that
 * differ only in their function are equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class PairKey {
    public final FqName first;
    public final Function0 second;

    public PairKey(FqName fqName, Function0 invoker) {
        this.first = fqName;
        this.second = invoker;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PairKey.class != obj.getClass()) {
            return false;
        }
        PairKey pairKey = (PairKey) obj;
        // second is ignored here, which keeps equals consistent with hashCode.
        if (!this.first.equals(pairKey.first)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.first.hashCode();
    }
}
