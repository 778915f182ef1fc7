/*
 * Supplies one child count of a schema group as a boxed Integer, the count chosen by a kind code
 * fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;

public final class GroupCountSupplier implements Supplier {
    public final int kind;
    public final RealGroupImpl group;

    public GroupCountSupplier(RealGroupImpl realGroupImpl, int i) {
        this.kind = i;
        this.group = realGroupImpl;
    }

    @Override
    public final Object get() {
        // Kind 0 counts sequences, 1 counts all-groups and any other value counts choices; each
        // call reads the group afresh, so later changes to it are seen.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.group.sizeOfSequenceArray());
            case 1:
                return Integer.valueOf(this.group.sizeOfAllArray());
            default:
                return Integer.valueOf(this.group.sizeOfChoiceArray());
        }
    }
}
