package com.motorola.mobiledesktop

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Stands in for the MCP Kotlin SDK's class Client (io.modelcontextprotocol.kotlin.sdk.client.Client): the client end
 * of an MCP connection. connect attaches it to a transport and runs the initialize handshake (initialize request,
 * then the notifications/initialized notification); serverInfo and serverCapabilities hold what the server answered.
 * callTool sends a tools/call and reads the content items back into a ToolResult.
 */
class McpClient2 @JvmOverloads constructor(
    @JvmField val clientInfo: Implementation,
    options: ChannelOptions = ChannelOptions(ClientCapabilities()),
) : Channel2(options) {
    var serverInfo: Implementation? = null
        private set
    var serverCapabilities: ServerCapabilities? = null
        private set
    var serverInstructions: String? = null
        private set

    override suspend fun connect(transport: AbstractTransport) {
        super.connect(transport)
        try {
            val capabilities = options?.capabilities as? ClientCapabilities ?: ClientCapabilities()
            val result = request<JsonRpcResult>(InitializeRequest(InitializeRequestParams(LATEST_PROTOCOL_VERSION, capabilities, clientInfo)))
            if (result !is InitializeResult) {
                throw IllegalStateException("Server sent invalid initialize result: $result")
            }
            if (result.protocolVersion !in SUPPORTED_PROTOCOL_VERSIONS) {
                throw IllegalStateException("Server's protocol version is not supported: ${result.protocolVersion}")
            }
            serverInfo = result.serverInfo
            serverCapabilities = result.capabilities
            serverInstructions = result.instructions
            notification(RequestMethods.NotificationsInitialized, null)
        } catch (e: Throwable) {
            close()
            throw e
        }
    }

    /** Calls a tool; an error answer of the server throws RpcException. */
    suspend fun callTool(request: CallToolRequest): ToolResult {
        val result = request<JsonRpcResult>(request)
        if (result !is CallToolResult) {
            throw IllegalStateException("Server sent invalid tool call result: $result")
        }
        val content =
            result.content.map { item ->
                val obj = item as? JsonObject
                val text = (obj?.get("text") as? JsonPrimitive)?.contentOrNull
                TextContent(text ?: item.toString())
            }
        return ToolResult(content, result.isError, result.structuredContent)
    }

    override fun checkClientCapability(method: SubscribeMethod) {
        val caps = serverCapabilities ?: return
        when (method) {
            RequestMethods.LoggingSetLevel ->
                check(caps.logging != null) { "Server does not support logging (required for ${method.value})" }
            RequestMethods.PromptsGet, RequestMethods.PromptsList ->
                check(caps.prompts != null) { "Server does not support prompts (required for ${method.value})" }
            RequestMethods.ResourcesList, RequestMethods.ResourcesTemplatesList, RequestMethods.ResourcesRead,
            RequestMethods.ResourcesSubscribe, RequestMethods.ResourcesUnsubscribe,
            -> check(caps.resources != null) { "Server does not support resources (required for ${method.value})" }
            RequestMethods.ToolsCall, RequestMethods.ToolsList ->
                check(caps.tools != null) { "Server does not support tools (required for ${method.value})" }
            else -> {}
        }
    }

    override fun checkNotificationCapability(method: SubscribeMethod) {
        if (method == RequestMethods.NotificationsRootsListChanged) {
            val caps = options?.capabilities as? ClientCapabilities
            check(caps?.roots?.listChanged == true) {
                "Client does not support roots list changed notifications (required for ${method.value})"
            }
        }
    }

    override fun checkRequestCapability(method: SubscribeMethod) {
        val caps = options?.capabilities as? ClientCapabilities
        when (method) {
            RequestMethods.SamplingCreateMessage ->
                check(caps?.sampling != null) { "Client does not support sampling capability (required for ${method.value})" }
            RequestMethods.RootsList ->
                check(caps?.roots != null) { "Client does not support roots capability (required for ${method.value})" }
            else -> {}
        }
    }
}
