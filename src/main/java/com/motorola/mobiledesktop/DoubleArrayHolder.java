/*
 * Mutable holder for one double array; values is null until assigned.
 */
package com.motorola.mobiledesktop;

public final class DoubleArrayHolder {

    public double[] values;
}
