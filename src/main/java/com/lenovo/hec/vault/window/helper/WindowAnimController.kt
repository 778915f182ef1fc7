/*
 * Moves a floating window's position from a start point to an end point over 300 ms with an
 * overshoot, then runs a completion callback. `init` must run once before any move. It puts the
 * single `ValueAnimator` into the `AnimatorSet` and adds the update listener, which writes
 * interpolated x/y into the shared `layoutParams` and pushes them through the window controller.
 * `animateToPosition` cancels any running move and stores the new endpoints and callback in fields
 * that the listener reads, then restarts the set. `onDestroy` detaches both listeners.
 */
package com.lenovo.hec.vault.window.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.WindowManager
import android.view.animation.OvershootInterpolator

import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.window.IWindow
import com.lenovo.hec.vault.window.IWindowController

private const val TENSION_ANIM = 0.8f

class WindowAnimController {
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private var animatorSet = AnimatorSet()
    private var startX = 0
    private var startY = 0
    private var endX = 0
    private var endY = 0
    private var animEndCallback: Runnable? = null

    fun init(windowController: IWindowController, panel: IWindow, layoutParams: WindowManager.LayoutParams) {
        val animList = mutableListOf<Animator>()
        animator.interpolator = OvershootInterpolator(TENSION_ANIM)
        animator.duration = 300
        animator.addUpdateListener {
            // The overshoot interpolator briefly returns fractions above 1, so the window passes
            // `endX` before settling. For example, with startX 0, endX 100 and fraction 1.05, newX
            // is 105.
            val newX = (startX + ((endX - startX) * (it.animatedValue as Float))).toInt()
            val newY = (startY + ((endY - startY) * (it.animatedValue as Float))).toInt()
            // Rounding often leaves the position unchanged between frames, and this check skips
            // the window update in that case.
            if (newX != layoutParams.x || newY != layoutParams.y) {
                layoutParams.x = newX
                layoutParams.y = newY
                windowController.updateLayoutParams(panel, layoutParams)
            }
        }
        animList.add(animator)
        animatorSet.playSequentially(animList)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEndCallback?.run()
            }

            // The callback is cleared before it runs. `Animator.cancel` reports cancel and then
            // end, so `onAnimationEnd` finds null and the callback runs only once.
            override fun onAnimationCancel(animation: Animator) {
                val callback = animEndCallback
                animEndCallback = null
                callback?.run()
            }
        })
    }

    fun cancelAnim() {
        animatorSet.cancel()
    }

    fun onDestroy() {
        animatorSet.removeAllListeners()
        animator.removeAllUpdateListeners()
    }

    fun animateToPosition(startX: Int, endX: Int, startY: Int, endY: Int, animEndCallback: Runnable) {
        FSLog.d(
            TAG,
            "animateToPosition, startX: $startX  endX: $endX, startY: $startY  endY: $endY"
        )
        // Cancelling before the fields are overwritten means a move still in progress reports its
        // own callback, not the new one.
        animatorSet.cancel()
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
        this.animEndCallback = animEndCallback
        animatorSet.start()
    }

    companion object {
        private const val TAG = "WindowAnimController"
    }
}
