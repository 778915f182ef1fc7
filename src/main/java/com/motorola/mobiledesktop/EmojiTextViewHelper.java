/*
 * Wraps a TextView together with an emoji2 helper held by an ObjectHolder built on that view, so
 * that filters, the enabled state and XML attribute handling for emoji support all go through one
 * object.
 */
package com.motorola.mobiledesktop;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Forwards emoji filter and enable calls to the emoji2 EmojiTextViewHelper held in helper.
 */
public final class EmojiTextViewHelper {
    public final TextView view;
    /**
     * Its value is cast to the emoji2 EmojiTextViewHelper on every call, so it must hold that type
     * or each method throws a ClassCastException.
     */
    public final ObjectHolder helper;

    public EmojiTextViewHelper(TextView view) {
        this.view = view;
        helper = new ObjectHolder(view);
    }

    public final InputFilter[] applyFilters(InputFilter[] currentFilters) {
        return ((androidx.emoji2.viewsintegration.EmojiTextViewHelper) helper.value).getFilters(currentFilters);
    }

    public final boolean isEnabled() {
        return ((androidx.emoji2.viewsintegration.EmojiTextViewHelper) helper.value).isEnabled();
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttrs) {
        TypedArray a = view.getContext()
                .obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttrs, 0);
        // Emoji compatibility stays on unless the emojiCompatEnabled attribute is present and set
        // to false.
        boolean value = true;

        try {
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                value = a.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            } else {
                value = true;
            }
        } finally {
            // Recycling in finally returns the TypedArray even when reading the attribute throws.
            a.recycle();
        }
        // Applied through setEnabledDirect (setEnabled), not through setEnabledInternal.
        setEnabledDirect(value);
    }

    public final void setEnabledInternal(boolean enabled) {
        ((androidx.emoji2.viewsintegration.EmojiTextViewHelper) helper.value).setAllCaps(enabled);
    }

    public final void setEnabledDirect(boolean enabled) {
        ((androidx.emoji2.viewsintegration.EmojiTextViewHelper) helper.value).setEnabled(enabled);
    }
}
