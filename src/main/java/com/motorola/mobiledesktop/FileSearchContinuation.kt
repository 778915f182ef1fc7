package com.motorola.mobiledesktop

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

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
        block = SearchAllLambda(source, filter, null, sort, query),
      )
    withContext(
      Dispatchers.Default,
      CollectItemsCoroutine(
        deferred,
        McpLaunchAction(sort, query, vm, source),
        null,
      ),
    ) as List<*>
  } else {
    withContext(
      Dispatchers.Default,
      ExecuteRequestLambda(source, filter, null, sort, query),
    ) as List<*>
  }
}
