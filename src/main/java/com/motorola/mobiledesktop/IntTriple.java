/*
 * Mutable holder for three int values, each zero until assigned.
 */
package com.motorola.mobiledesktop;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
