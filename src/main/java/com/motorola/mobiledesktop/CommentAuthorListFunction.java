/*
 * Function that maps an Integer index to a comment author of a presentation author list, either
 * reading an existing entry or inserting a new one.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentAuthorListImpl;

public final class CommentAuthorListFunction implements Function {
    // selects between reading and inserting a comment author
    public final int variant;
    public final CTCommentAuthorListImpl authorList;

    public CommentAuthorListFunction(CTCommentAuthorListImpl cTCommentAuthorListImpl, int i) {
        this.variant = i;
        this.authorList = cTCommentAuthorListImpl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                CTCommentAuthorListImpl list = this.authorList;
                // The input must be an Integer: any other type throws ClassCastException, and null
                // throws NullPointerException when it is unboxed.
                int index = ((Integer) obj).intValue();
                return list.getCmAuthorArray(index);
            default:
                CTCommentAuthorListImpl insertList = this.authorList;
                int insertIndex = ((Integer) obj).intValue();
                // Inserts at the given position and returns the newly created author rather than
                // an existing one.
                return insertList.insertNewCmAuthor(insertIndex);
        }
    }
}
