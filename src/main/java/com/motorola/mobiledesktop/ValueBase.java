/*
 * Bouncy Castle key parameter base that holds a ValueKey and defines equality and hash by that key
 * alone. The boolean goes to AsymmetricKeyParameter as its private-key flag.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public abstract class ValueBase extends AsymmetricKeyParameter {
    public final ValueKey key;

    public ValueBase(boolean flag, ValueKey key) {
        super(flag);
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ValueBase)) {
            return false;
        }
        ValueBase other = (ValueBase) obj;
        ValueKey key = this.key;
        // Two null keys compare equal, and both hash to 0. The private flag is not compared, so
        // equal keys make equal objects whatever the flag.
        if (key == null) {
            return other.key == null;
        }
        return key.equals(other.key);
    }

    @Override
    public int hashCode() {
        ValueKey key = this.key;
        return key != null ? key.hashCode() : 0;
    }
}
