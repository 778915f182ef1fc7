/*
 * RSAKeyParameters subclass that also carries further BigInteger values. p and q go only to the
 * superclass, while the other values are kept in fields here.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import java.math.BigInteger;

public final class ExtendedDomainParameters extends RSAKeyParameters {
    public final BigInteger cofactor;
    public final BigInteger generator;
    public final BigInteger hashValue;
    public final BigInteger modulus;
    public final BigInteger order;
    public final BigInteger seed;

    public ExtendedDomainParameters(BigInteger p, BigInteger g, BigInteger q, BigInteger j, BigInteger modulus, BigInteger cofactor, BigInteger seed, BigInteger hashValue, boolean modulusProvided) {
        // Passes true as the first argument; p and q are handed on in the modulus and exponent
        // positions, together with the trailing flag.
        super(true, p, q, modulusProvided);
        // The separate modulus argument is stored here, independent of the p passed to the
        // superclass.
        this.modulus = modulus;
        this.generator = g;
        this.order = j;
        this.cofactor = cofactor;
        this.seed = seed;
        this.hashValue = hashValue;
    }
}
