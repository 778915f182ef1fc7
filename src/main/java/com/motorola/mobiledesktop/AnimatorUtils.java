/*
 * Thin helpers over Android animators: seeking only works when the animator is an AnimatorSet,
 * while reading the total duration works on any Animator.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorUtils {
    public static void setPlayTime(Animator animator, long j) {
        ((AnimatorSet) animator).setCurrentPlayTime(j);
    }

    public static long getDuration(Animator animator) {
        return animator.getTotalDuration();
    }
}
