package com.motorola.mobiledesktop

import com.motorola.moto_features_library.app.database.AppsDatabase_Impl

/**
 * Coroutine that fetches the game mode entry of a package from the local database, or builds
 * a default entry when none is stored.
 */
class AppInfoLoader(
    private val gameBO: WifiDisplayConnector,
    private val packageName: String,
) {
    suspend operator fun invoke(): GameModeEntity {
        val repository = gameBO.repository
        // Throws ClassCastException if the DAO is not a GameModeDaoImpl.
        val dao = repository.database.gameModeDao.value as GameModeDaoImpl
        val query = GameModeQuery(dao, packageName, 1)
        // A null result means nothing is stored for the package. The default entry built below is
        // returned without being saved here.
        val stored = DatabaseSuspendHelper.perform(dao.database as AppsDatabase_Impl, true, query) as GameModeEntity?
        return stored
            ?: GameModeEntity(
                packageName = packageName,
                appTitle = GameModeDefaults.defaultTitle,
                gamesToolConfig = "0,0,0,0,2,2,3,0",
                fpsValue = "2",
                fpsMode = 0,
                touchMode = 0,
                perfMode = 0,
                touchModeEnable = -1,
                perfModeEnable = 2,
                turnOffNotificationEnable = 0,
                brightness = 100,
                enable = 0,
                updateSettings = false,
            )
    }
}
