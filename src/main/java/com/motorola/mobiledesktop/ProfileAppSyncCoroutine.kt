package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that syncs the profile state of an app. Without [checkAllProfiles] it counts the
 * profiles on which the app is enabled, deletes the cached icon when none is left, updates the
 * database and emits a [PackageChangeInfo]. With [checkAllProfiles] it fetches and saves the
 * app info, reloads the app info and emits a [PackageChangeInfo]. AppInfoManager's package callback
 * launches it on the manager's scope; the completion slot is the suspend-lambda form's, callers
 * pass null.
 */
class ProfileAppSyncCoroutine(
    private val checkAllProfiles: Boolean,
    private val repository: AppInfoManager,
    private val packageName: String,
    private val userId: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (checkAllProfiles) {
            val appInfo = repository.statusResolver.resolveAppStatus(
                packageName,
                userId,
                true,
                AppInfoManager.networkType,
            )
            var isPending = false
            if (appInfo.category != 0) {
                val pending = AppInfoManager.pendingCategories
                // A pending category 5 marks every categorised app as pending; an app with
                // category 0 is never pending.
                isPending = pending.contains(5) || pending.contains(appInfo.category)
            }
            AppInfoManager.saveAppInfoDB(repository, appInfo, isPending)
            AppInfoManager.registerNetwork(repository, AppInfoManager.pendingCategories, AppInfoManager.networkType)
            // This branch always emits a null icon URL.
            repository.iconState.update(PackageChangeInfo(packageName, userId, null, checkAllProfiles))
        } else {
            val profiles = repository.launcherApps.getProfiles()
            // Starts from the number of profiles and drops one for each profile where the app is
            // disabled, so zero means it is enabled nowhere.
            var userCount = repository.launcherApps.getProfiles().size
            for (userHandle in profiles) {
                if (!repository.isAppEnabled(packageName, userHandle)) {
                    userCount -= 1
                }
            }
            val hasProfileApp = userCount != 0
            val existing = repository.appInfoDao.findByPackageName(packageName) as ImageEntity?
            // Read before the update so the emitted change carries the URL stored before this
            // sync, or null when no row exists.
            val currentImageUrl = existing?.iconURL
            if (!hasProfileApp) {
                // The cached icon file is removed only when no profile still has the app enabled.
                repository.getIconFile(packageName).delete()
            }
            repository.appInfoDao.removePackage(userId, packageName, hasProfileApp)
            val changeInfo = PackageChangeInfo(packageName, userId, currentImageUrl, checkAllProfiles)
            repository.iconState.update(changeInfo)
        }
    }
}
