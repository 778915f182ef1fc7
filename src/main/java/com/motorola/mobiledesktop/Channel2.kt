package com.motorola.mobiledesktop

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stands in for the MCP Kotlin SDK's class Protocol (io.modelcontextprotocol.kotlin.sdk.shared.Protocol): one end of an
 * MCP JSON-RPC connection over an AbstractTransport. It answers incoming requests with the handler registered for
 * their method (run in its own scope, so a slow tool does not hold the read loop), hands notifications to their
 * handlers, and matches responses to the requests it sent (request suspends until the answer or the timeout).
 * McpServerSession (server side) and McpClient2 (client side) extend it and say which capabilities each method needs.
 */
abstract class Channel2(@JvmField val options: ChannelOptions?) {
    var transport: AbstractTransport? = null
        private set

    private val requestHandlers = ConcurrentHashMap<String, suspend (Any?, Any?) -> Any?>()
    private val notificationHandlers = ConcurrentHashMap<String, (Any?) -> Any?>()
    private val responseWaiters = ConcurrentHashMap<String, CompletableDeferred<JsonRpcResult>>()
    private val nextId = AtomicLong(0L)
    private val handlerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Registers the handler of an incoming request method; it receives the decoded request and a FeatureExecution. */
    fun registerRequestHandler(method: SubscribeMethod, handler: suspend (Any?, Any?) -> Any?) {
        checkRequestCapability(method)
        requestHandlers[method.value] = handler
    }

    /** Registers the handler of an incoming notification method; it receives the notification's params. */
    fun registerNotificationHandler(method: SubscribeMethod, handler: (Any?) -> Any?) {
        notificationHandlers[method.value] = handler
    }

    /** Throws when the other end does not support method (checked before a request goes out). */
    abstract fun checkClientCapability(method: SubscribeMethod)

    /** Throws when this end may not send the notification method. */
    abstract fun checkNotificationCapability(method: SubscribeMethod)

    /** Throws when this end may not answer the request method (checked when its handler is registered). */
    abstract fun checkRequestCapability(method: SubscribeMethod)

    /** Runs when the connection closes. */
    open fun shutdown() {}

    /** Attaches to transport and starts it. */
    open suspend fun connect(transport: AbstractTransport) {
        this.transport = transport
        transport.onClose { onTransportClosed() }
        transport.onError { e -> logger.warn(e) { "Transport error" } }
        transport.onMessage { message ->
            when (message) {
                is JsonRpcResponse -> onResponse(message.id, message.result, null)
                is JsonRpcError -> onResponse(message.id, null, message.error)
                is JsonRpcRequest -> onRequest(message)
                is JsonRpcNotification -> onNotification(message)
                else -> logger.warn { "Unknown message: $message" }
            }
        }
        transport.start()
    }

    /** Closes the transport (onClose then runs). */
    suspend fun close() {
        transport?.close()
    }

    private fun onTransportClosed() {
        val error = RpcException(-32000, "Connection closed")
        for (waiter in responseWaiters.values) {
            waiter.completeExceptionally(error)
        }
        responseWaiters.clear()
        transport = null
        handlerScope.cancel()
        shutdown()
    }

    private fun onResponse(id: RequestId, result: JsonRpcResult?, error: RpcError?) {
        val waiter = responseWaiters.remove(idKey(id))
        if (waiter == null) {
            logger.warn { "Response for unknown request id: $id" }
            return
        }
        if (error != null) {
            waiter.completeExceptionally(RpcException(error.code, error.message, error.data))
        } else {
            waiter.complete(result ?: EmptyResult())
        }
    }

    private fun onNotification(notification: JsonRpcNotification) {
        val handler = notificationHandlers[notification.method] ?: return
        try {
            handler(notification.params)
        } catch (e: Throwable) {
            logger.warn(e) { "Error handling notification ${notification.method}" }
        }
    }

    private fun onRequest(request: JsonRpcRequest) {
        val handler = requestHandlers[request.methodName]
        val transport = transport ?: return
        handlerScope.launch {
            val reply: SerializableTypeMarker =
                if (handler == null) {
                    JsonRpcError(request.requestId, RpcError(-32601, "Method not found: ${request.methodName}"))
                } else {
                    try {
                        val decoded = decodeRequest(request.methodName, request.params)
                        val result = handler(decoded, FeatureExecution(request.requestId, this@Channel2))
                        JsonRpcResponse(request.requestId, toResult(result))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: RpcException) {
                        JsonRpcError(request.requestId, RpcError(e.code, e.message ?: "Internal error"))
                    } catch (e: Throwable) {
                        logger.warn(e) { "Error handling request ${request.methodName}" }
                        JsonRpcError(request.requestId, RpcError(-32603, e.message ?: "Internal error"))
                    }
                }
            try {
                transport.send(reply)
            } catch (e: Throwable) {
                logger.warn(e) { "Can't send the response to ${request.methodName}" }
            }
        }
    }

    /**
     * Sends request and suspends until its result, cast to the result type the caller names (an RpcException for an
     * error answer).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : JsonRpcResult> request(request: Request): T {
        val transport = transport ?: throw IllegalStateException("Not connected")
        val method = request.method
        checkClientCapability(method)
        val id = RequestIdValue(nextId.incrementAndGet().toString())
        val waiter = CompletableDeferred<JsonRpcResult>()
        responseWaiters[idKey(id)] = waiter
        try {
            transport.send(JsonRpcRequest(id, method.value, encodeParams(request.params)))
            return withTimeout(options?.timeoutMillis ?: 60_000L) { waiter.await() } as T
        } finally {
            responseWaiters.remove(idKey(id))
        }
    }

    /** Sends a notification of method with params. */
    suspend fun notification(method: SubscribeMethod, params: JsonElement?) {
        val transport = transport ?: throw IllegalStateException("Not connected")
        checkNotificationCapability(method)
        transport.send(JsonRpcNotification(params, method.value))
    }

    private fun idKey(id: RequestId): String =
        when (id) {
            is RequestIdValue -> id.value
            else -> id.toString()
        }

    companion object {
        private val logger: KLogger = KotlinLogging.logger("Channel2")

        /** Builds the typed request the handlers of method expect from its JSON params. */
        @JvmStatic
        fun decodeRequest(method: String, params: JsonElement?): Any? {
            val obj = params as? JsonObject ?: JsonObject(emptyMap())
            return when (method) {
                RequestMethods.Initialize.value -> {
                    val caps = obj["capabilities"] as? JsonObject ?: JsonObject(emptyMap())
                    val info = obj["clientInfo"] as? JsonObject ?: JsonObject(emptyMap())
                    val roots = caps["roots"] as? JsonObject
                    var seen = 0
                    if (caps["sampling"] is JsonObject) seen = seen or 1
                    if (roots != null) seen = seen or 2
                    if (caps["elicitation"] is JsonObject) seen = seen or 4
                    if (caps["experimental"] is JsonObject) seen = seen or 8
                    val capabilities =
                        ClientCapabilities(
                            seen,
                            caps["sampling"] as? JsonObject,
                            roots?.let { ClientCapabilitiesRoots(1, (it["listChanged"] as? JsonPrimitive)?.booleanOrNull) },
                            caps["elicitation"] as? JsonObject,
                            caps["experimental"] as? JsonObject,
                        )
                    InitializeRequest(
                        InitializeRequestParams(
                            obj.string("protocolVersion") ?: "2025-06-18",
                            capabilities,
                            Implementation(info.string("name") ?: "", info.string("version") ?: ""),
                        ),
                    )
                }
                RequestMethods.ToolsCall.value ->
                    CallToolRequest(
                        CallToolRequestParams(
                            obj.string("name") ?: "",
                            obj["arguments"] as? JsonObject ?: JsonObject(emptyMap()),
                            obj["_meta"] as? JsonObject ?: JsonObject(emptyMap()),
                        ),
                    )
                RequestMethods.ResourcesRead.value ->
                    ReadResourceRequest(
                        1,
                        ReadResourceRequestParams(if (obj["_meta"] is JsonObject) 3 else 1, obj.string("uri") ?: "", obj["_meta"] as? JsonObject),
                        RequestMethods.ResourcesRead,
                    )
                RequestMethods.PromptsGet.value ->
                    GetPromptRequest(
                        1,
                        GetPromptParams(
                            obj.string("name") ?: "",
                            (obj["arguments"] as? JsonObject)?.mapValues { (it.value as? JsonPrimitive)?.contentOrNull ?: it.value.toString() },
                            obj["_meta"] as? JsonObject,
                        ),
                        RequestMethods.PromptsGet,
                    )
                else -> params
            }
        }

        private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

        /** Encodes the params of an outgoing request. */
        @JvmStatic
        fun encodeParams(params: RequestParams?): JsonElement? =
            when (params) {
                null -> null
                is CallToolRequestParams ->
                    JsonObject(
                        buildMap {
                            put("name", JsonPrimitive(params.name))
                            put("arguments", params.arguments ?: JsonObject(emptyMap()))
                            if (params.meta != null && params.meta.isNotEmpty()) put("_meta", params.meta)
                        },
                    )
                is InitializeRequestParams ->
                    JsonObject(
                        mapOf(
                            "protocolVersion" to JsonPrimitive(params.protocolVersion),
                            "capabilities" to clientCapabilitiesJson(params.capabilities),
                            "clientInfo" to
                                SerializationFactory.json().encodeToJsonElement(ImplementationSerializer.INSTANCE, params.clientInfo),
                        ),
                    )
                else -> JsonObject(emptyMap())
            }

        private fun clientCapabilitiesJson(caps: ClientCapabilities): JsonObject =
            JsonObject(
                buildMap {
                    caps.sampling?.let { put("sampling", it) }
                    caps.roots?.let { roots ->
                        put("roots", JsonObject(roots.listChanged?.let { mapOf("listChanged" to JsonPrimitive(it)) } ?: emptyMap()))
                    }
                    caps.elicitation?.let { put("elicitation", it) }
                    caps.experimental?.let { put("experimental", it) }
                },
            )

        /** Turns what a request handler returned into the result of the response. */
        @JvmStatic
        fun toResult(value: Any?): JsonRpcResult =
            when (value) {
                null, Unit -> EmptyResult()
                is JsonRpcResult -> value
                is ToolResult ->
                    CallToolResult(
                        value.content.map { item: Any ->
                            // Each content class (TextContent, ImageContent, ...) hands out its serializer.
                            SerializationFactory.json().encodeToJsonElement(serializer(item.javaClass), item)
                        },
                        value.isError,
                        value.structuredContent,
                    )
                else -> throw IllegalArgumentException("Unsupported result: $value")
            }
    }
}
