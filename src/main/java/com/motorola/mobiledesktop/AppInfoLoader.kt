package com.motorola.mobiledesktop

import androidx.room.RoomDatabase

/**
 * Coroutine that fetches the game mode entry of a package from the local database, or builds
 * a default entry when none is stored.
 */
class AppInfoLoader(
    private val gameBO: FreeformLaunchHelper,
    private val packageName: String,
) {
    suspend operator fun invoke(): GameModeEntity {
        val repository = gameBO.featureConfig.repository
        // Throws ClassCastException if the DAO is not an AppDao.
        val dao = repository.appInfoDao.value as AppDao
        // game_mode_table is keyed by package_name, so at most one stored row matches.
        val query = DatabaseQueryTask(dao, 3) as (Any?) -> Any?
        // A null result means nothing is stored for the package. The default entry built below is
        // returned without being saved here.
        val stored = (RoomQueryHelper.performSuspending(dao.database as RoomDatabase, true, query) as List<GameModeEntity>)
            .firstOrNull { it.packageName == packageName }
        return stored
            ?: GameModeEntity(
                packageName,
                AppDatabaseHelper.parsePoint(null),
                "0,0,0,0,2,2,3,0",
                "2",
                0,
                0,
                0,
                -1,
                2,
                0,
                100,
                0,
                false,
            )
    }
}
