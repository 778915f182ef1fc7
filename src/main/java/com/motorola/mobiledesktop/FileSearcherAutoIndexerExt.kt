/*
 * Runs LocalFileItemsLoader as a coroutine block on Dispatchers.IO and hands its result back to
 * the suspending caller.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileSearcherAutoIndexer.runIndexingOnIo(): Any? {
    return withContext(Dispatchers.IO, LocalFileItemsLoader(this, null) as suspend CoroutineScope.() -> Any?)
}
