/*
 * A view that draws a progress arc, starting at the top and sweeping clockwise by percent × 360
 * degrees, where percent is a fraction: 0.25 gives a 90 degree sweep. setPercent stores the value
 * and requests a redraw. onMeasure records the measured width as size, which onDraw uses for both
 * sides of the arc's square bounds.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SharehubCircleProgressView extends View {
    public final Paint paint;
    public final RectF arcBounds;
    public double percent;
    public float size;
    public final float strokeWidth;

    public SharehubCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharehubCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.percent = 0.0d;
        this.strokeWidth = 4.0f;
        this.paint = new Paint();
        this.arcBounds = new RectF();
    }

    public void setPercent(double percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        // -16776961 is 0xFF0000FF, opaque blue.
        this.paint.setColor(-16776961);
        // The bounds are inset by half the stroke so the stroke stays inside the view. With size
        // 100 and stroke 4, the bounds run from 2 to 98.
        float innerMargin = this.strokeWidth / 2.0f;
        this.arcBounds.set(innerMargin, innerMargin, this.size - innerMargin, this.size - innerMargin);
        // -90 degrees puts the start at 12 o'clock, and useCenter false draws an open arc rather
        // than a wedge. A percent of 0 draws nothing.
        canvas.drawArc(this.arcBounds, -90.0f, (float) (this.percent * 360.0), false, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, so a view taller than it is wide draws its arc in the top square
        // of that width.
        this.size = getMeasuredWidth();
    }
}
