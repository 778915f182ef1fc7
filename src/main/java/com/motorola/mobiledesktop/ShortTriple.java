/*
 * Mutable holder of three short values, with public fields and no behavior.
 */
package com.motorola.mobiledesktop;

public final class ShortTriple {
    public short first;
    public short second;
    public short third;
}
