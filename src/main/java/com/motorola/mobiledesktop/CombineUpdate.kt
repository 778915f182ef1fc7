package com.motorola.mobiledesktop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * One source's update in [ObjectHolder.combineFlows]: when [first] (which 0) or [second] (which 1)
 * emits, the combiner gets the new value in that source's place and the other source's current
 * value, and the mediator takes the result.
 */
class CombineUpdate(
    private val mediator: MediatorLiveData<Any?>,
    private val combiner: (Any?, Any?) -> Any?,
    private val first: LiveData<Any?>,
    private val second: LiveData<Any?>,
    private val which: Int
) : (Any?) -> Unit {
    override fun invoke(changed: Any?) {
        mediator.value = if (which == 0) combiner(changed, second.value) else combiner(first.value, changed)
    }
}
