/*
 * Dispatches an RpcCaller event for the request id, then sends the request to the device,
 * returning null when there is none.
 */
package com.motorola.mobiledesktop

internal suspend fun RpcClient.actionDispatchCoroutine(
    jsonRpcRequest: JsonRpcRequest,
    requestId: RequestIdValue
): Unit? {
    EventCenter.dispatchByEvent(RpcCaller(requestId, 26))
    val device = this.device ?: return null
    device.sendRequest(jsonRpcRequest, null)

    return Unit
}
