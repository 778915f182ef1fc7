package com.motorola.mobiledesktop;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider4 extends ViewOutlineProvider {
    public final int kind;
    public final int radius;

    public RoundedOutlineProvider4(int radius, int kind) {
        this.kind = kind;
        this.radius = radius;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // Kind 0 rounds all four corners. Any other kind either rounds only the bottom corners or
        // insets the outline, depending on whether this is a Quest (VR) device, whose session window has no title bar.
        switch (this.kind) {
            case 0:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
                return;
            default:
                int width = view.getWidth();
                int height = view.getHeight();
                boolean insetOutline = CommonUtils.isQuestDevice();
                int radius = this.radius;
                if (!insetOutline) {
                    // Top edge moved up by the radius so only the bottom corners are rounded
                    outline.setRoundRect(0, -radius, width, height, radius);
                } else {
                    // Inset mode shrinks the outline by one pixel on every side. For example, a
                    // 100x40 view gives a 98x38 rect starting at (1,1).
                    outline.setRoundRect(1, 1, width - 1, height - 1, radius);
                }
                return;
        }
    }
}
