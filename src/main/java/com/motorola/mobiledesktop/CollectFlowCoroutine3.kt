/*
 * Hands the receiver scope and the collector to the source, which runs the collection.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.collectFlowCoroutine3(
    source: FlowSource,
    collector: FlowCollector<Any?>,
) {
    source.collectInto(this, collector)
}
