/*
 * A TextView subclass with no behavior of its own. Its constructors and onDetachedFromWindow only
 * delegate to TextView.
 */
package com.motorola.readyfor.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LinearGradientTextView extends TextView {

    public LinearGradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The two-argument constructor passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public LinearGradientTextView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
