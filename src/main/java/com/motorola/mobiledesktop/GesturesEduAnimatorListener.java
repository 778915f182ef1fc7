package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.motorola.readyfor.gestures.GesturesEduActivity;

/**
 * Frame listener of GesturesEduActivity.startScaleAnimation (kind 0): each animated int is the
 * new pixel height of the edu screen's main area (uiScreenIv, bound as activeAppsContainer), so
 * it shrinks from startHeight to endHeight while the shape icon scales down.
 */
public final class GesturesEduAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final GesturesEduActivity activity;
    public final int kind;

    public GesturesEduAnimatorListener(GesturesEduActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View mainArea = this.activity.binding.activeAppsContainer;
        ViewGroup.LayoutParams params = mainArea.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        mainArea.setLayoutParams(params);
    }
}
