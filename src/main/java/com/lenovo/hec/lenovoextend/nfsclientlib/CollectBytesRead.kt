package com.lenovo.hec.lenovoextend.nfsclientlib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Progress is a rounded percentage: 512 of 2048 bytes gives 25. A totalSize of 0 is treated as 1,
 * so the division never divides by zero.
 */
private suspend fun collectBytesRead(currentTask: FileSaveTask, fileChunkScope: CoroutineScope, bytesReadFlow: Flow<Long>, totalSize: Long) {
    var startTime = System.currentTimeMillis()

    // The flow never completes, so this call only ends when the collecting coroutine is cancelled.
    bytesReadFlow.collect(FlowCollector<Long> { bytesRead ->
        val progress = (bytesRead / totalSize.coerceAtLeast(1L).toDouble() * 100).roundToInt()
        val currentTime = System.currentTimeMillis()
        // Report at most once a second, or as soon as the whole file has been read.
        if (bytesRead >= totalSize || currentTime - startTime >= 1000) {
            startTime = currentTime
            // Launching returns at once, so listener work never holds up the next emitted count.
            fileChunkScope.launch {
                currentTask.listener?.onProgress(progress)
            }
        }
    })
}
