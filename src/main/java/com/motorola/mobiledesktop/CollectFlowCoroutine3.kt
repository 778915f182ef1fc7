package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectFlowCoroutine3(
    source: FlowSource,
    collector: Flow2,
) {
    // Passing the receiver ties collection to the caller's scope.
    source.collectInto(this, collector)
}
