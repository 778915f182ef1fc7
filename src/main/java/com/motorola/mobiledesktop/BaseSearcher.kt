package com.motorola.mobiledesktop

import android.content.Context
import android.os.Build

/**
 * Parent of the file searchers (LuceneFileSearcher): holds the application context and the
 * index entry points each searcher implements. Logs under "BaseFileSearcher" when debugEnabled.
 */
abstract class BaseSearcher(@JvmField val context: Context) {
    companion object {
        /** Debug logging on every build but "user". */
        @JvmField
        val debugEnabled: Boolean = Build.TYPE != "user"
    }

    /** Adds the file at [query] (a path) to the index. */
    abstract suspend fun searchIndex(query: String): Any?

    /** Drops the index entry of the file at [query] (a path). */
    abstract suspend fun prepareIndex(query: String): Any?

    /** Re-indexes the file at [query] (a path): drops its old entry, then adds it. */
    abstract suspend fun searchFile(query: String): Any?
}
