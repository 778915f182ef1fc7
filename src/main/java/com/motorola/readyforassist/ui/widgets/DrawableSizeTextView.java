/*
 * Text view that, when both a drawable width and a drawable height are given in XML, resizes its
 * compound drawables to that size once during construction. Resizing works by setting each
 * drawable's bounds and handing the same drawables back to the view, so it lays them out at the
 * new size.
 */
package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.motorola.mobiledesktop.R;

/**
 * TextView that resizes its compound drawables to the size given in its XML attributes.
 */
public class DrawableSizeTextView extends AppCompatTextView {

    public DrawableSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DrawableSizeTextView);
            int drawableWidth = styledAttributes.getDimensionPixelSize(R.styleable.DrawableSizeTextView_drawableWidth, 0);
            int drawableHeight = styledAttributes.getDimensionPixelSize(R.styleable.DrawableSizeTextView_drawableHeight, 0);
            styledAttributes.recycle();
            // If either dimension is left at its default of 0, no resizing happens. Both the
            // absolute (left, top, right, bottom) and the relative (start, top, end, bottom) sets
            // are processed, so drawables declared either way are covered.
            if (drawableWidth != 0 && drawableHeight != 0) {
                setDrawableSize(drawableWidth, drawableHeight, false);
                setDrawableSize(drawableWidth, drawableHeight, true);
            }
        }
    }

    public final void setDrawableSize(int drawableWidth, int drawableHeight, boolean resolveLayoutDirection) {
        Drawable[] drawables;
        if (resolveLayoutDirection) {
            drawables = getCompoundDrawablesRelative();
        } else {
            drawables = getCompoundDrawables();
        }
        boolean changed = false;
        if (drawables != null && drawables.length == 4) {
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                    changed = true;
                }
            }
        }
        // setCompoundDrawables uses the bounds already on each drawable, so re-setting the
        // drawables makes the view pick up the new size. Nothing is re-set when every slot was
        // empty.
        if (changed) {
            if (resolveLayoutDirection) {
                setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
            } else {
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }
    }


}
