package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Collects a search-all run: the media store results of [source], merged with the content
 * search that [provider] starts (it starts none for some file types or an empty query). The
 * completion slot is the suspend-lambda form's; callers pass null.
 */
class CollectItemsCoroutine(
    private val source: Deferred<*>,
    private val provider: McpLaunchAction,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> List<Any?> {

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        // A set drops duplicates by equality; local documents keep their order first, then extras
        // not already present.
        val merged = (source.await() as List<*>).toMutableSet<Any?>()
        val extra = (provider.invoke() as Deferred<*>?)?.await() as List<*>? ?: emptyList<Any?>()
        merged.addAll(extra)
        return merged.toList()
    }
}
