/*
 * Forwards the stored action key and value to the host's dispatcher when the instance is invoked.
 */
package com.motorola.mobiledesktop

class PerformActionCoroutine(
    val toolRequest: ActionHost,
    val request: ActionKey,
    val request3: Any?,
) {
    suspend operator fun invoke() {
        val action = request
        val value = request3
        val dispatcher = toolRequest.dispatcher
        dispatcher.perform(action, value)
    }
}
