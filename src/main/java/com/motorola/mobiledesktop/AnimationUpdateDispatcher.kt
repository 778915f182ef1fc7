/*
 * Applies each frame of a ValueAnimator to one of several views or view holders, picked by an
 * integer type fixed at construction. On every update it casts the stored target and the animated
 * value to what that case expects, then writes the value as a background colour, a border
 * progress, a uniform scale or a horizontal translation.
 */
package com.motorola.mobiledesktop

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.motorola.leanbacklauncher.overlay.OverlayService
import com.motorola.mobiledesktop.smartshare.BorderAnimatorView

// The type selects which target the animated value is applied to.
class AnimationUpdateDispatcher : ValueAnimator.AnimatorUpdateListener {
    /**
     * Values 0 to 8 (but 3 and 4) each pick one cast of target; any other value does nothing. (Type 9,
     * appcompat's action-bar update listener inlined into ViewPropertyAnimatorCompat's, was a library copy.)
     */
    val type: Int
    /**
     * This is held as Any? so one class can serve every case. A target of the wrong class for the
     * type throws ClassCastException on the first frame.
     */
    val target: Any?

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.type) {
            // Cases 0, 7 and 8 need an Int animated value, such as an ARGB colour. Cases 1, 2, 5
            // and 6 need a Float.
            0 -> {
                val holder = this.target as FileItemViewHolder
                holder.binding.otherFileRelative
            .setBackgroundColor(animation.animatedValue as Int)
            }
            1 -> {
                val view = this.target as BorderAnimatorView
                view.animationProgress = animation.animatedValue as Float
                // Setting the progress does not redraw the view on its own, so invalidate asks for
                // a new draw that uses it.
                view.invalidate()
            }
            2 -> {
                val scale = animation.animatedValue as Float

                val v = this.target as View
                // Both axes take the same value, so 0.5 halves the view while keeping its
                // proportions.
                v.scaleX = scale
                v.scaleY = scale
            }
            5 -> {
                val translation = animation.animatedValue as Float
                (this.target as ConstraintLayout).translationX = translation
            }
            6 -> {
                (this.target as OverlayService).mContainer.translationX = animation.animatedValue as Float
            }
            7 -> {
                val holder = this.target as BindingHolder
                holder.binding.backgroundView
            .setBackgroundColor(animation.animatedValue as Int)
            }
            8 -> {
                val holder = this.target as GridViewHolder
                holder.binding.otherFileRelative
            .setBackgroundColor(animation.animatedValue as Int)
            }
        }
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }
}
