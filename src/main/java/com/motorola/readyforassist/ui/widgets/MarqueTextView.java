package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports itself as focused, so its marquee keeps running.
 */
public class MarqueTextView extends TextView {
    /**
     * final, so subclasses cannot stop the marquee through focus.
     */
    @Override
    public final boolean isFocused() {
        return true;
    }

    protected MarqueTextView() {
        super(null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
