/*
 * Consumer that removes the child at an index from a CTRImpl, with the operation code fixed at
 * construction choosing which child list it removes from.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class CtrRemoveAction implements Consumer {
    public final int operation;
    public final CTRImpl target;

    public CtrRemoveAction(CTRImpl impl, int operation) {
        this.operation = operation;
        this.target = impl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Input must be a non-null Integer; otherwise a cast or unboxing exception is thrown
        // before any removal.
        int intValue = ((Integer) obj).intValue();
        CTRImpl impl = this.target;
        switch (this.operation) {
            case 0:
                impl.removeObject(intValue);
                return;
            case 1:
                impl.removeCommentReference(intValue);
                return;
            // Every code other than 0 and 1 ends here, negative ones included.
            default:
                impl.removeLastRenderedPageBreak(intValue);
                return;
        }
    }
}
