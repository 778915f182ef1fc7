/*
 * Packs four request handlers into one suspend lambda, where kind picks the branch and label
 * supplies the receiver. Kinds 0 to 2 cast label to McpServer and handle tool calls, prompt
 * lookups and resource reads. Any other kind casts label to McpServerSession and answers an
 * initialize request. A missing prompt or resource is logged and thrown as
 * IllegalArgumentException. The second argument is never read.
 */
package com.motorola.mobiledesktop

class SuspendDispatchLambda(
    val label: Any,
    val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(request: Any?, featureExecution: Any?): Any? {
        return when (kind) {
            0 -> (label as McpServer).callTool(request as CallToolRequest)
            1 -> {
                val server = label as McpServer
                val params = (request as GetPromptRequest).params
                serverLogger.debug { "Getting prompt: ${params.name}" }
                if (server.prompts.get(params.name) == null) {
                    serverLogger.error { "Prompt not found: ${params.name}" }
                    throw IllegalArgumentException("Prompt not found: " + params.name)
                }
                // A registered prompt never has the type expected here, so the cast always fails.
                throw ClassCastException()
            }
            2 -> {
                val server = label as McpServer
                val params = (request as ReadResourceRequest).params
                serverLogger.debug { "Reading resource: ${params.uri}" }
                val resource = server.resources.get(params.uri)
                if (resource == null) {
                    serverLogger.error { "Resource not found: ${params.uri}" }
                    throw IllegalArgumentException("Resource not found: " + params.uri)
                }
                // The handler receives the whole request, not just its params.
                resource.readHandler(request)
            }
            else -> {
                val session = label as McpServerSession
                sessionLogger.debug { "Handling initialize request" }
                val params = (request as InitializeRequest).params
                // Capabilities are stored before the version check, so they are kept even when the
                // client's protocol version is unsupported.
                session.clientCapabilities = params.capabilities
                var protocolVersion = params.protocolVersion
                // Unsupported versions fall back to the latest known protocol version.
                if (!SUPPORTED_PROTOCOL_VERSIONS.contains(protocolVersion)) {
                    sessionLogger.warn { "Unsupported protocol version: $protocolVersion" }
                    protocolVersion = "2025-06-18"
                }
                InitializeResult(protocolVersion, session.serverCapabilities, session.name, session.description)
            }
        }
    }
}
