package com.motorola.mobiledesktop;

/**
 * Per-thread cache of Pascal's triangle for binomial coefficients (handed out by ObjectPool kind 7
 * through PoolHolder). Row n keeps only its first half, n / 2 + 1 values; callers grow the table
 * as larger rows are asked for, so it always starts with row 0.
 */
public final class PooledObject {
    public double[][] table = {{1.0d}};
}
