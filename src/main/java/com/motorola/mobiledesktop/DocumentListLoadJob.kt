package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Runs on the IO dispatcher. With extraction disabled, it only yields and loads nothing.
 * Extraction is the Lucene index, which works only where java.lang.ClassValue exists (every
 * LuceneFileSearcher entry point checks it); the local documents are the media store's, as the
 * auto indexer loads them (loadLocalFileItems).
 */
suspend fun DocumentListActivity.documentListLoadJob(): List<Document2> =
    withContext(Dispatchers.IO) {
        if (LuceneFileSearcher.isClassValueAvailable()) {
            @Suppress("UNCHECKED_CAST")
            ((FileSearcherAutoIndexer.sharedIndexer ?: FileSearcherAutoIndexer(applicationContext))
                .runIndexingOnIo() as List<Document2>)
        } else {
            yield()
            emptyList()
        }
    }
