/*
 * Sets up the paints and sizes for a rounded, dashed outline and a translucent fill, all measured
 * in dp. It also creates the `DisplayItemDecoration` that is handed this object. Sizes are
 * converted through the application context, so that instance must exist before construction.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

public final class DashedBorderDecoration {
    /**
     * Both cached sizes start at -1, which no real width or height can equal.
     */
    public int cachedHeight;
    public int cachedWidth;
    public final DisplayItemDecoration itemDecoration;
    public final Paint dashPaint = new Paint(1);
    public final Paint fillPaint = new Paint(1);
    public final Paint strokePaint = new Paint(1);
    public final RectF bounds = new RectF();
    /**
     * The corner radius is 24dp in pixels.
     */
    public final float radius = Utils.dpToPx(MobileDesktopApplication.instance, 24.0f);
    /**
     * Twice a 4dp inset, so it covers both sides. For example, at a density of 2, 4dp is 8px and
     * `padding` is 16px.
     */
    public final int padding = Utils.dpToPx(MobileDesktopApplication.instance, 4.0f) * 2;

    public DashedBorderDecoration() {
        // Dash and gap are both 10dp, so the outline alternates equal stretches of drawn and empty
        // line, starting at phase 0.
        float dpToPx = Utils.dpToPx(MobileDesktopApplication.instance, 10.0f);
        float dpToPx2 = Utils.dpToPx(MobileDesktopApplication.instance, 10.0f);
        this.cachedWidth = -1;
        this.cachedHeight = -1;
        this.itemDecoration = new DisplayItemDecoration(this, 0);
        Context context = MobileDesktopApplication.instance;
        float dpToPx3 = Utils.dpToPx(context, 2.0f);
        this.dashPaint.setColor(context.getColor(R.color.rf6_0E77DA));
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeWidth(dpToPx3);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{dpToPx, dpToPx2}, 0.0f));
        this.fillPaint.setColor(context.getColor(R.color.rf6_primary_container));
        this.fillPaint.setStyle(Paint.Style.FILL);
        // An alpha of 30 out of 255 keeps the fill mostly transparent, overriding the color's own
        // alpha.
        this.fillPaint.setAlpha(30);
        // Same dash pattern and 2dp width as `dashPaint`, but in the outline color.
        this.strokePaint.setColor(context.getColor(R.color.rf6_outline));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(dpToPx3);
        this.strokePaint.setPathEffect(new DashPathEffect(new float[]{dpToPx, dpToPx2}, 0.0f));
    }
}
