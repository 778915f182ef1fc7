/*
 * Mutable holder for two public int fields, both starting at zero.
 */
package com.motorola.mobiledesktop;

public final class IntPair2 {
    public int first;
    public int second;
}
