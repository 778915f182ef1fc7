/*
 * Animator update listener that copies each animated Float into the target ImageView's alpha; both
 * kind branches set alpha the same way.
 */
package com.motorola.mobiledesktop

import android.animation.ValueAnimator
import android.widget.ImageView

class AlphaUpdateListener(val target: ImageView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val v = animation.animatedValue as Float
                target.alpha = v
            }
            else -> {
                val v = animation.animatedValue as Float
                target.alpha = v
            }
        }
    }
}
