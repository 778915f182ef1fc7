package com.motorola.mobiledesktop;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Forwards emoji filter and enable calls to the object in helper, which is cast to ev4 on every
 * call.
 */
public final class EmojiTextViewHelper {
    public final TextView view;
    public final ObjectHolder helper;

    public EmojiTextViewHelper(TextView view) {
        this.view = view;
        helper = new ObjectHolder(view);
    }

    public final InputFilter[] applyFilters(InputFilter[] currentFilters) {
        return ((ev4) helper.value).K(currentFilters);
    }

    public final boolean isEnabled() {
        return ((ev4) helper.value).Z();
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttrs) {
        TypedArray a = view.getContext()
                .obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttrs, 0);
        // The attribute defaults to true when it is absent.
        boolean value = true;

        try {
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                value = a.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            } else {
                value = true;
            }
        } finally {
            // The TypedArray is recycled even if reading fails, and it must not be touched
            // afterwards.
            a.recycle();
        }
        // Applied through v0 via setEnabledDirect, not through u0.
        setEnabledDirect(value);
    }

    public final void setEnabledInternal(boolean enabled) {
        ((ev4) helper.value).u0(enabled);
    }

    public final void setEnabledDirect(boolean enabled) {
        ((ev4) helper.value).v0(enabled);
    }
}
