/*
 * Defines the shared UNIT constant, a typed constant named "Unit" whose predicate is
 * AlwaysTrueFilter.INSTANCE.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class UnitType extends TypedConstant2 {
    public static final UnitType UNIT;

    public UnitType(String type, Function1 predicate) {
        super(type, predicate);
    }

    static {
        UnitType type = new UnitType("Unit", AlwaysTrueFilter.INSTANCE);

        UNIT = type;
    }
}
