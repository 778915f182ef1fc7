package com.motorola.mobiledesktop

import com.motorola.luceneandroid.MainActivity
import com.motorola.luceneandroid.ViewState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

internal class SearchResultsLoader(
    private val activity: MainActivity,
    private val query: String,
    completion: Continuation<*>?
) : LambdaWithArity(2, completion),
    Function2<Any?, Any?, Any?> {

    internal var label = 0

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        SearchResultsLoader(activity, query, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as SearchResultsLoader).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val resultValue: Any?
        when (label) {
            0 -> {
                // The searching view is shown before the empty-query check. An empty query
                // therefore returns with that view showing and the adapter untouched.
                activity.updateViewState(ViewState.SEARCHING_VIEW)
                val searcher = SearcherProvider.getInstance(activity)
                if (query.isEmpty()) {
                    return Unit
                }
                // Label is set before the call, so a resume after suspension enters branch 1 with
                // the file list as result.
                label = 1
                resultValue = ByteOps.runSuspending(
                    FileSearchContinuation(searcher as BaseSearcher, SearchScope.ALL, null, FileType2.ALL, query),
                    this
                )
                if (resultValue == suspended) {
                    return suspended
                }
            }
            1 -> {
                resultValue = result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val files = resultValue as List<*>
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
        return Unit
    }
}
