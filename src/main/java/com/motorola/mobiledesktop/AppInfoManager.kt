/*
 * Keeps a local database of installed apps and their icons in step with LauncherApps.
 * refreshDatabase starts at most one scan at a time on an IO scope. The scan passes each
 * PackageIconInfo emitted by a LauncherAppsFetcher-driven flow to saveAppInfoDB. That merges the
 * category into an AppEntity through loadAppInfo and builds an ImageEntity through resolveAppInfo
 * and cacheIcon, which can look up an icon URL and save the image under filesDir/icons as lossless
 * WebP. pendingCategories and networkType are shared companion state: refreshDatabase writes them
 * and the save path reads them. registerNetwork waits for connectivity to rerun a scan, and init
 * mirrors mode_table rows into listeners for hasCategory.
 */
package com.motorola.mobiledesktop

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import android.util.Log
import com.motorola.moto_features_library.app.database.AppsDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Its constructor registers a LauncherApps callback and a LiveData observer as side effects, so
 * each instance adds its own; getInstance keeps that to one per process.
 */
class AppInfoManager(context: Context) {
    companion object {
        /**
         * Volatile lets the unlocked null check in getInstance see an instance written inside the
         * lock by another thread.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: AppInfoManager? = null

        @JvmField
        val logTag = AppInfoDefaults.TAG
        @JvmField
        val pendingCategories = HashSet<Int>()

        // 1 is NetworkCapabilities.TRANSPORT_WIFI
        @JvmField
        var networkType = 1

        /**
         * Double-checked locking: only the first caller's context builds the manager, and contexts
         * passed later are ignored.
         */
        fun getInstance(context: Context): AppInfoManager? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AppInfoManager(context)
                    }
                }
            }
            return instance
        }

        /**
         * Registers a NetworkCallback for the current transport type when no network
         * is available, and sets a listener that refreshes the given categories.
         */
        fun registerNetwork(
            manager: AppInfoManager,
            categoryImgList: HashSet<Int>,
            networkType: Int,
        ) {
            // The state lives on the manager's monitor, so a later call sees the registered flag
            // set by an earlier one.
            val networkMonitor = manager.networkMonitor
            // Nothing is registered while a network of networkType is available. The scan
            // then relies on the calls that follow.
            if (!networkMonitor.hasNetwork(networkType)) {
                val transportType = networkType
                if (!networkMonitor.registered) {
                    if (DebugFlags.debuggable) {
                        Log.d(NetworkMonitor.TAG, "NetworkCallback Registered")
                    }
                    val builder = NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    // 10 stands for any transport type
                    if (transportType != 10) {
                        // With networkType 1 the request is limited to Wi-Fi; with 10 no transport
                        // is added, so any network with internet capability matches.
                        builder.addTransportType(transportType)
                    }
                    val request = builder.build()
                    networkMonitor.connectivityManager.registerNetworkCallback(
                        request,
                        networkMonitor.networkCallback
                    )
                    // Set only after registerNetworkCallback returns, so repeated calls do not
                    // register a second callback while it stays true.
                    networkMonitor.registered = true
                }
                // Replaced on every call without a network, even when already registered, so a
                // reconnect reruns the scan with the latest categories and type and force false.
                networkMonitor.listener =
                    NetworkUpdateListener { manager.refreshDatabase(false, categoryImgList, networkType) }
            }
        }

        /**
         * The two inserts are launched, not awaited, so this returns before they finish and they
         * may complete in either order; the next app is processed meanwhile.
         */
        suspend fun saveAppInfoDB(manager: AppInfoManager, appInfo: PackageIconInfo, forceUpdate: Boolean) {
            if (DebugFlags.debuggable) {
                Log.d(logTag, "saveAppInfoDB: appInfo: $appInfo")
            }
            val appEntity = manager.loadAppInfo(appInfo)
            manager.scope.launch { manager.appInfoDao.insert(appEntity) }
            // The icon is cached when forced or when the app's modes share a category with
            // pendingCategories: modes {2,5} with pending {5} caches, pending {} with force false
            // keeps the stored or placeholder image values.
            val isUpdate = (forceUpdate || synchronized(pendingCategories) {
                appEntity.modes.intersect(pendingCategories).isNotEmpty()
            })
            val imageEntity = manager.resolveAppInfo(appInfo, isUpdate)
            manager.scope.launch { manager.appInfoDao.insert(imageEntity) }
        }

    }

    /**
     * The package callback and the mode_table observer both run on the main thread through this
     * handler.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Guards against overlapping scans: set before the scan is launched and cleared only after the
     * whole flow has been collected.
     */
    private var isRefreshing = false
    private val refreshState = AppViewModel2(true)
    val prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
    /**
     * cacheIcon uses this to look up an icon URL for packages still marked "retry".
     */
    val statusResolver = ChainedSignatureHelper(context, 3)
    @JvmField
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val appInfoProvider = lazy { ChainedSignatureHelper(context, 3) }

    @JvmField
    val appInfoDao = ObjectHolder(AppsDatabase.dbHolder.getDatabase(context.applicationContext).appDao())

    @JvmField
    val networkMonitor: NetworkMonitor = NetworkMonitor(context)
    /**
     * A CopyOnWriteArrayList, so hasCategory can iterate from any thread while the main-thread
     * observer clears and refills it.
     */
    private val listeners = CopyOnWriteArrayList<PackageMode>()
    @JvmField
    val pendingRequests = CopyOnWriteArrayList<String>()
    @JvmField
    var lastQuery = ""
    @JvmField
    val resources = context.resources
    private val filesDir = context.filesDir
    private val refreshFlow = flow { emit(isRefreshing) }

    @JvmField
    val launcherApps: LauncherApps =
        context.applicationContext.getSystemService(LauncherApps::class.java)

    @JvmField
    val packageCallback = DispatchFunction2(this, context, 0)
    private val refreshCallback = AppInfoCallback(this, 0)
    val iconState = AppViewModel2()
    private val updateTask = AppInfoRunnable(this, 0)
    private val cleanupTask = AppInfoRunnable(this, 1)

    /**
     * The observer is set up in a posted task because LiveData.observeForever must be called on
     * the main thread.
     */
    init {
        // Package changes reach packageCallback through refreshCallback.
        launcherApps.registerCallback(refreshCallback, mainHandler)
        // The user's lists that hasCategory reads: every mode_table row, kept in step with the table.
        val database = (appInfoDao.value as AppDao).database as androidx.room.RoomDatabase
        mainHandler.post {
            // Room reruns this blocking query whenever it marks mode_table as changed, and the
            // observer then replaces listeners with the new rows.
            database.invalidationTracker.createLiveData(arrayOf("mode_table")) {
                RoomQueryHelper.performBlocking(database, true, false, ApiDispatchFunction(4)) as List<PackageMode>
            }.observeForever { rows -> listeners.clear(); listeners.addAll(rows) }
        }
    }

    private suspend fun loadAppInfo(appInfo: PackageIconInfo): AppEntity {
        val pkg = appInfo.packageName
        val currentCategory = appInfo.userId
        val cat = appInfo.category
        // The lookup is keyed by package name and userId; a missing entry is replaced by a default
        // entity for that pair.
        var appEntity = appInfoDao.findEntry(pkg, currentCategory) as AppEntity?
        if (appEntity == null) {
            appEntity = AppInfoDefaults.createAppEntity(currentCategory, pkg)
        }
        // Entries already in category 1, 2 or 3 keep their category
        val entityCategory = appEntity.category
        // Example: an entry with category 0 and modes {4} given cat 7 becomes category 7 with
        // modes {4,7}; one with category 2 is returned unchanged.
        if (!(entityCategory == 1 || entityCategory == 2 || entityCategory == 3)) {
            appEntity.category = cat
            // The set is copied so the entity's existing modes are not changed in place; adding a
            // cat already present leaves it as is.
            val categories = HashSet(appEntity.modes)
            categories.add(cat)
            appEntity.modes = categories
        }
        return appEntity
    }

    /**
     * True when a mode_table row has packageName equal to cat and its modes text contains value as
     * a case-sensitive substring, so 3 matches "3,5" and also "13".
     */
    fun hasCategory(value: Int, cat: String) =
        listeners.any { it.packageName == cat && it.modes.contains(value.toString(), false) }

    /**
     * The icons folder is created on first use; the returned file may not exist yet, and a package
     * name maps to files/icons/<name>.webp.
     */
    fun getIconFile(packageName: String): File {
        val folder = File(filesDir, "icons")
        if (!folder.exists()) {
            folder.mkdir()
        }
        val file = File(folder, "$packageName.webp")
        return file
    }

    private suspend fun resolveAppInfo(
        appInfo: PackageIconInfo,
        cacheIcon: Boolean,
    ): ImageEntity {
        // "retry" marks a value not yet resolved; an empty iconSrc becomes that marker and is also
        // written back to appInfo.
        val icon = appInfo.iconSrc.ifEmpty { "retry" }
            .also { newIconData -> appInfo.iconSrc = newIconData }

        // A missing row starts with both fields at "retry", so cacheIcon treats it as needing a
        // URL lookup and a download.
        val imgEntity = appInfoDao.findByPackageName(appInfo.packageName) as ImageEntity?
            ?: ImageEntity(appInfo.packageName, "retry", "retry")
        // A stored real URL wins over the incoming one; only an empty or "retry" value is
        // replaced.
        if (imgEntity.iconURL.isEmpty() || imgEntity.iconURL == "retry") {
            imgEntity.iconURL = icon
        }

        // Only this branch reaches cacheIcon and it passes true; otherwise the entity is returned
        // without a URL lookup.
        return if (cacheIcon) {
            cacheIcon(imgEntity, cacheIcon)
        } else {
            imgEntity
        }
    }

    /**
     * A package missing for that user gives false instead of an exception, the same answer as a
     * disabled app.
     */
    fun isAppEnabled(str: String, user: UserHandle): Boolean {
        return try {
            launcherApps.getApplicationInfo(str, 0, user).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d(logTag, "App Does not Exist current user $user")
            false
        }
    }

    /**
     * Starts an app scan for the given categories unless one is already running.
     */
    fun refreshDatabase(
        force: Boolean,
        categoryImgDownload: HashSet<Int>,
        networkType: Int,
    ) {
        // The categories and network type are replaced even while a scan runs: a scan started with
        // {1} uses {2} for the apps it has left after a call with {2}, though that call starts no
        // new scan.
        synchronized(pendingCategories) {
            pendingCategories.clear()
            pendingCategories.addAll(categoryImgDownload)
        }
        AppInfoManager.networkType = networkType
        if (!isRefreshing) {
            isRefreshing = true
            refreshState.update(true)
            if (DebugFlags.debuggable) {
                Log.d(logTag, "refreshDatabase: app scan started category: $categoryImgDownload networkType: $networkType")
            }

            // Collection is sequential, so each app's load and image resolution finish before the
            // next item is processed.
            scope.launch {
                val pIcons = flow { LauncherAppsFetcher(this@AppInfoManager)(this) }
                pIcons.collect { saveAppInfoDB(this@AppInfoManager, it, force) }
                refreshState.update(false)
                isRefreshing = false
            }
        }
    }

    /**
     * Resolves the icon URL if needed and stores the icon in the local icons folder.
     */
    private suspend fun cacheIcon(
        imageEntity: ImageEntity,
        cacheIcon: Boolean,
    ): ImageEntity {
        // A "retry" URL is looked up with the current network type, and the result, whatever it
        // is, is stored back on the entity.
        var appIconUrl = imageEntity.iconURL
        if (appIconUrl == "retry") {
            appIconUrl = statusResolver.checkAvailability(imageEntity.packageName, networkType)
            imageEntity.iconURL = appIconUrl
        }
        // iconB64 holds a file URI once an icon is saved; any other value, including "retry" or an
        // earlier "", leads to a new download attempt.
        val isCached = imageEntity.iconB64.startsWith("file")
        if (cacheIcon) {
            if ((imageEntity.iconB64 == "retry" || !isCached)) {
                val icDir = getIconFile(imageEntity.packageName)
                var imagePath = appIconUrl
                // A "retry" or "not_found" URL is copied into iconB64 as is, and a blank URL gives
                // "", so none of these counts as cached next time.
                if (appIconUrl != "retry" && appIconUrl != "not_found") {
                    if (!appIconUrl.isNullOrBlank()) {
                        var imgLocation = "retry"
                        val imgUrl = URL(appIconUrl)
                        var urlConnection: HttpURLConnection? = null
                        var bis: BufferedInputStream? = null
                        var downloadOutputStream: OutputStream? = null
                        // The image is decoded, recompressed as lossless WebP at quality 100 into
                        // the icon file, and its file URI is stored; a timeout or unknown host
                        // keeps "retry", and any other failure, a null bitmap included, stores "".
                        try {
                            urlConnection = imgUrl.openConnection() as HttpURLConnection
                            bis = BufferedInputStream(urlConnection.inputStream)
                            bis.mark(291600)
                            bis.reset()
                            val bitmap = (BitmapFactory.decodeStream(bis))
                            downloadOutputStream = FileOutputStream(icDir)
                            bitmap!!.compress(
                                Bitmap.CompressFormat.WEBP_LOSSLESS,
                                100,
                                downloadOutputStream
                            )
                            bis.close()
                            downloadOutputStream.close()
                            val fileAbsolutePath = Uri.fromFile(icDir).toString()
                            imgLocation = fileAbsolutePath
                        } catch (e: SocketTimeoutException) {
                            if (DebugFlags.debuggable) {
                                Log.e(AppInfoDefaults.TAG, "SocketTimeoutException in fetching image ${e.message}")
                            }
                        } catch (e: UnknownHostException) {
                            if (DebugFlags.debuggable) {
                                Log.e(AppInfoDefaults.TAG, "UnknownHostException in fetching image ${e.message}")
                            }
                        } catch (e: Exception) {
                            if (DebugFlags.debuggable) {
                                Log.e(AppInfoDefaults.TAG, "Exception in fetching image ${e.message}")
                            }
                            imgLocation = ""
                        } finally {
                            // Closing again is wrapped in runCatching because the success path has
                            // already closed both streams.
                            runCatching { bis?.close() }
                            runCatching { downloadOutputStream?.close() }
                            urlConnection?.disconnect()
                        }

                        imagePath = imgLocation.ifEmpty {
                            ""
                        }
                    } else {
                        imagePath = ""
                    }
                }
                // Reached only when a download was due, so an icon already saved as a file is left
                // untouched.
                imageEntity.iconB64 = imagePath
            }
        }

        return imageEntity
    }
}
