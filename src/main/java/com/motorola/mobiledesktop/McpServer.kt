package com.motorola.mobiledesktop

import android.content.Context
import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Logger of the server (the SDK's Server.kt logger). */
@JvmField
val serverLogger: KLogger = KotlinLogging.logger("McpServer")

/** Logger of a server session (the SDK's ServerSession.kt logger). */
@JvmField
val sessionLogger: KLogger = KotlinLogging.logger("McpServerSession")

/**
 * Stands in for the MCP Kotlin SDK's class Server (io.modelcontextprotocol.kotlin.sdk.server.Server) as the app's
 * SmartConnect MCP server uses it: McpProvider starts one McpServerSession per stdio pipe pair (startServer, which
 * returns when that session closes), tells every session that the resource list changed, and shuts all down.
 * Each session answers initialize (McpServerSession), tools/list with the tools of res/raw/mcp_tools.json,
 * tools/call through McpToolManager, prompts/get from the registered prompts, and resources/list and resources/read from
 * the registered resources.
 */
class McpServer @JvmOverloads constructor(
    @JvmField val context: Context? = null,
) {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Open stdio sessions by the id McpProvider gave them. */
    @JvmField
    val stdioServers: MutableMap<String, McpServerSession> = ConcurrentHashMap()

    /** Registered prompts by name. */
    @JvmField
    val prompts: MutableMap<String, Any> = ConcurrentHashMap()

    /** Registered resources by uri. */
    @JvmField
    val resources: MutableMap<String, RegisteredResource> = ConcurrentHashMap()

    @JvmField
    val serverInfo = Implementation("SC MCP server", "1.0.0")

    private val capabilities =
        ServerCapabilities(
            tools = JsonObject(mapOf("listChanged" to JsonPrimitive(true))),
            resources = JsonObject(mapOf("subscribe" to JsonPrimitive(false), "listChanged" to JsonPrimitive(true))),
            prompts = JsonObject(mapOf("listChanged" to JsonPrimitive(false))),
        )

    /**
     * Serves one client over transport; returns when the session closes. The session's close drops it from
     * stdioServers and hands serverId to callback.
     */
    suspend fun startServer(transport: AbstractTransport, serverId: String, callback: DeviceUpdateAction) {
        val closed = CompletableDeferred<Unit>()
        val session = McpServerSession(serverInfo, ChannelOptions(capabilities), null)
        session.registerRequestHandler(RequestMethods.ToolsList) { _, _ -> listTools() }
        session.registerRequestHandler(RequestMethods.ToolsCall, SuspendDispatchLambda(this, 0))
        session.registerRequestHandler(RequestMethods.PromptsGet, SuspendDispatchLambda(this, 1))
        session.registerRequestHandler(RequestMethods.ResourcesList) { _, _ -> ListResourcesResult(ArrayList(resources.values.map { it.resource })) }
        session.registerRequestHandler(RequestMethods.ResourcesRead, SuspendDispatchLambda(this, 2))
        val previous = session.onClose
        session.onClose = {
            previous.invoke()
            MotoDesktopLog.debug("MCPServer", "Stdio server closed")
            closed.complete(Unit)
            stdioServers.remove(serverId)
            callback.invoke(serverId)
            Unit
        }
        stdioServers[serverId] = session
        session.connect(transport)
        closed.await()
    }

    /** Runs a tools/call through McpToolManager (60 s limit; a timeout gives an error result). */
    suspend fun callTool(request: CallToolRequest): ToolResult {
        serverLogger.debug { "Executing tool ${request.params.name}" }
        val manager = McpToolManager.instance ?: McpToolManager()
        return McpToolManager.executeWithTimeout(manager, request)
    }

    /** The tools of res/raw/mcp_tools.json (a JSON array of tool definitions) as a tools/list result. */
    fun listTools(): JsonRpcResult {
        val text = McpToolManager.readToolsJson(context)
        val tools =
            try {
                if (text.isBlank()) JsonArray(emptyList()) else Json.parseToJsonElement(text) as JsonArray
            } catch (e: Exception) {
                serverLogger.error(e) { "Invalid tool list" }
                JsonArray(emptyList())
            }
        return SerializationFactory.json().decodeFromJsonElement(
            ListToolsResult.Companion.serializer(),
            JsonObject(mapOf("tools" to tools)),
        ) as JsonRpcResult
    }

    /** Tells every open session that the resource list changed. */
    suspend fun sendResourceListChanged() {
        for ((id, session) in stdioServers) {
            try {
                session.notification(RequestMethods.NotificationsResourcesListChanged, null)
            } catch (e: Exception) {
                serverLogger.warn(e) { "Can't notify session $id" }
            }
        }
    }

    /** Closes every session and stops the server's scope. */
    suspend fun shutdown() {
        for (session in stdioServers.values.toList()) {
            runCatching { session.close() }
        }
        stdioServers.clear()
        scope.cancel()
    }
}
