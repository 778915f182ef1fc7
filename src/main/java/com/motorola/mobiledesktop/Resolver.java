/*
 * One-method interface taking two longs and another Resolver, returning int.
 */
package com.motorola.mobiledesktop;

public interface Resolver {
    int resolve(long a, long b, Resolver r);
}
