/*
 * Starts the activity's document-list load and the searcher's indexed-document load concurrently
 * in the given scope, then passes both deferred results to documentListRefreshCoroutine on the
 * Default dispatcher and returns its result.
 */
package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun loadDocuments(
  cs: CoroutineScope,
  activity: DocumentListActivity,
): Any? {
  val job1 = cs.async { activity.documentListLoadJob() }
  val instance = LuceneFileSearcher.getInstance(activity)
  val job2 = cs.async { instance.loadIndexedDocuments() }
  return withContext(Dispatchers.Default) {
    documentListRefreshCoroutine(activity, job1, job2)
  }
}
