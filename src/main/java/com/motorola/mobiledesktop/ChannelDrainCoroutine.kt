/*
 * Tears down one pending request on a Channel2 after a failure: drain removes requestId from the
 * channel's incoming and outgoing request lists, sends the peer a message built from requestId and
 * the cause's message ("Unknown" when null), then completes requestResult with a ResultFailure.
 */
package com.motorola.mobiledesktop

class ChannelDrainCoroutine(
    val channel: Channel2,
    val requestId: RequestIdValue,
    val peer: BaseGattDevice,
    val requestResult: ResultSender
) {

    private fun cancelIncomingQueue() {
        // Retries until the removal is applied atomically.
        while (true) {
            val queue = channel.incomingRequests
            val after = (queue as ListNode).remove(requestId)
            if (Channel2.incomingRequestsUpdater.compareAndSet(channel, queue, after)) {
                break
            }
        }
    }

    private suspend fun cancelRequest(cause: Throwable) {
        while (true) {
            // Same compare-and-set retry as the incoming list; the peer is told only after this
            // removal has been applied.
            val queue = channel.outgoingRequests
            val after = (queue as ListNode).remove(requestId)
            if (Channel2.outgoingRequestsUpdater.compareAndSet(channel, queue, after)) {
                break
            }
        }
        peer.sendRequest(NameUtils.toMessage(yg1(bh1(requestId, cause.message ?: "Unknown"))), null)
    }

    suspend fun drain(cause: Throwable) {
        cancelIncomingQueue()
        cancelRequest(cause)
        requestResult.complete(ResultFailure(cause, false))
    }
}
