/*
 * An ImageView that spins a loading drawable without end from the moment it is constructed, and
 * stops when it is detached from its window. The animator field doubles as the running flag: start
 * does nothing while it is set, and stop cancels it and clears it. This lets the two calls be made
 * repeatedly and in any order.
 */
package com.motorola.readyfor.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.motorola.mobiledesktop.R;

public class ProgressBarAnimationView extends ImageView {
    public ObjectAnimator rotationAnimator;

    public ProgressBarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLoadingAnimation();
    }

    public final void stopLoadingAnimation() {
        if (this.rotationAnimator != null) {
            this.rotationAnimator.cancel();
            this.rotationAnimator = null;
        }
    }

    public final void startLoadingAnimation() {
        if (this.rotationAnimator == null) {
            setImageResource(R.drawable.ic_rf5_paring_loading);
            setScaleType(ImageView.ScaleType.FIT_XY);
            this.rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 360.0f);
            // A repeat count of -1 is ValueAnimator.INFINITE. Each turn of 0 to 360 degrees takes
            // 500 ms. After a detach the spin resumes only if startLoadingAnimation is called
            // again.
            this.rotationAnimator.setRepeatCount(-1);
            this.rotationAnimator.setDuration(500L);
            this.rotationAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoadingAnimation();
    }
}
