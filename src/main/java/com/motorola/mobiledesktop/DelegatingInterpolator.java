/*
 * Adapts an Easing curve to Android's Interpolator: the float input widens to double for
 * delegate.get, and the result narrows back to float.
 */
package com.motorola.mobiledesktop;

import android.view.animation.Interpolator;

public final class DelegatingInterpolator implements Interpolator {
    public final androidx.constraintlayout.core.motion.utils.Easing delegate;
    /**
     * Only chooses the switch branch; no value changes the result.
     */
    public final int type;

    public DelegatingInterpolator(androidx.constraintlayout.core.motion.utils.Easing easingFunction, int type) {
        this.type = type;
        this.delegate = easingFunction;
    }

    @Override
    public final float getInterpolation(float input) {
        // Every type yields delegate.get(input), narrowed to float.
        switch (this.type) {
            case 0:
                return (float) this.delegate.get(input);
            default:
                return (float) this.delegate.get(input);
        }
    }
}
