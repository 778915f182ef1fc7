/*
 * Adapts the indexed array setters of an XMLBeans schema GroupImpl to a BiConsumer taking an
 * Integer index and a value. The kind fixed at construction picks which particle array is written:
 * all, choice, group reference, local element, any, or sequence. accept unboxes the index, casts
 * the value to that array's element type and calls the matching set*Array method on target.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.All;
import org.apache.xmlbeans.impl.xb.xsdschema.AnyDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.GroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalElement;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;

public final class GroupArraySetter implements BiConsumer {
    /**
     * Selects the array: 0 to 4 have their own cases, and any other value, negatives included,
     * goes to the sequence setter.
     */
    public final int kind;
    public final GroupImpl target;

    public GroupArraySetter(GroupImpl groupImpl, int i) {
        this.kind = i;
        this.target = groupImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // A null index throws NullPointerException when unboxed, before any setter runs; a value
        // of the wrong type throws ClassCastException at the cast below.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                All all = (All) obj2;
                GroupImpl groupImpl = this.target;
                groupImpl.setAllArray(intValue, all);
                return;
            case 1:
                ExplicitGroup explicitGroup = (ExplicitGroup) obj2;
                GroupImpl groupImpl2 = this.target;
                groupImpl2.setChoiceArray(intValue, explicitGroup);
                return;
            case 2:
                GroupRef groupRef = (GroupRef) obj2;
                GroupImpl groupImpl3 = this.target;
                groupImpl3.setGroupArray(intValue, groupRef);
                return;
            case 3:
                LocalElement localElement = (LocalElement) obj2;
                GroupImpl groupImpl4 = this.target;
                groupImpl4.setElementArray(intValue, localElement);
                return;
            case 4:
                AnyDocument.Any any = (AnyDocument.Any) obj2;
                GroupImpl groupImpl5 = this.target;
                groupImpl5.setAnyArray(intValue, any);
                return;
            // Choice (kind 1) and sequence (default) both take ExplicitGroup, so the cast cannot
            // catch a wrong kind; the kind alone decides which array changes.
            default:
                ExplicitGroup explicitGroup2 = (ExplicitGroup) obj2;
                GroupImpl groupImpl6 = this.target;
                groupImpl6.setSequenceArray(intValue, explicitGroup2);
                return;
        }
    }
}
