/*
 * Maps an Integer index to an element of a chart extension list. Kind 0 reads the existing element
 * at that index, and any other kind inserts a new element there and returns what insertNewExt
 * gives back.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTExtensionListImpl;

public final class ExtensionListFunction3 implements Function {
    public final int kind;
    public final CTExtensionListImpl extensionList;

    public ExtensionListFunction3(CTExtensionListImpl cTExtensionListImpl, int i) {
        this.kind = i;
        this.extensionList = cTExtensionListImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an Integer, or the cast throws ClassCastException.
                return this.extensionList.getExtArray(((Integer) obj).intValue());
            default:
                return this.extensionList.insertNewExt(((Integer) obj).intValue());
        }
    }
}
