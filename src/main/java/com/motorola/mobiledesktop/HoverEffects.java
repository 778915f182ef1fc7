package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Hover/focus highlight of the manage-apps and manage-contacts cards (HoverListener2 kinds 1 and 2,
 * FocusChangeListener kind 2): a hovered or focused item is raised slightly, as a focused card is.
 */
public final class HoverEffects {
    /** Same lift as a focused card (FocusChangeListener kind 0). */
    public static final float HOVER_SCALE = 1.042f;

    /** Extra elevation, in dp, of a hovered item. */
    public static final float HOVER_ELEVATION_DP = 4.0f;

    private HoverEffects() {
    }

    /** Raises the icon layout or name of a hovered/focused card; restores it when hover ends. */
    public static void applyHover(View view, boolean hovered) {
        if (view == null) {
            return;
        }
        float scale = hovered ? HOVER_SCALE : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        view.setTranslationZ(hovered ? HOVER_ELEVATION_DP * view.getResources().getDisplayMetrics().density : 0.0f);
    }

    /**
     * The tick badge sits on the icon's corner: it is raised with the icon and kept above it, so the
     * scaled icon does not cover it.
     */
    public static void applyTickHover(View tickLayout, boolean hovered) {
        if (tickLayout == null) {
            return;
        }
        float scale = hovered ? HOVER_SCALE : 1.0f;
        tickLayout.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        tickLayout.setTranslationZ(hovered ? (HOVER_ELEVATION_DP + 1.0f) * tickLayout.getResources().getDisplayMetrics().density : 0.0f);
    }
}
