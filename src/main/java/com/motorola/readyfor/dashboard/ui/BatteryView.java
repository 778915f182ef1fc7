/*
 * Draws a battery icon sized to the view: an outlined body, a fill rising from the bottom in
 * proportion to the level, and a solid cap centred on top.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.R;

public class BatteryView extends View {

    public final Paint paint = new Paint();
    public float cornerRadius;
    public int batteryLevel = 0;
    public final float strokeWidth;

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        paint.setColor(context.getColor(R.color.rf6_on_surface));
        paint.setAntiAlias(true);
        strokeWidth = Utils.dpToPx(getContext(), 1.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Recomputed on each draw so the corners follow resizes.
        cornerRadius = width * 0.1f;

        paint.setStyle(Paint.Style.STROKE);
        float halfStroke = strokeWidth / 2f;
        paint.setStrokeWidth(strokeWidth);
        int headHeight = (int) (strokeWidth + 0.5f);
        RectF rect = new RectF(halfStroke, headHeight + halfStroke + 0.5f, width - halfStroke, height - halfStroke);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setStrokeWidth(0);
        // Fill offset is the empty part of the interior. Example: width 20, height 40 and stroke 3
        // px give a cap of 3 and an interior of 40 - 3 - 0.5 - 6 = 30.5; at level 60 the offset is
        // 30.5 * 40 / 100 = 12.2, so 18.3 px, 60 percent, is filled.
        float fillHeight = ((height - headHeight - 0.5f - strokeWidth * 2f) * (100 - batteryLevel)) / 100f;
        RectF fillRect = new RectF(strokeWidth, headHeight + 0.5f + strokeWidth + fillHeight, width - strokeWidth, height - strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(fillRect, paint);

        float headLeft = width * 0.31f;
        RectF headRect = new RectF(headLeft, 0, width * 0.69f, headHeight);
        // The paint is still in FILL style, so the cap is drawn solid.
        canvas.drawRoundRect(headRect, cornerRadius / 2, cornerRadius / 2, paint);
    }

    public void setBatteryLevel(int level) {
        // Clamped to 0..100, so 120 draws as full and -5 as empty.
        batteryLevel = level;
        if (batteryLevel < 0) {
            batteryLevel = 0;
        } else if (batteryLevel > 100) {
            batteryLevel = 100;
        }
        invalidate();
    }
}
