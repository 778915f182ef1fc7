package com.syteza.continuity.board.util;

import android.content.Context;

/**
 * Converts the board's sizes to pixels.
 */
public class DimenUtil {

    /** Density-independent pixels to pixels on this context's display, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The pixel size of a dimension resource. */
    public static int getDimenSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
