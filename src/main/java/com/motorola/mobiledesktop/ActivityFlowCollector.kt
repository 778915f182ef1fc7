/*
 * Builds a callback flow of activity state from the tracker's source, moves it onto the main
 * dispatcher, binds it to the model, wraps it in DistinctFlow unless it is already a
 * StateHolderFlow, and collects it into a PaneTransitionCollector.
 */
package com.motorola.mobiledesktop

import android.app.Activity
import kotlinx.coroutines.Dispatchers

class ActivityFlowCollector(val model: ActivityStateTracker, val activity: Activity) {
    suspend fun run() {
        val searchFlow = PaneTransitionCollector(model, 2)
        val producerFlow = FlowOps.callbackFlowOf(ActivityStateProducer(model.source, activity, null))
        val mainFlow = FlowOps.runOn(producerFlow, Dispatchers.Main)
        val boundFlow: WrappedFlow = ModelBoundFlow(mainFlow, model, 2)
        val distinctFlow = if (boundFlow !is StateHolderFlow) DistinctFlow(boundFlow) else boundFlow
        distinctFlow.collect(searchFlow)
    }
}
