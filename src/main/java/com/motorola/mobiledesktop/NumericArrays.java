/*
 * Plain holder of three public arrays; nothing ties their lengths together.
 */
package com.motorola.mobiledesktop;

public final class NumericArrays {
    public int[] ints;
    public int[] offsets;
    public double[] values;
}
