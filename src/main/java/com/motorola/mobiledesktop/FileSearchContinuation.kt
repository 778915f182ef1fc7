package com.motorola.mobiledesktop

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * One file search as a suspend block (FileSearchManager starts it with its result callback as
 * completion): runs searchFiles in its own coroutine scope and returns the found files. The
 * completion slot is the suspend-lambda form's; callers pass null.
 */
class FileSearchContinuation(
  private val source: BaseSearcher,
  private val scope: SearchScope,
  completion: Continuation<*>?,
  private val fileType: FileType2,
  private val query: String,
) : suspend () -> List<*> {

  override suspend fun invoke(): List<*> =
    coroutineScope { searchFiles(this, query, scope, fileType, source) }
}

internal suspend fun searchFiles(
  vm: CoroutineScope,
  rawQuery: String,
  filter: SearchScope,
  sort: FileType2,
  source: BaseSearcher,
): List<*> {
  // Searching uses the trimmed query. The raw string only appears in the log.
  val query = rawQuery.trim()
  if (BaseSearcher.debugEnabled) {
    Log.d("BaseFileSearcher", "searchFiles category: $filter, filterType: $sort, " +
        "queryStr: $rawQuery, queryStrTrim: $query")
  }
  // ALL runs the search-all job concurrently and collects its results on Default. Other scopes run
  // a single request on Default.
  return if (filter == SearchScope.ALL) {
    val deferred =
      vm.async(
        block = ExecuteRequestLambda(source, filter, null, sort, query),
      )
    withContext(
      Dispatchers.Default,
      CollectItemsCoroutine(
        deferred,
        McpLaunchAction(sort, query, vm, source),
        null,
      ),
    )
  } else {
    withContext(
      Dispatchers.Default,
      ExecuteRequestLambda(source, filter, null, sort, query),
    ) as List<*>
  }
}
