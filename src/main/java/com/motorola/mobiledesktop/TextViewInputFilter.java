/*
 * Runs typed or set text through the emoji compat holder. In edit mode or an unlisted load state,
 * the text passes through unchanged. In state 1 it is processed. In states 0 and 3 an init
 * callback is registered and the text is returned as is.
 */
package com.motorola.mobiledesktop;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class TextViewInputFilter implements InputFilter {
    public EmojiInitCallback pendingFilter;
    public final TextView textView;

    public TextViewInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiCompatHolder.getInstance().getLoadState();
        if (loadState != 0) {
            if (loadState != 1) {
                if (loadState != 3) {
                    return charSequence;
                }
            } else {
                // Skips processing for null input, and when an empty destination is being replaced
                // by the view's own text object. Otherwise only the range from i to i2 is
                // processed.
                if ((i4 != 0 || i3 != 0 || spanned.length() != 0 || charSequence != textView.getText()) && charSequence != null) {
                    if (!(i == 0 && i2 == charSequence.length())) {
                        charSequence = charSequence.subSequence(i, i2);
                    }
                    return EmojiCompatHolder.getInstance().process(charSequence, 0, charSequence.length());
                }
                return charSequence;
            }
        }
        EmojiCompatHolder holder = EmojiCompatHolder.getInstance();
        // One callback is created and then reused, but it is registered again on every call in
        // states 0 and 3.
        if (this.pendingFilter == null) {
            this.pendingFilter = new EmojiInitCallback(textView, this);
        }
        holder.registerInitCallback(this.pendingFilter);
        return charSequence;
    }
}
