/*
 * Generates a key pair from stored parameters. n() must run first to store them, since o() reads
 * this.parameters and would throw NullPointerException otherwise.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class DiffieHellmanKeyGenerator implements pt {
    public s72 parameters;

    @Override
    public final void n(y20 y) {
        t54.g((this.parameters = (s72) y).d.b);
        y72 dhParams = this.parameters.d;
        ((z32) b42.e.get()).getClass();
    }

    @Override
    public final cs7 o() {
        BigInteger helperValue = t72.a;
        s72 params = this.parameters;
        y72 dhParams = params.d;
        BigInteger privateValue = t72.a(dhParams, (SecureRandom) params.c);
        BigInteger prime = dhParams.b;
        // The public value is base a raised to the private value modulo prime b; for example a=2,
        // x=3, b=11 gives 8.
        BigInteger publicValue = dhParams.a.modPow(privateValue, prime);
        return new cs7(new d82(publicValue, dhParams), new b82(privateValue, dhParams), 2);
    }
}
