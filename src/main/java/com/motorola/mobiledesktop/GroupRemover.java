/*
 * Consumer that removes an entry from a RealGroupImpl at the index passed as its Integer argument.
 * Opcode 0 removes a sequence, 1 calls removeAll, and any other value removes a choice.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;

public final class GroupRemover implements Consumer {
    public final int opcode;
    public final RealGroupImpl impl;

    public GroupRemover(RealGroupImpl realGroupImpl, int opcode) {
        this.opcode = opcode;
        this.impl = realGroupImpl;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                // The argument is unboxed, so null throws NullPointerException and a non-Integer
                // throws ClassCastException.
                this.impl.removeSequence((int) ((Integer) obj));
                return;
            case 1:
                this.impl.removeAll((int) ((Integer) obj));
                return;
            default:
                this.impl.removeChoice((int) ((Integer) obj));
                return;
        }
    }
}
