/*
 * Streams the launchable activities of every user profile into a FlowCollector. Each activity is
 * filtered against a resource blacklist and against the stored app and image entries. For each
 * activity that passes, the manager's status resolver builds a PackageIconInfo, which is emitted.
 * The caller's flow therefore gets one item per qualifying activity, in profile order.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.moto_features_library.R
import kotlinx.coroutines.flow.FlowCollector

internal class LauncherAppsFetcher(private val manager: AppInfoManager) {
    suspend operator fun invoke(collector: FlowCollector<PackageIconInfo>) {
        val launcher = manager.launcherApps

        if (DebugFlags.debuggable) {
            Log.d(AppInfoManager.logTag, "inside getLauncherApplications")
        }

        val profiles = launcher.profiles
        val results =
            profiles.flatMap { profile ->
                launcher.getActivityList(null, profile)
            }

        // Package names in this resource array are skipped entirely.
        val blacklisted = manager.resources.getStringArray(R.array.blacklist)

        results.forEach { info ->
            val packageName = info?.applicationInfo?.packageName ?: ""
            // A null activity or user handle throws NullPointerException here.
            val user = info?.user!!

            if (!blacklisted.contains(packageName)) {
                val userId = UserHandleAccess.toUserId(user)
                // An app counts as featured in three cases: it has no stored entry, its entry has
                // category 4, or a pending category applies and its image entry is neither marked
                // not_found nor has an icon URL starting with lowercase file. For example, modes
                // [3] with pending {1, 3} passes unless the icon URL begins with file.
                val appEntity = manager.appInfoDao.findEntry(packageName, userId) as AppEntity?
                val imageEntity = manager.appInfoDao.findByPackageName(packageName) as ImageEntity?
                val validFeaturedApp =
                    appEntity == null ||
                        appEntity.category == 4 ||
                        (
                            (
                                AppInfoManager.pendingCategories.contains(5) ||
                                    synchronized(AppInfoManager.pendingCategories) {
                                        AppInfoManager.pendingCategories.intersect(appEntity.modes).isNotEmpty()
                                    }
                            ) &&
                                (imageEntity == null || imageEntity.packageName != "not_found") &&
                                (imageEntity == null || !imageEntity.iconURL.startsWith("file", false))
                            )

                if (validFeaturedApp) {
                    collector.emit(
                        manager.statusResolver.resolveAppStatus(
                            packageName,
                            UserHandleAccess.toUserId(user),
                            true,
                            AppInfoManager.networkType,
                        ),
                    )
                }
            }
        }
    }
}
