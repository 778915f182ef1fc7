/*
 * Contract with two methods: a byte-array getter, getEntropy, and an int entropySize.
 */
package com.motorola.mobiledesktop;

public interface g73 {
    int entropySize();

    byte[] getEntropy();
}
