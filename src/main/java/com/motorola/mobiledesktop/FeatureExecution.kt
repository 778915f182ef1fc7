package com.motorola.mobiledesktop

/**
 * Stands in for the MCP Kotlin SDK's class RequestHandlerExtra (io.modelcontextprotocol.kotlin.sdk.shared.RequestHandlerExtra):
 * the extra argument a request handler receives next to the request. Here it carries the id of the request being
 * answered and the protocol end (Channel2) that received it.
 */
class FeatureExecution(
    @JvmField val requestId: RequestId?,
    @JvmField val channel: Channel2,
)
