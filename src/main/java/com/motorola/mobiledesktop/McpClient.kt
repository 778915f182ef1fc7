/*
 * Keeps one MCP client session whose transport runs over two file descriptors opened on a content
 * URI. startSession first closes any previous session, opens a write and a read descriptor, and
 * wraps them as an okio sink and source for a stdio transport. It then connects a new McpClient2,
 * and all of this runs under a 30-second limit. callTool converts its parameters to JSON and sends
 * them through the current client, so startSession must have completed first.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.time.Duration
import kotlinx.coroutines.time.withTimeout
import kotlinx.serialization.json.JsonObject
import okio.buffer
import okio.sink
import okio.source

class McpClient(
    private val context: Context,
    private val serverUrl: Uri,
) {
    /**
     * Non-null only between a successful startSession and the next closeSession; callers can read
     * it but not replace it.
     */
    var client: McpClient2? = null
        private set
    private var inputFd: ParcelFileDescriptor? = null
    private var outputFd: ParcelFileDescriptor? = null

    suspend fun startSession() {
        // On expiry this throws; descriptors already opened stay assigned and are closed by the
        // next closeSession.
        withTimeout(timeout) {
            MotoDesktopLog.debug("MCPClient", "client startSession")
            // Closing first means a repeated startSession does not leave the previous descriptors
            // or transport open.
            closeSession()
            // McpProvider.openFile hands out the write end of the server's input pipe for "w" and
            // the read end of its output pipe for "r".
            inputFd = context.contentResolver.openFileDescriptor(serverUrl, "w")
            outputFd = context.contentResolver.openFileDescriptor(serverUrl, "r")
            // The AutoClose streams close their descriptor when the stream closes; closeSession
            // also closes the descriptors directly.
            val input = BufferedSourceWrapper(ParcelFileDescriptor.AutoCloseInputStream(outputFd!!).source())
            val output = ParcelFileDescriptor.AutoCloseOutputStream(inputFd!!).sink().buffer()

            val stdio = StdioClientTransport(input, output)
            client = McpClient2(Implementation("SC MCP client", "1.0.0"))
            client!!.connect(stdio)
        }
    }

    suspend fun closeSession() {
        MotoDesktopLog.debug("MCPClient", "client closeSession")
        inputFd?.close()
        outputFd?.close()
        client?.transport?.close()
        client = null
    }

    suspend fun callTool(name: String, params: Map<String, Any>): ToolResult {
        val mcpClient = client
        val result: ToolResult? =
            if (mcpClient == null) {
                null
            } else {
                val arguments = SerializationFactory.toJsonMap(params)
                // Metadata is always sent as an empty JSON object.
                val meta = SerializationFactory.toJsonMap(emptyMap<String, Any>())
                mcpClient.callTool(CallToolRequest(CallToolRequestParams(name, JsonObject(arguments), JsonObject(meta))))
            }
        // No session means no result; the cast fails just as it would for a missing result
        return result as ToolResult
    }

    companion object {
        /**
         * The limit covers the whole of startSession, including connect.
         */
        val timeout: Duration = Duration.ofSeconds(30)
    }
}
