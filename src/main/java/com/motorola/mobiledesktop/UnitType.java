package com.motorola.mobiledesktop;

public final class UnitType extends TypedConstant2 {
    public static final UnitType UNIT;

    public UnitType(String type, Invoker2 predicate) {
        super(type, predicate);
    }

    static {
        // The only instance, named Unit, with an always-true predicate.
        UnitType type = new UnitType("Unit", AlwaysTrueFilter.INSTANCE);

        UNIT = type;
    }
}
