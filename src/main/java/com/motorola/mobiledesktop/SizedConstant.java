/*
 * Four public constants, each a separate instance built with the same value 21 passed to
 * AbstractIndexed.
 */
package com.motorola.mobiledesktop;

public final class SizedConstant extends AbstractIndexed {
    public static final SizedConstant TYPE_FOUR = new SizedConstant(21);
    public static final SizedConstant TYPE_ONE = new SizedConstant(21);
    public static final SizedConstant TYPE_THREE = new SizedConstant(21);
    public static final SizedConstant TYPE_TWO = new SizedConstant(21);

    public SizedConstant(int value) {
        super(value);
    }
}
