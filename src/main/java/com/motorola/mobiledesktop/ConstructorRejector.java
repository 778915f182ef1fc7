package com.motorola.mobiledesktop;

public final class ConstructorRejector extends ObjectHolder {
    @Override
    public final Object visit(Visitor visitor, Object data) {
        UnitValue unit = (UnitValue) data;
        throw new IllegalStateException("No constructors should appear here: " +
            visitor);
    }

    public ConstructorRejector(VisitorContext context) {
        super(context);
    }
}
