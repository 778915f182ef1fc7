/*
 * Hands a view and then its descendants to a SequenceYielder, suspending after each handover. The
 * view itself goes first as nextValue with state 3. Then, if it is a ViewGroup with at least one
 * child, a ViewTreeIterator goes as nextIterator with state 2. Each step stores the continuation
 * in nextStep, so run only moves on when the receiver resumes it.
 */
package com.motorola.mobiledesktop

import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ChildViewsCollectingCoroutine(
    private val view: View
) {
    private var receiver: SequenceYielder? = null
    suspend fun run(receiver: SequenceYielder) {
        this.receiver = receiver
        // Hand out the view itself first.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            receiver.nextValue = view
            receiver.state = 3
            receiver.nextStep = continuation
            COROUTINE_SUSPENDED
        }
        if (view is ViewGroup) {
            val viewGroup = view
            // Then every view below it, unless the group has no children.
            val descendants = ViewTreeIterator(ChildViewIterator(viewGroup, 8))
            if (descendants.childIterator.hasNext()) {
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    receiver.nextIterator = descendants
                    receiver.state = 2
                    receiver.nextStep = continuation
                    COROUTINE_SUSPENDED
                }
            }
        }
    }
}
