/*
 * Draws a circular progress ring. A full background circle in the bright surface colour sits under
 * an arc that starts at the top and sweeps clockwise in proportion to percent. onMeasure caches
 * the measured width, which onDraw uses as the side of a square. setPercent and setColor store a
 * value and call invalidate to force a redraw.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;

import com.motorola.mobiledesktop.R;

/**
 * A progress view can show circle progress and bottom circle
 *
 */
public class CircleProgressView extends View {

    /**
     * This is a fraction of a full turn, not a 0–100 value. 0.25 sweeps 90 degrees and 1.0 closes
     * the ring, and nothing clamps it.
     */
    public double percent = 0;
    public final float strokeWidth = 10.0f;
    public @ColorRes int arcColor = R.color.rf6_primary;
    public final Paint paint = new Paint();
    public final RectF arcBounds = new RectF();
    public float measuredWidth;

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getContext().getColor(R.color.rf6_surface_bright));
        // Only the width is used, for both axes, so the ring assumes a square view. With a width
        // of 200 the circle centres at (100,100) with radius 90, and the arc bounds run from 10 to
        // 190.
        float center = measuredWidth / 2.0f;
        float radius = center - strokeWidth;
        canvas.drawCircle(center, center, radius, paint);
        paint.setColor(getContext().getColor(arcColor));
        arcBounds.set(strokeWidth, strokeWidth, measuredWidth - strokeWidth,
                measuredWidth - strokeWidth);
        // A start angle of -90 puts the arc's start at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(arcBounds, -90, (float) (percent * 360), false, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = this.getMeasuredWidth();
    }

    public void setPercent(double value) {
        percent = value;
        invalidate();
    }

    public void setColor(@ColorRes int color) {
        arcColor = color;
        invalidate();
    }
}
