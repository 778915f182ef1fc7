package com.motorola.mobiledesktop;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that does nothing.
 */
public final class NoOpAnimatorListener extends AnimatorListenerAdapter {
}
