package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.continuity.board.util.LogUtils;

/**
 * Draws a drag shadow from an inflated layout that holds a title, an icon and a badge. The
 * constructor reads three size dimensions and looks up the views. setBadgeCount and updateIcon set
 * up the views before a drag. The framework calls onProvideShadowMetrics for the size and touch
 * point, then onDrawShadow to render the layout into that space.
 */
public final class ItemDragShadowBuilder extends View.DragShadowBuilder {

    public final int shadowWidth;
    public final int shadowHeight;
    public final int shadowPadding;

    public final View view;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView badgeView;

    public final Paint paint;

    public ItemDragShadowBuilder(Context context) {
        shadowWidth = context.getResources().getDimensionPixelSize(com.lenovo.hec.vault.R.dimen.drag_shadow_width);
        shadowHeight = context.getResources().getDimensionPixelSize(com.lenovo.hec.vault.R.dimen.drag_shadow_height);
        shadowPadding = context.getResources().getDimensionPixelSize(com.lenovo.hec.vault.R.dimen.drag_shadow_padding);
        view = LayoutInflater.from(context).inflate(com.lenovo.hec.vault.R.layout.drag_shadow_layout, null);
        titleView = view.findViewById(android.R.id.title);
        iconView = view.findViewById(android.R.id.icon);
        badgeView = view.findViewById(com.lenovo.hec.vault.R.id.badge);

        // The layout view draws in software instead of on a hardware layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void setBadgeCount(int badgeCount) {
        // A count of 0 or 1 hides the badge but keeps its space. A count from 2 to 99 shows the
        // number, and any higher count shows one fixed symbol instead.
        if (badgeCount <= 1) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            if (badgeCount > 99) {
                badgeView.setText("\u221E");
            } else {
                badgeView.setText(String.valueOf(badgeCount));
            }
        }
    }

    public final void updateIcon(Bitmap icon) {
        // A null bitmap is logged and ignored, so the previous icon and the title's visibility
        // stay as they were.
        if (icon == null) {
            LogUtils.e("DragShadowBuilder", "updateIcon. icon is null...");
            return;
        }
        LogUtils.d("DragShadowBuilder", "updateIcon: " + icon.getWidth() + "x" + icon.getHeight());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageBitmap(icon);
        // An empty title is removed from the layout altogether so that it takes no space.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        LogUtils.d("DragShadowBuilder", "onDrawShadow: ");
        Rect bounds = canvas.getClipBounds();
        // The layout is measured to exactly the canvas clip size and laid out at the clip's
        // position, so it fills the area the framework gave.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(bounds.right - bounds.left, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bounds.bottom - bounds.top, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        view.draw(canvas);
    }

    @Override
    public final void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        LogUtils.d("DragShadowBuilder", "onProvideShadowMetrics: ");
        // The shadow is 5% bigger than the dimension, truncated toward zero. For example, a width
        // of 201 gives 211.05, which becomes 211.
        int width = Double.valueOf(shadowWidth * 1.05).intValue();
        int height = Double.valueOf(shadowHeight * 1.05).intValue();
        // For example, with a width of 200, a height of 100 and padding of 16, the touch point is
        // (200 - 29, 50) = (171, 50).
        shadowSize.set(width, height);

        // Touch point is centred vertically and offset from the right edge by a multiple of the padding
        touchPoint.set(
                shadowWidth - (int) (1.8125f * shadowPadding),
                shadowHeight / 2);
    }
}
