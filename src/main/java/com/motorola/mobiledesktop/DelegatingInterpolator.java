package com.motorola.mobiledesktop;

import android.view.animation.Interpolator;

public final class DelegatingInterpolator implements Interpolator {
    public final EasingFunction delegate;
    public final int type;

    public DelegatingInterpolator(EasingFunction easingFunction, int type) {
        this.type = type;
        this.delegate = easingFunction;
    }

    @Override
    public final float getInterpolation(float input) {
        // Every type yields delegate.ease(input), narrowed to float.
        switch (this.type) {
            case 0:
                return (float) this.delegate.ease(input);
            default:
                return (float) this.delegate.ease(input);
        }
    }
}
