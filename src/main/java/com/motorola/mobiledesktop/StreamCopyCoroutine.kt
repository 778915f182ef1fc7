package com.motorola.mobiledesktop

// Moves each received chunk into the read buffer and processes it; failures go to the error callback.
object StreamCopyCoroutine
{
    suspend fun run(transport: yu8)
    {
        try {
            for (chunk in transport.m) {
                transport.g.b.write(chunk, 0, chunk.size)
                // Each chunk is processed right after it is written, before the next one is taken.
                yu8.g(transport)
            }
        } catch (e: Throwable) {
            // Any failure, including cancellation, ends the copy and goes to this callback.
            transport.b(e)
        }
    }
}
