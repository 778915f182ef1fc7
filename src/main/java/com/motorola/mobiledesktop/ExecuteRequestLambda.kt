/*
 * Wraps one search as a suspend function of a coroutine scope: it switches to the IO dispatcher
 * and awaits a MediaVolumeLoader built from the searcher, request, file type and query. The
 * completion argument is accepted but never stored.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExecuteRequestLambda(
    private val source: BaseSearcher,
    private val request: SearchScope,
    completion: Continuation<*>?,
    private val fileType: FileType2,
    private val query: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        BaseSearcher.debugEnabled
        // Runs the media store query (MediaVolumeLoader) on the IO dispatcher and returns its
        // result.
        return withContext(Dispatchers.IO, MediaVolumeLoader(source, request, null, fileType, query) as suspend CoroutineScope.() -> Any?)
    }

}
