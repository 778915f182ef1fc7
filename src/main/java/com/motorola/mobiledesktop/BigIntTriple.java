/*
 * Groups three BigInteger values and an optional ByteArrayIntKey into one BouncyCastle
 * CipherParameters object. Only the three values take part in equality and hashing. The extension
 * field can be set after construction and has no effect on either.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import java.math.BigInteger;

public final class BigIntTriple implements CipherParameters {

    public final BigInteger second;

    public final BigInteger third;

    public final BigInteger first;
    public ByteArrayIntKey extension;

    public BigIntTriple(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3) {
        this.first = bigInteger;
        this.second = bigInteger2;
        this.third = bigInteger3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BigIntTriple)) {
            return false;
        }
        BigIntTriple bigIntTriple = (BigIntTriple) obj;
        // Two triples that differ only in extension compare equal. The comparison calls equals on
        // the other triple's components, so a null there throws NullPointerException.
        return bigIntTriple.first.equals(this.first) && bigIntTriple.second.equals(this.second) && bigIntTriple.third.equals(this.third);
    }

    @Override
    public final int hashCode() {
        // XOR ignores which component each value sits in, so (a, b, c) and (b, a, c) hash alike
        // though they are unequal. When first equals second their hashes cancel and only third's
        // hash remains. Any null component makes this throw NullPointerException.
        return (this.first.hashCode() ^ this.second.hashCode()) ^ this.third.hashCode();
    }

    public BigIntTriple(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, ByteArrayIntKey byteArrayIntKey) {
        this.first = bigInteger;
        this.second = bigInteger2;
        this.third = bigInteger3;
        this.extension = byteArrayIntKey;
    }
}
