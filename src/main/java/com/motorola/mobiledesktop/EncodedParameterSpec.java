/*
 * Parameter spec holding three byte arrays, two ints and a flag, passed to JCA code as an
 * AlgorithmParameterSpec; the constructor stores copies of all three arrays.
 */
package com.motorola.mobiledesktop;

import java.security.spec.AlgorithmParameterSpec;

public final class EncodedParameterSpec implements AlgorithmParameterSpec {
    public final byte[] first;
    public final boolean flag;
    public final int firstInt;
    public final byte[] second;
    public final int secondInt;
    public final byte[] third;

    public EncodedParameterSpec(byte[] first, byte[] second, int firstInt, int secondInt, byte[] third, boolean flag) {
        // A null array stays null; otherwise a new array of the same length gets the bytes, so the
        // caller's later writes do not show here.
        if (first != null) {
            byte[] firstCopy = new byte[first.length];
            this.first = firstCopy;
            System.arraycopy(first, 0, firstCopy, 0, first.length);
        } else {
            this.first = null;
        }
        if (second != null) {
            byte[] secondCopy = new byte[second.length];
            this.second = secondCopy;
            System.arraycopy(second, 0, secondCopy, 0, second.length);
        } else {
            this.second = null;
        }
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        // Bouncy Castle's Arrays.clone makes the same kind of copy and returns null for null.
        this.third = org.bouncycastle.util.Arrays.clone(third);
        this.flag = flag;
    }
}
