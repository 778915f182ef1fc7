/*
 * Holds a width and a height as shorts and a density as an int, all starting at zero.
 */
package com.motorola.mobiledesktop;

public final class SizeSpec {
    public short width = 0;

    public short height = 0;

    public int density = 0;

    public SizeSpec() {}
}
