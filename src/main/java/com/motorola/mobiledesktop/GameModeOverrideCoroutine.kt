/*
 * Rewrites stored game mode entries when a check run on the main thread returns true. The entries
 * come from a blocking Room query, and every fetched entry is inserted back. Only an entry whose
 * fields all equal the fixed values below has its cornerDetectionMode changed from 1 to 2. The
 * reset step on the main thread runs whether or not the check passed.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.moto_features_library.app.database.AppsDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun overrideGameModeEntities(manager: AppInfoManager) {
    if (withContext(Dispatchers.Main, OverrideGameFlagSuspend(manager, null) as suspend CoroutineScope.() -> Boolean)) {
        val t = manager.appInfoDao.value as AppDao
        val desired = DatabaseQueryTask(t, 3)

        val set = RoomQueryHelper.performBlocking(t.database as AppsDatabase_Impl, true, false, desired)

        val list = set as List<GameModeEntity>
        for (it in list) {
            if (((((((((it.vbControls == "0,0,0,0,2,2,3,0") && (it.alControls == "2")) && (it.displayEnhancementState == 0)) && (it.touchSensitivityState == 0)) && (it.highPerformanceState == 0)) && (it.displayRefreshRate == -1)) && (it.cornerDetectionMode == 1)) && (it.scaleFactor == 100)) && (it.settingEnabled == 0)) {
                if (com.motorola.mobiledesktop.DebugFlags.debuggable) Log.d(AppInfoManager.logTag, "overrideGameModeEntities: entry=" + it)
                it.cornerDetectionMode = 2
            }
            // Each entry is written back, whether or not it matched.
            manager.appInfoDao.insert(it)
        }
    }
    withContext(Dispatchers.Main, ResetGameModeFlags(manager, null) as suspend CoroutineScope.() -> Unit)
}
