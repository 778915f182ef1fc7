/*
 * Answers per-user questions about installed apps and schedules app-list work. Icon, label and
 * enabled-state lookups go through the LauncherApps service for the given user id. When the
 * package is missing they fall back to a bundled logo, null or false. Category checks and cached
 * entries come from the shared repository instance. Background work runs on one companion
 * coroutine scope, and list refreshes are posted to the repository's main handler, so both kinds
 * of call return before their work runs.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication
import com.motorola.leanbacklauncher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AppListUpdater(private val context: Hilt_LeanbackLauncherApplication) {
    val repository = AppModeRepository.DEFAULT_CONFIG.getInstance(context)
    @JvmField
    val appStore = ServiceProvider(context)
    /**
     * Has no initial value, so it must be assigned before refreshAppLists or retry is called;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMLLPreferenceManager : LauncherPrefs

    companion object {
        @JvmField
        val TAG = "LCR_" + CodecOptions.tagSuffix()
        /**
         * Shared by every instance through the companion object; its Job is the parent of each
         * coroutine started in it, and work runs on the IO dispatcher.
         */
        val scope = CoroutineScope(
            Dispatchers.IO + Job()
        )
    }

    fun getAppIcon(userId: Int, packageName: String): Drawable {
        // The ApplicationInfo is fetched twice, once inside isAppEnabled and again here for the
        // icon; the catch covers a package removed between the two calls. Disabled or missing apps
        // get the bundled logo.
        return if (isAppEnabled(userId, packageName)) {
            try {
                val appInfo = (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps).getApplicationInfo(packageName, 0, UserHandleAccess.toUserHandle(userId))

                context.packageManager.getApplicationIcon(appInfo)
            } catch (e: PackageManager.NameNotFoundException) {
                context.getDrawable(R.mipmap.ic_gamemode_logo)!!
            }
        } else {
            context.getDrawable(R.mipmap.ic_gamemode_logo)!!
        }
    }

    fun getAppLabel(userId: Int, packageName: String): String?  {
        val launcherApps =  (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)

        // Null when the package is not installed for that user; the miss is only logged on dev
        // builds.
        val appName = try {
                val appInfo = launcherApps
                    .getApplicationInfo(packageName, 0, UserHandleAccess.toUserHandle(userId))

                context.packageManager.getApplicationLabel(appInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                if (BuildFlags.isDevBuild) {
                    Log.d(TAG, "!!!App Name not found for $packageName!!!")
                }
                null
            }

        return appName
    }

    suspend fun loadAppInfo(packageName: String?): ImageEntity {
        // The !! throws NullPointerException on a null name before any lookup. A database miss
        // yields a new entry with two empty strings, which is not written back here.
        val appInfo = repository.repository.appInfoDao.findByPackageName(packageName!!) as ImageEntity?
        if (appInfo != null) {
            return appInfo
        }
        return ImageEntity(packageName, "", "")
    }


    fun instrumentApp(applicationLabel: String?, packageName: String) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "instrumentAppManage")
        }

        // Returns right away; the coroutine is handed to createDeferredJobDefaults on the shared
        // scope.
        DeviceFeatures.createDeferredJobDefaults(scope, null, null, InstrumentAppCoroutine(
            this,
            applicationLabel,
            packageName,
            null
        ), 3)
    }

    fun isInUserVcList(packageName: String): Boolean {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "isInUserVCList ?")
        }
        return repository.repository.hasCategory(2, packageName)
    }

    fun isInUserGameList(packageName: String): Boolean {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "isInUserGameList ?")
        }
        return repository.repository.hasCategory(1, packageName)
    }

    fun isInUserThirdList(packageName: String): Boolean {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "isInUserVCList ?")
        }
        return repository.repository.hasCategory(3, packageName)
    }

    fun isMotorolaPackage(pkgName: String): Boolean {
        return try {
            val pm = context.packageManager
            // An uninstalled package gets SIGNATURE_UNKNOWN_PACKAGE rather than a match, so for it
            // only the case-insensitive name-prefix test can give true. Any one of the three
            // signature matches is enough.
            val motoV1 = pm.checkSignatures("com.motorola.motosignature.app",
                pkgName) == PackageManager.SIGNATURE_MATCH
            val motoV2 = pm.checkSignatures("com.motorola.motosignature2.app",
                pkgName) == PackageManager.SIGNATURE_MATCH
            val isSamePlatformApp = pm.checkSignatures("com.android.systemui",
                pkgName) == PackageManager.SIGNATURE_MATCH

            (motoV1 || motoV2 || isSamePlatformApp || pkgName.startsWith("com.motorola.", ignoreCase = true))
        }catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isAppEnabled(userId: Int, packageName: String): Boolean {
        val appInfo: ApplicationInfo?
        return try {
            appInfo = (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps).getApplicationInfo(packageName, 0, UserHandleAccess.toUserHandle(userId))

            appInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    fun isToolkitPackage(packageName: String): Boolean {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "isToolkitPackage ?")
        }
        // Evaluation short-circuits in game, third, VC order, so the first match skips the
        // remaining repository queries.
        return isInUserGameList(packageName) ||
                isInUserThirdList(packageName) ||
                isInUserVcList(packageName)
    }

    fun refreshAppLists() {
        val allowCellular = mMLLPreferenceManager.isCellularAllowed()
        // Allowing cellular gives a limit of 10, otherwise 1. The refresh is posted to the
        // repository's main handler and runs after this method returns.
        val limit = if (allowCellular) 10 else 1
        (repository.mainHandler.post(CallbackNotifier(
            repository, hashSetOf(5), limit, 1)))
    }

    /**
     * Re-runs the icon requests that failed: a forced scan makes cacheIcon fetch again every icon
     * still marked "retry" (or not cached yet); icons already stored are kept.
     */
    fun retry() {
        val limit = if (mMLLPreferenceManager.isCellularAllowed()) 10 else 1
        repository.mainHandler.post { repository.repository.refreshDatabase(true, hashSetOf(5), limit) }
    }
}
