/*
 * Orders apps by user, then launcher sort order, drops disabled or excluded packages, loads each
 * item and publishes the resulting list.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.withContext

private suspend fun ContextHolder.filterApps(
    launcher: AppsViewModel,
    apps: List<AppEntity>,
) {
    val filteredApps = apps
        .sortedWith(compareBy<AppEntity>({ it.userId }, { launcher.sortOrderOf(it) }))
        .filter { app ->
            launcher.appsListUpdater.isAppEnabled(app.userId, app.packageName) && !launcher.appsListUpdater.isMotorolaPackage(app.packageName)
        }
        .map { launcher.loadAppItem(it) }
    // Only publishing switches to context; sorting, filtering and loading run in the caller's
    // context.
    withContext(context) { publish(filteredApps) }
}
