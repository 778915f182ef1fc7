/*
 * Indexes one file for search. It tries to build a parser, logging and continuing on failure, and
 * first records the file with empty content. With a parser, it reads blocks of up to the maximum
 * content length and indexes each one in the indexing context until the scope is cancelled or no
 * text remains.
 */
package com.motorola.mobiledesktop

import android.os.SystemClock
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class IndexFileJob(
    val searchContext: LuceneFileSearcher,
    val filePath: String,
    val startMillis: Long,
    val timeoutMs: Long,
    val sink: EventSink
) {
    /**
     * Parses the file and indexes its text block by block while the scope stays active.
     */
    suspend fun run(scope: CoroutineScope): Unit? {
        val appContext = searchContext.context
        var parser: ValueCursor? = null

        try {
            parser = PermissionHelper.createFileParser(appContext, filePath)
        } catch (t: Exception) {
            Log.w("FileParser", "Fail to create file parser for $filePath", t)
        }

        Log.d(
            "LuceneFileSearcher",
            "+++++indexFile createFileParser: $filePath, file len: ${
                File(filePath).length()
            }, time: ${SystemClock.uptimeMillis() - startMillis}ms"
        )

        // Index the entry with empty content before parsing
        LuceneFileSearcher.indexFileContent(searchContext, filePath, "", timeoutMs)

        // Without a parser, only the empty-content entry made above exists for this file, and the
        // call returns null.
        val parserCapture = parser ?: return null
        return parserCapture.use { cursor ->
            while (scope.isActive) {
                val block = cursor.readBlock(LuceneFileSearcher.MAX_CONTENT_LENGTH) ?: break
                if (block.isEmpty()) break
                // withContext suspends until the block job returns, so the blocks are indexed one
                // at a time and in file order.
                withContext(
                    IndexingContext,
                    IndexBlockJob(sink, searchContext, filePath, block, timeoutMs, null)
                )
            }
        }
    }
}
