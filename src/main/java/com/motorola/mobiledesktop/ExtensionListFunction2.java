/*
 * Adapts a CTExtensionListImpl index operation to java.util.function.Function. Kind 0 fetches the
 * ext at the given index; any other kind inserts a new ext there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl;

public final class ExtensionListFunction2 implements Function {
    public final int kind;
    public final CTExtensionListImpl extensionList;

    public ExtensionListFunction2(CTExtensionListImpl extensionList, int kind) {
        this.kind = kind;
        this.extensionList = extensionList;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The input must be a non-null Integer; anything else throws ClassCastException, or
        // NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTExtensionListImpl extensionList = this.extensionList;
        switch (kind) {
            case 0:
                return extensionList.getExtArray(intValue);
            default:
                return extensionList.insertNewExt(intValue);
        }
    }
}
