/*
 * Gives a view a rounded-rectangle outline whose size and corner radius depend on kind. kind 0
 * expects a BorderedImageView target, kind 1 a DashboardDeviceHolder, and any other kind a
 * VRDeviceInfoFragment. The target only supplies the radius, while the size comes from the view
 * being outlined.
 */
package com.motorola.mobiledesktop;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.motorola.mobiledesktop.smartshare.BorderedImageView;
import com.motorola.vr.ui.VRDeviceInfoFragment;

public final class RoundedOutlineProvider3 extends ViewOutlineProvider {
    // Selects which view's outline is provided.
    public final int kind;
    public final Object target;

    public RoundedOutlineProvider3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int width = view.getWidth();
                int height = view.getHeight();
                // Before layout the size is zero, and then the outline is left unchanged rather
                // than set to an empty shape.
                if (width > 0 && height > 0) {
                    outline.setRoundRect(0, 0, width, height, ((BorderedImageView) obj).cornerRadius);
                    return;
                }
                return;
            case 1:
                Rect rect = new Rect();
                // Only the visible part is measured, so a partly clipped view gets a smaller
                // rectangle than its full width and height. The rectangle is moved to start at
                // 0,0.
                view.getGlobalVisibleRect(rect);
                outline.setRoundRect(new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top), ((DashboardDeviceHolder) obj).binding.iotSv.getResources().getDimensionPixelSize(R.dimen.dp_24));
                return;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((VRDeviceInfoFragment) obj).getResources().getDimensionPixelSize(R.dimen.dp_6));
                return;
        }
    }
}
