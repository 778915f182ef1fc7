/*
 * Signs and verifies with the DSTU4145 elliptic-curve scheme: init stores the key parameters, a()
 * returns a signature pair (r, s) and l() checks one. Both turn the message into a field element h
 * the same way. Both derive r from h combined with a point's x coordinate, cut to one bit fewer
 * than the order n, so a and l must stay in step. init has to run first, because every other
 * method reads keyParams.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Dstu4145Signer implements w82 {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public qy2 keyParams;
    public SecureRandom random;

    @Override
    public final BigInteger[] a(byte[] message) {
        gy2 parameters = this.keyParams.b;
        by2 curve = parameters.a;
        BigInteger v = new BigInteger(1, yk1.f0(message));
        int fieldBits = curve.l();
        int bitLength = v.bitLength();
        // A v wider than fieldBits keeps only its low fieldBits bits; with fieldBits 163, a
        // 256-bit v becomes v mod 2^163.
        nu2 h = curve.j(bitLength > fieldBits ? v.mod(ONE.shiftLeft(fieldBits)) : v);
        // l() repeats this replacement, so the signer and the verifier derive the same h.
        if (h.a0()) {
            h = curve.j(ONE);
        }
        BigInteger d = ((cz2) this.keyParams).c;
        np3 ecMultiplier = new np3(0);
        BigInteger n = parameters.d;
        // Each pass draws a fresh k between ONE and n-1. It starts over when x.a0() holds or when
        // r or s comes out zero.
        while (true) {
            BigInteger k = n20.f(BigInteger.ONE, n.subtract(BigInteger.ONE), this.random);
            zy2 point = ecMultiplier.d0(parameters.c, k).p();
            point.b();
            nu2 x = point.b;
            if (!x.a0()) {
                BigInteger r = h.e0(x).A0();
                // With an n of 163 bits, m0 is 162, so r stays below 2^162 and therefore below n.
                int m0 = n.bitLength() - 1;
                if (r.bitLength() > m0) {
                    r = r.mod(ONE.shiftLeft(m0));
                }
                if (r.signum() != 0) {
                    // s = (r*d + k) mod n, where d is the signing key's value.
                    BigInteger s = r.multiply(d).add(k).mod(n);
                    if (s.signum() != 0) {
                        return new BigInteger[]{r, s};
                    }
                }
            }
        }
    }

    @Override
    public final BigInteger getOrder() {
        return this.keyParams.b.d;
    }

    @Override
    public final void init(boolean forSigning, xm1 param) {
        SecureRandom base = null;
        if (forSigning) {
            if (param instanceof zw6) {
                zw6 withRandom = (zw6) param;
                base = withRandom.a;
                param = withRandom.b;
            }
            this.keyParams = (cz2) param;
            this.random = b42.c(base);
        } else {
            this.keyParams = (fz2) param;
            this.random = null;
        }
        FontProviderFactory.validateKey("DSTU4145", this.keyParams, forSigning);
        b42.a();
    }

    @Override
    public final boolean l(BigInteger r, BigInteger s, byte[] message) {
        boolean result = false;
        // An r or s outside 1..n-1 is rejected before any curve work is done.
        if (r.signum() > 0 && s.signum() > 0) {
            gy2 parameters = this.keyParams.b;
            BigInteger n = parameters.d;
            if (r.compareTo(n) < 0 && s.compareTo(n) < 0) {
                BigInteger v = new BigInteger(1, yk1.f0(message));
                by2 curve = parameters.a;
                int fieldBits = curve.l();
                int bitLength = v.bitLength();
                nu2 h = curve.j(bitLength > fieldBits ? v.mod(ONE.shiftLeft(fieldBits)) : v);
                if (h.a0()) {
                    h = curve.j(ONE);
                }
                zy2 pFinal = id2.H(parameters.c, s, ((fz2) this.keyParams).c, r).p();
                if (!pFinal.l()) {
                    pFinal.b();
                    BigInteger desiredRBigInt = h.e0(pFinal.b).A0();
                    int m0 = n.bitLength() - 1;
                    if ((desiredRBigInt.bitLength() > m0 ? desiredRBigInt.mod(ONE.shiftLeft(m0)) : desiredRBigInt).compareTo(r) == 0) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
