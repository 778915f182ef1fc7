/*
 * Declares a test on one int and a computation from a double array with a count.
 */
package com.motorola.mobiledesktop;

public interface NumericFilter {
    boolean test(int value);

    double compute(double[] values, int count);
}
