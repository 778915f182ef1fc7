package com.motorola.mobiledesktop

import kotlinx.coroutines.channels.Channel

/**
 * Stands in for the MCP Kotlin SDK's StdioClientTransport internal stream types: which stream a read loop serves
 * (the peer's output or its error stream), and the events a read loop reports when its stream ends or fails.
 */
enum class StreamKind {
    STDOUT,
    STDERR,
}

/** An event a stdio read loop reports (StdioClientTransport.readStream). */
sealed interface StreamEvent

/** The stream reached its end. */
class EndOfStreamEvent(@JvmField val stream: StreamKind) : StreamEvent

/** Reading the stream failed. */
class StreamErrorEvent(@JvmField val stream: StreamKind, @JvmField val cause: Throwable) : StreamEvent

typealias StreamEventChannel = Channel<StreamEvent>
