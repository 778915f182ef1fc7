/*
 * Collects the flow through a PaneTransitionCollector that wraps the given ScreenShareConnection,
 * after keeping the receiver in a field.
 */
package com.motorola.mobiledesktop

class FlowCollectingCoroutine(
    private val flow: CollectableFlow
) {
    private var receiver: ScreenShareConnection? = null
    suspend fun run(receiver: ScreenShareConnection) {
        this.receiver = receiver
        this.flow.collect(
            PaneTransitionCollector(receiver, 0)
        )
    }
}
