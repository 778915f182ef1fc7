/*
 * Holds three BigInteger values and compares triples by value: two are equal only when all three
 * pairs of components are equal, and the hash XORs the three component hashes.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class BigIntegerTriple {
    public final BigInteger first;
    public final BigInteger second;
    public final BigInteger third;

    public BigIntegerTriple(BigInteger first, BigInteger second, BigInteger third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        // Each field is dereferenced, so a triple with a null component throws
        // NullPointerException here and in hashCode instead of comparing.
        return (other instanceof BigIntegerTriple) && this.third.equals(((BigIntegerTriple) other).third) && this.first.equals(((BigIntegerTriple) other).first) && this.second.equals(((BigIntegerTriple) other).second);
    }

    @Override
    public final int hashCode() {
        return (this.third.hashCode() ^ this.first.hashCode()) ^ this.second.hashCode();
    }
}
