/*
 * Adapts a CTCommentListImpl to a Function over Integer indexes. Kind 0 returns the comment at
 * that index via getCommentArray, and any other kind inserts a new comment there with
 * insertNewComment and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCommentListImpl;

public final class CommentListFunction implements Function {
    public final int kind;
    public final CTCommentListImpl list;

    public CommentListFunction(CTCommentListImpl cTCommentListImpl, int i) {
        this.kind = i;
        this.list = cTCommentListImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                return this.list.getCommentArray(intValue);
            default:
                return this.list.insertNewComment(intValue);
        }
    }
}
