/*
 * Refreshes the stored app list by optionally wiping the database, then collecting the refresh
 * flow into a collector. It then removes stored packages that isAppEnabled reports as disabled and
 * logs newly added apps in debug builds. Finally it starts a game-mode check and ends on the main
 * dispatcher.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.moto_features_library.app.database.AppsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun refreshApps(
  forceClean: Boolean,
  repository: AppInfoManager,
  existingEntries: HashSet<*>,
  userId: Int,
) {
  // The cast assumes the provider's value is an AppsDatabase and throws if it is not.
  if (forceClean) {
    (repository.appInfoProvider.value as AppsDatabase).clearAll()
  }

  // This snapshot is taken before the refresh so that entries the refresh adds can be found by
  // comparison afterwards.
  val previousEntries = repository.appInfoDao.loadEntries()
  repository.refreshFlow.collect(RefreshEntriesCollector(existingEntries, repository, 0))

  repository.appInfoDao.loadEntriesAlt().forEach {
    // A failure for one package, including a null user handle, is logged and does not stop the
    // loop.
    try {
      val handle = UserHandleAccess.toUserHandle(it.userId)!!
      val isEnabled = repository.isAppEnabled(it.packageName, handle)
      if (!isEnabled) {
        repository.getIconFile(it.packageName).delete()
        repository.appInfoDao.removePackage(it.userId, it.packageName, isEnabled)
        if (DebugFlags.debuggable) {
          Log.d(AppInfoManager.logTag, "refreshDatabase: removed ${it.packageName}")
        }
      }
    } catch (e: Exception) {
      Log.e(
        AppInfoManager.logTag,
        "refreshDatabase: ${it.packageName} ${e.cause}",
      )
    }
  }
  if (previousEntries != null && previousEntries.isNotEmpty()) {
    val currentEntries = repository.appInfoDao.loadEntries()
    // An app counts as added when no earlier entry has both its package name and its user id, so
    // the same package under a second user counts as added.
    val addedApps =
      currentEntries?.filter { newApp ->
        previousEntries.none {
          it.packageName == newApp.packageName &&
            it.userId == newApp.userId
        }
      }
    if (DebugFlags.debuggable) {
      Log.d(AppInfoManager.logTag, "added apps : $addedApps")
    }
  }
  // The game-mode check is launched without waiting, and the main-dispatcher block below does not
  // wait for it.
  repository.scope.launch(block = GameModeCheck(repository, null))
  withContext(
    Dispatchers.Main,
    RefreshAppsBlock(repository, existingEntries, userId, null),
  )
}
