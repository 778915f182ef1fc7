package com.motorola.mobiledesktop

/**
 * Stands in for the MCP Kotlin SDK's resource read handler type (suspend (ReadResourceRequest) -> ReadResourceResult,
 * RegisteredResource.readHandler): reads the resource a resources/read request names.
 */
fun interface ReadHandler {
    suspend operator fun invoke(request: ReadResourceRequest): ReadResourceResult
}
