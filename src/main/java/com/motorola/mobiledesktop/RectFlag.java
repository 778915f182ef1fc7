/*
 * Declares nine named RectFlag constants, all built with the same argument 21, so the constructor
 * argument does not tell them apart and only their identity differs.
 */
package com.motorola.mobiledesktop;

public final class RectFlag extends IntFlag {
    public static final RectFlag EMPTY = new RectFlag(21);
    public static final RectFlag START = new RectFlag(21);
    public static final RectFlag END = new RectFlag(21);
    public static final RectFlag CENTER = new RectFlag(21);
    public static final RectFlag FULL = new RectFlag(21);
    public static final RectFlag INSET = new RectFlag(21);
    public static final RectFlag OUTSET = new RectFlag(21);
    public static final RectFlag PADDING = new RectFlag(21);
    public static final RectFlag MARGIN = new RectFlag(21);

    public RectFlag(int psRef) {
        super(psRef);
    }
}
