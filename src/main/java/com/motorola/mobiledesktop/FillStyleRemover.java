/*
 * Removes one entry by index from a DrawingML fill style list. The kind fixed at construction
 * picks the fill element: 0 is solid, 1 blip, 2 gradient, 3 no-fill, 4 group, and any other value
 * pattern.
 */
package com.motorola.mobiledesktop;

public final class FillStyleRemover implements java.util.function.Consumer {
    private final int kind;
    private final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl fillList;

    public FillStyleRemover(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl fillList, int kind) {
        this.kind = kind;
        this.fillList = fillList;
    }

    @Override
    public void accept(Object i) {
        switch (this.kind) {
            // The argument must be a non-null Integer: any other type throws ClassCastException,
            // and null throws NullPointerException on unboxing.
            case 0: this.fillList.removeSolidFill(((Integer) i).intValue());
                return;
            case 1: this.fillList.removeBlipFill(((Integer) i).intValue());
                return;
            case 2: this.fillList.removeGradFill(((Integer) i).intValue());
                return;
            case 3: this.fillList.removeNoFill(((Integer) i).intValue());
                return;
            case 4: this.fillList.removeGrpFill(((Integer) i).intValue());
                return;
            default: this.fillList.removePattFill(((Integer) i).intValue());
        }
    }
}
