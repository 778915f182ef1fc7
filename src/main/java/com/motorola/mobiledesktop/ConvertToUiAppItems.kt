/*
 * Drops apps that are disabled for their user or flagged as excluded packages, then splits the
 * rest by whether their modes contain categoryId. Each group is converted to UI items and sorted,
 * and the combined list is published to the holder's channel.
 */
package com.motorola.mobiledesktop

import android.util.Log
import kotlinx.coroutines.withContext

internal class ConvertToUiAppItems(private val inputList: List<AppEntity>,
                                   private val repository: AppItemRepository,
                                   private val categoryId: Int
) {
    suspend operator fun invoke(scope: ContextHolder) {
        val sorted = inputList
            .sortedWith(SwitchComparator(26))
            .filter { app->
                repository.appListManager.isAppEnabled(app.userId, app.packageName) &&
                !repository.appListManager.isMotorolaPackage(app.packageName) }

        Log.i(repository.tag, "convertToUIAppItemLiveData")

        val inMode  = ArrayList<AppEntity>()
        val others = ArrayList<AppEntity>()

        // An app whose modes include categoryId goes only into inMode; all other apps go into
        // others.
        sorted.forEach { e ->
            if (categoryId in e.modes) inMode.add(e) else others.add(e)
        }
        val qualifiedApps = inMode.map { repository.toUiAppItem(it) }
        val disqualifiedApps = others.map { repository.toUiAppItem(it) }
        val sortedOthers = disqualifiedApps
            .sortedWith(SwitchComparator(25))
        val sortedFiltered = qualifiedApps
            .sortedWith(SwitchComparator(24))
        // Non-matching apps come first and matching apps follow, so 3 others and 2 matches give a
        // 5-item list with the matches at indices 3 and 4.
        val appItemList = sortedOthers + sortedFiltered
        Log.i(repository.tag, "appItemList:${appItemList.size}")
        // The channel value is set on the holder's coroutine context; an empty input still
        // publishes an empty list.
        withContext(scope.coroutineContext) { scope.channel.value = appItemList }
    }
}
