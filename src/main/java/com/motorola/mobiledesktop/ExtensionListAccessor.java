/*
 * Exposes an extension list as a function from index to element: mode 0 reads the extension at
 * that index and any other mode inserts a new one there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;

public final class ExtensionListAccessor implements Function {
    public final int mode;
    public final CTOfficeArtExtensionListImpl extensionList;

    public ExtensionListAccessor(CTOfficeArtExtensionListImpl cTOfficeArtExtensionListImpl, int i) {
        this.mode = i;
        this.extensionList = cTOfficeArtExtensionListImpl;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.mode;
        // The argument must be a non-null Integer; anything else throws before the switch.
        int i2 = ((Integer) obj).intValue();
        CTOfficeArtExtensionListImpl cTOfficeArtExtensionListImpl = this.extensionList;
        switch (i) {
            case 0:
                return cTOfficeArtExtensionListImpl.getExtArray(i2);
            default:
                return cTOfficeArtExtensionListImpl.insertNewExt(i2);
        }
    }
}
