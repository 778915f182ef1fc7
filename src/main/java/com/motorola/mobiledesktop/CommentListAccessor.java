/*
 * Function from an Integer index to a comment element of the wrapped CTCommentListImpl: mode 0
 * returns the existing element at that index with getCmArray, and any other mode inserts a new
 * element at that index with insertNewCm and returns it. The argument must be a non-null Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentListImpl;

public final class CommentListAccessor implements Function {

    public final int mode;
    public final CTCommentListImpl commentList;

    public CommentListAccessor(CTCommentListImpl impl, int mode) {
        this.mode = mode;
        commentList = impl;
    }

    @Override
    public final Object apply(Object obj) {
        Integer iIntegerValue = (Integer) obj;

        CTCommentListImpl contentToComment;
        switch (this.mode) {
        case 0:
            contentToComment = this.commentList;
            return contentToComment.getCmArray(iIntegerValue.intValue());
        default:
            contentToComment = this.commentList;
            return contentToComment.insertNewCm(iIntegerValue.intValue());
        }
    }
}
