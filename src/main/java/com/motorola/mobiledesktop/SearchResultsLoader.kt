package com.motorola.mobiledesktop

import com.motorola.luceneandroid.MainActivity
import com.motorola.luceneandroid.ViewState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * One search of the Lucene test screen as a suspend block (ActivityClickListener launches it in
 * the activity's lifecycle scope). The completion slot is the suspend-lambda form's; callers pass
 * null.
 */
internal class SearchResultsLoader(
    private val activity: MainActivity,
    private val query: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The searching view is shown before the empty-query check. An empty query
        // then switches to the empty view and returns with the adapter untouched.
        activity.updateViewState(ViewState.SEARCHING_VIEW)
        val searcher = LuceneFileSearcher.getInstance(activity)
        if (query.isEmpty()) {
            activity.updateViewState(ViewState.NO_FILE_FOUND_VIEW)
            return
        }
        val files = FileSearchContinuation(searcher, SearchScope.ALL, null, FileType2.ALL, query).invoke()
        // An empty result keeps the previous adapter items and shows the empty view. Otherwise the
        // items are replaced wholesale before switching to results.
        if (files.isEmpty()) {
            activity.updateViewState(ViewState.NO_FILE_FOUND_VIEW)
        } else {
            activity.searchAdapter.items.clear()
            activity.searchAdapter.items.addAll(files)
            activity.searchAdapter.notifyDataSetChanged()
            activity.updateViewState(ViewState.SHOW_FILE_VIEW)
        }
    }
}
