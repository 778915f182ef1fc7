/*
 * Maps an index to an author entry of the wrapped authors object, and the kind picks the
 * operation. Kind 0 reads through getAuthorArray, kind 1 reads through xgetAuthorArray, and any
 * other kind inserts a new author at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;

public final class AuthorsFunction implements Function {
    public final int kind;
    public final CTAuthorsImpl authors;

    public AuthorsFunction(CTAuthorsImpl impl, int kind) {
        this.kind = kind;
        this.authors = impl;
    }

    @Override
    public final Object apply(Object value) {
        // Unboxing throws NullPointerException for a null input and ClassCastException for
        // anything that is not an Integer.
        int intValue = (Integer) value;
        CTAuthorsImpl authors = this.authors;
        switch (this.kind) {
            case 0:
                return authors.getAuthorArray(intValue);
            case 1:
                return authors.xgetAuthorArray(intValue);
            default:
                return authors.insertNewAuthor(intValue);
        }
    }
}
