/*
 * Adapts a BiConsumer of an Integer index and a value to one of three author-list writes on a
 * CTAuthorsImpl, chosen by mode. Mode 0 sets the author string at the index, mode 1 inserts a
 * string there, and any other mode sets an STXstring. The first argument is always unboxed to an
 * int, so a null index throws.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STXstring;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;

public final class AuthorsConsumer implements BiConsumer {
    public final CTAuthorsImpl authors;
    public final int mode;

    public AuthorsConsumer(CTAuthorsImpl cTAuthorsImpl, int i) {
        this.mode = i;
        this.authors = cTAuthorsImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.mode;
        CTAuthorsImpl cTAuthorsImpl = this.authors;
        int index = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                String str = (String) obj2;
                cTAuthorsImpl.setAuthorArray(index, str);
                break;
            case 1:
                String str2 = (String) obj2;
                cTAuthorsImpl.insertAuthor(index, str2);
                break;
            default:
                STXstring sTXstring = (STXstring) obj2;
                cTAuthorsImpl.xsetAuthorArray(index, sTXstring);
                break;
        }
    }
}
