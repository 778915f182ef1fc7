/*
 * Draws the layout's background through a PathMaskDrawable and keeps that drawable's mask path in
 * line with the iv_scan view. The constructor wraps the XML background together with a white
 * anti-aliased mask paint and a starting rectangle. onLayout then replaces the path, after each
 * layout pass, with a rounded rectangle over iv_scan's bounds.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.motorola.mobiledesktop.PathMaskDrawable;
import com.motorola.mobiledesktop.R;

public class CameraLayout extends FrameLayout {
    public final Context context;
    public final PathMaskDrawable scanOverlay;

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read before setBackground so the original background is kept inside the overlay instead
        // of being replaced.
        Drawable backgroundDrawable = getBackground();
        this.context = context;
        PathMaskDrawable overlay = new PathMaskDrawable();
        overlay.maskPath = new Path();
        overlay.drawable = backgroundDrawable;
        overlay.maskPath.addRect(100, 100, 200, 200, Path.Direction.CW);
        overlay.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlay.maskPaint.setColor(Color.WHITE);
        scanOverlay = overlay;
        setBackground(scanOverlay);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Path p = null;
        View targetView = findViewById(R.id.iv_scan);
        if (targetView != null) {
            p = new Path();
            // 36dp corner radius converted to pixels
            int radius = (int) (context.getResources().getDisplayMetrics().density * 36.0F + 0.5F);
            p.addRoundRect(targetView.getLeft(), targetView.getTop(),
                    targetView.getRight(), targetView.getBottom(), radius, radius,
                    Path.Direction.CW);
        }
        // When iv_scan is not found, the previous path stays in place.
        if (p != null) {
            scanOverlay.maskPath = p;
        }
    }
}
