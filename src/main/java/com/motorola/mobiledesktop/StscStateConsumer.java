/*
 * Forwards each accepted schema component to a static StscState method chosen by kind, passing the
 * held state first. Kinds 0 to 3 expect a global element, a global attribute, a model group and an
 * attribute group in that order. Any other kind expects an identity constraint.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.SchemaAttributeGroup;
import org.apache.xmlbeans.SchemaGlobalAttribute;
import org.apache.xmlbeans.SchemaGlobalElement;
import org.apache.xmlbeans.SchemaIdentityConstraint;
import org.apache.xmlbeans.SchemaModelGroup;
import org.apache.xmlbeans.impl.schema.StscState;

public final class StscStateConsumer implements Consumer {
    public final StscState state;
    public final int kind;

    public StscStateConsumer(StscState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void accept(Object obj) {
        StscState stscState = this.state;
        // A ClassCastException is thrown when obj does not match the kind, before any state method
        // runs.
        switch (this.kind) {
            case 0:
                StscState.b(stscState, (SchemaGlobalElement) obj);
                return;
            case 1:
                StscState.d(stscState, (SchemaGlobalAttribute) obj);
                return;
            case 2:
                StscState.a(stscState, (SchemaModelGroup) obj);
                return;
            case 3:
                StscState.e(stscState, (SchemaAttributeGroup) obj);
                return;
            default:
                StscState.c(stscState, (SchemaIdentityConstraint) obj);
                return;
        }
    }
}
