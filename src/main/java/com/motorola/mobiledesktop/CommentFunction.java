/*
 * Exposes a CTCommentsImpl as a Function over an Integer index: mode 0 returns the comment at that
 * index, and any other mode returns insertNewComment's result for that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;

public final class CommentFunction implements Function {
    public final CTCommentsImpl comments;
    public final int mode;

    public CommentFunction(CTCommentsImpl commentsImpl, int mode) {
        this.mode = mode;
        this.comments = commentsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be an Integer; anything else fails the cast.
                return this.comments.getCommentArray(((Integer) obj).intValue());
            default:
                return this.comments.insertNewComment(((Integer) obj).intValue());
        }
    }
}
