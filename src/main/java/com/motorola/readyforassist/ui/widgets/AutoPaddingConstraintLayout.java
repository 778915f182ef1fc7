/*
 * Constraint layout that, only in multi-window mode, reports equal start and end padding computed
 * from the display size in place of any padding set on it. Both padding getters recompute the
 * value on every call from the current display metrics and the land_gdl_start fraction read in the
 * constructor.
 */
package com.motorola.readyforassist.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.R;

public class AutoPaddingConstraintLayout extends ConstraintLayout {
    public final float aspectRatio = 2.2f;
    public final float guidelineFraction;

    public AutoPaddingConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        getPaddingStart();
        getPaddingEnd();

        this.guidelineFraction = getResources().getFloat(R.dimen.land_gdl_start);
    }

    /**
     * In multi-window mode, pads both sides when the display is wider than the aspect ratio.
     */
    public final int computeAutoPadding() {
        boolean isMultipleWindowMode = (getContext() instanceof Activity)
                ? ((Activity) getContext()).isInMultiWindowMode() : false;
        if (!isMultipleWindowMode) {
            return 0;
        }

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        float ratio = 1.0f * width / height;

        // Only the width beyond a 2.2 aspect ratio counts: the padding is half of that excess
        // minus guidelineFraction of it. For example, a 2400x1000 display gives an excess of 200,
        // and with a fraction of 0.1 the padding is 100 - 20 = 80. A fraction of 0.5 or more
        // yields zero or less, which is clamped to 0.
        int padding = ratio > aspectRatio
                ? (int) (((width - height * aspectRatio) / 2) - (width - height * aspectRatio) * guidelineFraction)
                : 0;
        padding = Math.max(padding, 0);

        return padding;
    }

    @Override
    public int getPaddingEnd() {
        return computeAutoPadding();
    }

    @Override
    public int getPaddingStart() {
        return computeAutoPadding();
    }
}
