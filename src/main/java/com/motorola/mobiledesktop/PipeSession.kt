package com.motorola.mobiledesktop

import android.os.ParcelFileDescriptor

/** State of a client's MCP pipe pair; a new session starts INVALID until its pipes are made. */
enum class PipeStatus {
    INVALID,
}

/**
 * One MCP client's pipe pairs as McpProvider hands them out: the client writes requests into
 * inputPipe[1] (the server reads inputPipe[0]) and reads answers from outputPipe[0] (the server
 * writes outputPipe[1]). Each pair is what ParcelFileDescriptor.createPipe() returns.
 */
class PipeSession(
    @JvmField var inputPipe: Array<ParcelFileDescriptor?>?,
    @JvmField var outputPipe: Array<ParcelFileDescriptor?>?,
    @JvmField var status: PipeStatus,
)
