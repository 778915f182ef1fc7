/*
 * Runs a file-content search for a query and tells the shared auto indexer that the search API is
 * in use. invoke records the call first. It returns an empty list unless LuceneFileSearcher
 * reports its class value available; otherwise it runs FileContentSearch on Dispatchers.IO.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchApiRecorder(
    private val searcher: BaseSearcher,
    private val query: String
) : suspend (CoroutineScope) -> List<Document2> {

    override suspend fun invoke(scope: CoroutineScope): List<Document2> {
        markSearchApiCalled()

        // Throws ClassCastException if searcher is any other BaseSearcher.
        val fileSearcher = searcher as LuceneFileSearcher
        return if (!LuceneFileSearcher.isClassValueAvailable()) {
            emptyList()
        } else {
            withContext(Dispatchers.IO, FileContentSearch(query, fileSearcher, null) as suspend CoroutineScope.() -> List<Document2>)
        }
    }

    private fun markSearchApiCalled() {
        // Does nothing without a shared indexer. The first call sets and saves the
        // FileSearcherSearchApiCalled flag. Every call raises indexRound; once it reaches 3 while
        // indexing, it is reset to 0 and the next index is rescheduled, so rounds 1 and 2 only
        // count.
        val d = FileSearcherAutoIndexer.sharedIndexer
        if (d != null) {
            if (!d.searchApiCalled) {
                d.searchApiCalled = true
                d.prefs.edit().apply {
                    putBoolean("FileSearcherSearchApiCalled", true)
                    apply()
                }
                if (d.indexing) {
                    d.scheduleNextIndex(-1L)
                }
            }
            d.indexRound++
            if (d.indexRound >= 3 && d.indexing) {
                d.indexRound = 0
                d.scheduleNextIndex(3_600_000L)
            }
        }
    }
}
