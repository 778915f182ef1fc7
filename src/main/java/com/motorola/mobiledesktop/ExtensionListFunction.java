/*
 * Adapts an index to a CTExtensionListImpl call. Mode 0 reads the extension at that index, and any
 * other mode inserts a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;

public final class ExtensionListFunction implements Function {
    public final int mode;
    public final CTExtensionListImpl extensionList;

    public ExtensionListFunction(CTExtensionListImpl extensionListImpl, int i) {
        this.mode = i;
        this.extensionList = extensionListImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.mode;
        // The argument must be a non-null Integer; a null throws NullPointerException when
        // unboxed.
        int index = ((Integer) obj).intValue();
        CTExtensionListImpl extensionListImpl = this.extensionList;
        switch (i) {
            case 0:
                return extensionListImpl.getExtArray(index);
            default:
                return extensionListImpl.insertNewExt(index);
        }
    }
}
