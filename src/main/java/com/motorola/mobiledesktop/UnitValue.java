/*
 * A singleton whose toString returns the text kotlin.Unit.
 */
package com.motorola.mobiledesktop;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
