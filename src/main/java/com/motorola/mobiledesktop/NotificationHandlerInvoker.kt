/*
 * Passes a JSON-RPC notification to a handler as a ProtocolMessage2, run as a two-argument suspend
 * lambda. create copies the handler into a new instance and stores the notification there, and
 * invoke runs that instance at once.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation

class NotificationHandlerInvoker(
    continuation: Continuation<*>?,
    val handler: Function1<Any?, Any?>
) : LambdaWithArity(2, continuation),
    Function2<Any?, Any?, Any?> {
    var notification: Any? = null

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val invoker = NotificationHandlerInvoker(continuation, handler)
        invoker.notification = value
        return invoker
    }

    /**
     * The body never returns the suspension marker, so the result of invokeSuspend is dropped and
     * Unit is returned.
     */
    override fun invoke(notification: Any?, continuation: Any?): Any? {
        val invoker = create(notification as JsonRpcNotification, continuation as Continuation<*>) as NotificationHandlerInvoker
        val unit = Unit
        invoker.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        val jsonRpcNotification = this.notification as JsonRpcNotification
        ResultChecks.throwOnFailure(result)
        // Re-encode the raw notification and decode it as the handler's message type.
        val decoder = SerializationFactory.json()
        val encoder = SerializationFactory.json()
        // The notification is encoded to a JsonElement with its own serializer and then read back
        // with the ProtocolMessage2 serializer. A shape that ProtocolMessage2 cannot read throws
        // before the handler runs.
        val element = encoder.toJsonElement(JsonRpcNotification.Companion.serializer(), jsonRpcNotification)
        val message = decoder.fromJsonElement(ProtocolMessage2.Companion.serializer(), element) as ProtocolMessage2
        handler.invoke(message)
        return Unit
    }
}
