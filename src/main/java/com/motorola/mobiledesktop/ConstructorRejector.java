/*
 * Visitor hook that never returns: visit casts its data to Unit and then throws an
 * IllegalStateException naming the visitor it received.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;

public final class ConstructorRejector extends ObjectHolder {
    @Override
    public final Object visit(Visitor visitor, Object data) {
        Unit unit = (Unit) data;
        throw new IllegalStateException("No constructors should appear here: " +
            visitor);
    }

    public ConstructorRejector(VisitorContext context) {
        super(context);
    }
}
