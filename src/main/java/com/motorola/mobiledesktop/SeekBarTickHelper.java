/*
 * Adds tick-mark support to an AppCompatSeekBar. It reads the thumb, the tick-mark drawable and
 * the tick tint attributes from the view's style, keeps the tick drawable bound to the seek bar,
 * and paints one tick per step across the track. applyStyledDrawables loads the drawable and the
 * tint settings. applyTickTint mutates the drawable before tinting it, so that other users of the
 * same resource are not affected. drawTickMarks paints the ticks evenly between the horizontal
 * paddings onto the canvas it is given.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.WeakHashMap;

public final class SeekBarTickHelper extends ConnectCallback {
    public final AppCompatSeekBar seekBar;
    public Drawable tickMark;
    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    public boolean hasTickTint = false;
    public boolean hasTickTintMode = false;

    public SeekBarTickHelper(AppCompatSeekBar appCompatSeekBar) {
        super(appCompatSeekBar);
        this.seekBar = appCompatSeekBar;
    }

    @Override // com.motorola.mobiledesktop.ConnectCallback
    public final void applyStyledDrawables(AttributeSet attributeSet, int defStyleAttr) {
        // Base handling runs first. The seek-bar attributes are then read from the same
        // AttributeSet and default style attribute.
        super.applyStyledDrawables(attributeSet, defStyleAttr);
        AppCompatSeekBar appCompatSeekBar = this.seekBar;
        Context context = appCompatSeekBar.getContext();
        int[] styleable = androidx.appcompat.R.styleable.AppCompatSeekBar;
        StyledAttributes obtainWithStyle = StyledAttributes.obtainWithStyle(context, attributeSet, styleable, defStyleAttr, 0);
        Context context2 = appCompatSeekBar.getContext();
        WeakHashMap views = ViewRegistry.views;
        ViewAttributes.saveAttributeData(appCompatSeekBar, context2, styleable, attributeSet, obtainWithStyle.typedArray, defStyleAttr, 0);
        // The thumb is replaced only when the style supplies one, so the existing thumb stays
        // otherwise.
        Drawable cachedDrawable = obtainWithStyle.getCachedDrawable(androidx.appcompat.R.styleable.AppCompatSeekBar_android_thumb);
        if (cachedDrawable != null) {
            appCompatSeekBar.setThumb(cachedDrawable);
        }
        Drawable drawable = obtainWithStyle.getDrawable(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMark);
        // Clearing the old drawable's callback stops it from invalidating the seek bar after it
        // has been replaced.
        Drawable drawable2 = this.tickMark;
        if (drawable2 != null) {
            drawable2.setCallback(null);
        }
        this.tickMark = drawable;
        if (drawable != null) {
            // The seek bar becomes the callback, so the drawable's invalidations redraw it. Layout
            // direction and the current drawable state are copied so that right-to-left and
            // pressed or focused visuals match.
            drawable.setCallback(appCompatSeekBar);
            DrawableDirection.setLayoutDirection(drawable, appCompatSeekBar.getLayoutDirection());
            if (drawable.isStateful()) {
                drawable.setState(appCompatSeekBar.getDrawableState());
            }
            // This first tint pass uses whatever tint fields are already set. The call at the end
            // applies the tint again once the tint attributes have been parsed.
            applyTickTint();
        }
        appCompatSeekBar.invalidate();
        int tintModeAttr = androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTintMode;
        TypedArray typedArray = obtainWithStyle.typedArray;
        if (typedArray.hasValue(tintModeAttr)) {
            // The current mode is passed as parseTintMode's fallback. Setting hasTickTintMode,
            // rather than the value itself, is what makes applyTickTint apply a mode.
            this.tickTintMode = ColorAttrs.parseTintMode(typedArray.getInt(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickTintMode);
            this.hasTickTintMode = true;
        }
        if (typedArray.hasValue(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickTintList = obtainWithStyle.getColorStateList(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickTint = true;
        }
        // The styled attributes are recycled before the final tint pass, so nothing after this
        // reads them.
        obtainWithStyle.recycle();
        applyTickTint();
    }

    public final void applyTickTint() {
        Drawable drawable = this.tickMark;
        // Tinting happens only when a tick drawable exists and a tint or a mode came from the
        // style. Otherwise the drawable stays as it was loaded.
        if (drawable != null && (this.hasTickTint || this.hasTickTintMode)) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables from the same resource. The mutated instance replaces the field.
            Drawable mutate = drawable.mutate();
            this.tickMark = mutate;
            if (this.hasTickTint) {
                DrawableTint.setTintList(mutate, this.tickTintList);
            }
            if (this.hasTickTintMode) {
                DrawableTint.setTintMode(this.tickMark, this.tickTintMode);
            }
            // A tint list resolves by drawable state, so the seek bar's current state is applied
            // again after tinting.
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        int halfWidth;
        if (this.tickMark != null) {
            int max = this.seekBar.getMax();
            // Ticks are drawn only when max is above 1, so a max of 0 or 1 draws nothing.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                int halfHeight = 1;
                // A negative intrinsic size means the drawable has no fixed size. It then falls
                // back to a half-extent of 1, which gives a 2 by 2 px mark.
                if (intrinsicWidth >= 0) {
                    halfWidth = intrinsicWidth / 2;
                } else {
                    halfWidth = 1;
                }
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                // The bounds are centred on the origin, so each translate below sets where a
                // tick's centre lands.
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                float width = (float) (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight());
                AppCompatSeekBar appCompatSeekBar = this.seekBar;
                // Example: a 600 px wide bar with 20 px padding on each side has a 560 px track.
                // With max 4 the spacing is 140, so ticks fall at 0, 140, 280, 420 and 560.
                float spacing = width / ((float) max);
                int save = canvas.save();
                // Moves the origin to the left padding at the vertical centre of the view.
                canvas.translate((float) appCompatSeekBar.getPaddingLeft(), (float) (appCompatSeekBar.getHeight() / 2));
                // Draws max + 1 ticks, including one at each end of the track.
                for (int tick = 0; tick <= max; tick++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Restoring to the saved count undoes every translate, so the canvas is left as
                // the caller passed it.
                canvas.restoreToCount(save);
            }
        }
    }
}
