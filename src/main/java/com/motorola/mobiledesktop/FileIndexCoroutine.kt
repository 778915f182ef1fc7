/*
 * Indexes one file under a 30-second limit through IndexFileJob, which sets contentFound when it
 * finds usable content. Only a missing path or a non-regular file returns false; a timeout or
 * empty content is logged and still returns true.
 */
package com.motorola.mobiledesktop

import android.os.SystemClock
import android.util.Log
import java.io.File
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class FileIndexCoroutine(
    private val filePath: String,
    private val searcher: LuceneFileSearcher,
) {

    suspend operator fun invoke(): Boolean {
        val start = SystemClock.uptimeMillis()

        val file = File(filePath)
        if (!file.exists() || !file.isFile) {
            Log.w("LuceneFileSearcher", "indexFile file not exists or not a file: " + filePath)
            return false
        }

        val lastModified = file.lastModified()
        val contentFound = IntCounterResult()
        try {
            // The timeout is caught here, so the calling coroutine keeps running and the end log
            // is still written.
            withTimeout(
                30000L,
                IndexFileJob(searcher, filePath, start, lastModified, contentFound)
            )
        } catch (e: TimeoutCancellationException) {
            Log.w(
                "LuceneFileSearcher",
                ("-----indexFile TimeoutCancellationException: " + filePath + ", timeout: 30000 ms")
            )
        }

        if (!contentFound.value) {
            Log.w(
                "LuceneFileSearcher",
                "indexFile file without valid content: " + filePath + ", time: " + (SystemClock.uptimeMillis() - start) + "ms"
            )
        }

        Log.d(
            "LuceneFileSearcher",
            "-----indexFile end: " + filePath + ", time: " + (SystemClock.uptimeMillis() - start) + "ms"
        )

        return true
    }
}
