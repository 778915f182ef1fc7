/*
 * Adapts HandlerHolder's fetch into a suspend function of a scope; the scope is ignored.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class SuspendFetch(
    private val source: HandlerHolder<List<Document>>
) : suspend (CoroutineScope) -> List<Document> {
    override suspend fun invoke(scope: CoroutineScope): List<Document> {
        return source.fetch()
    }
}
