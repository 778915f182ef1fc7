/*
 * Implements one FlowCollector whose emit does one of three things, chosen by branch. Branch 0
 * forwards each value to the owner's channel. Branch 1 stores the value and throws to stop
 * collection. Any other branch treats the value as a FoldingFeature, stores it on the presenter's
 * SlidingPaneLayout and animates the resulting relayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.motorola.mobiledesktop

import kotlinx.coroutines.flow.internal.NULL
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import kotlinx.coroutines.flow.FlowCollector

internal class PaneTransitionCollector(
    val owner: Any,
    private val branch: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                // A null value is sent as a marker object
                (owner as SendCoroutine).channel.send(value ?: NULL)
            }

            1 -> {
                (owner as JobHolder).value = value
                // The exception carries this collector and ends the collect call after storing the
                // value.
                throw CollectAbortedException(this)
            }

            else -> {
                // A null value is stored as is and clears the layout's folding feature; with no
                // listener, the value is dropped.
                val foldingFeature = value as FoldingFeature?
                val layout = owner as FoldingObserver
                val presenter = layout.listener
                if (presenter != null) {
                    val slidingPaneLayout = presenter.layout as SlidingPaneLayout
                    slidingPaneLayout.mFoldingFeature = foldingFeature
                    val transition = ChangeBounds()
                    // A 300 ms ChangeBounds with an easing curve; beginDelayedTransition must run
                    // before requestLayout so the relayout's bound changes are animated.
                    transition.setDuration(300L)
                    transition.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.0f, 0.0f, 1.0f))
                    TransitionManager.beginDelayedTransition(slidingPaneLayout, transition)
                    slidingPaneLayout.requestLayout()
                }
            }
        }
    }
}
