/*
 * Elliptic-curve domain parameters carried as a JCA AlgorithmParameterSpec: the curve, a
 * BufferEntry normalised on construction, the group order, the cofactor and an optional seed.
 * equals and hashCode use only the curve and the normalised entry, so two specs that differ only
 * in order, cofactor or seed compare equal.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class DomainParameterSpec implements AlgorithmParameterSpec {
    public final ECCurveConfig curve;
    public final BufferEntry field;
    public final BigInteger order;
    public final BigInteger cofactor;
    public final byte[] seed;

    /**
     * Short form: the cofactor is fixed at 1 and no seed is kept.
     */
    public DomainParameterSpec(F2mCurve curve, BufferEntry entry, BigInteger order) {
        this.curve = curve;
        // Stored in normalised form, and equals and hashCode compare this form.
        this.field = entry.normalize();
        this.order = order;
        this.cofactor = BigInteger.valueOf(1);
        this.seed = null;
    }

    public DomainParameterSpec(ECCurveConfig curve, BufferEntry entry, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.field = entry.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;

        if (!(o instanceof DomainParameterSpec)) {
            return false;
        }
        DomainParameterSpec other = (DomainParameterSpec) o;
        ECCurveConfig commonCurve = other.curve;
        result = this.curve.isEqualTo(commonCurve) && this.field.isEqualTo(other.field);

        return result;
    }

    @Override
    public final int hashCode() {
        // XOR of the same two parts that equals compares, so equal specs get equal hashes as long
        // as each part's hashCode agrees with its isEqualTo.
        return this.field.hashCode() ^ this.curve.hashCode();
    }
}
