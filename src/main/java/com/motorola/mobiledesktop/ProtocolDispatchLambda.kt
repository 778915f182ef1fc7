/*
 * Wraps one of two suspend lambdas behind a single two-argument invoke, and picks the behaviour by
 * the kind that the chosen constructor sets.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 emits the transformed value to a flow collector; kind 1 converts a JSON-RPC request
 * and passes it with its context to a request handler.
 */
class ProtocolDispatchLambda private constructor(
    private val kind: Int,
    private val delegate: Any,
) {
    constructor(transform: suspend (Any?) -> Any?) : this(0, transform)

    constructor(handler: suspend (Request, DispatchCallScope) -> JsonRpcResult) : this(1, handler)

    suspend operator fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            0 -> {
                // The casts are unchecked, so a wrong argument type fails here with
                // ClassCastException.
                val flow = first as FlowCollector<Any?>
                val value = second
                flow.emit(
                    (delegate as suspend (Any?) -> Any?).invoke(value),
                )
            }
            else -> {
                val request = first as JsonRpcRequest
                val context = second as DispatchCallScope
                // Converts the request by encoding it to a JSON element with one serializer and
                // decoding that element with the Request serializer, so the two serialized shapes
                // must match or decoding throws.
                val bridgeRequest = SerializationFactory.json().decodeFromElement(
                    Request.Companion.serializer(),
                    SerializationFactory.json().encodeToElement(JsonRpcRequest.Companion.serializer(), request),
                )
                (delegate as suspend (Request, DispatchCallScope) -> JsonRpcResult)
                    .invoke(bridgeRequest, context)
            }
        }
}
