/*
 * For each package and uid key in appEntries, looks up the stored app entity and replaces its
 * modes with the repository's current mode when the flag is true, or with the set {0} when it is
 * false. The entity is then saved on the database scope, and a checkin counter plus an add or
 * remove action are recorded for that mode. Keys with no stored entity are skipped. A mode other
 * than 1, 2 or 3 throws once an entity is found.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

class AppModeToggleJob(
    private val appEntries: ConcurrentHashMap<ObjectPair, Boolean>,
    private val modeSource: AppItemRepository,
    private val context: Context,
    private val appInfoStore: AppListUpdater
) {

    suspend fun run() {
        val updater = modeSource.appListManager
        for (entry in appEntries) {
            // The key's first element must be a String and its second a Number, or these casts
            // throw ClassCastException.
            val packageName = entry.key.first as String
            val uid = (entry.key.second as Number).toInt()
            val state = entry.value
            if (DebugFlags.debuggable)
                Log.d(AppListUpdater.TAG, "getAppInfo of $packageName")
            val info = updater.repository.repository.appInfoDao.findEntry(packageName, uid) as AppEntity?
            if (info != null) {
                val mode = modeSource.mode
                val tag2 = modeSource.tag
                val pkg = info.packageName
                // True overwrites any earlier modes with just the current one rather than adding
                // to them.
                val modes: Set<Int> = if (state) {
                    hashSetOf(mode)
                } else {
                    if (DebugFlags.debuggable)
                        Log.d(tag2, "Remove:$pkg from mode:$mode")
                    hashSetOf(0)
                }
                info.modes = modes
                if (DebugFlags.debuggable)
                    Log.d(tag2, "ToggleMode- Update:$pkg as ${info.modes}")
                if (DebugFlags.debuggable)
                    Log.d(AppListUpdater.TAG, "updateAppEntity")
                val appDatabase = updater.repository.repository
                // Persist the entity on the database's own scope
                appDatabase.scope.launch {
                    appDatabase.appInfoDao.insert(info)
                }
                val tag3 = AppModeUtils.logTag
                // Any mode outside 1 to 3 throws here, so the action lookup below only runs for
                // those modes and action!! never sees the null branch.
                when (mode) {
                    1 -> AppModeUtils.incrementCheckinEventCountUnchecked(context, "mo_gm")
                    2 -> AppModeUtils.incrementCheckinEventCountUnchecked(context, "mo_tv")
                    3 -> AppModeUtils.incrementCheckinEventCountUnchecked(context, "mo_vc")
                    else -> throw IllegalArgumentException("instrumentAppLaunch -> Invalid category")
                }

                // For example, mode 2 with state false gives "rm_tv".
                val action = when (mode) {
                    1 -> if (state) "ad_gm" else "rm_gm"
                    2 -> if (state) "ad_tv" else "rm_tv"
                    3 -> if (state) "ad_vc" else "rm_vc"
                    else -> null
                }
                appInfoStore.instrumentApp(action!!, packageName)
            }
        }
    }

}
