/*
 * Abstract ConstantBase subclass whose only member is DEFAULT_FLAGS, set to zero.
 */
package com.motorola.mobiledesktop;

public abstract class ConstantFlagsBase extends ConstantBase {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
