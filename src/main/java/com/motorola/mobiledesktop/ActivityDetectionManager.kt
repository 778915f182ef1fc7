/*
 * Watches task focus and resume changes on secondary displays and switches the device into a game,
 * VC or TV mode when a listed toolkit app comes to the front. The TaskStateListener callbacks
 * store the top package, class, task id and display id in fields. They then call
 * checkAndExecutePackage, which picks a DeviceMode from the stored launcher mode and the user's
 * lists, rebuilds mFreeformList, and either enters the mode through GameModeController or posts a
 * refresh that exits it. lastPackage keeps the same package from being handled twice in a row, and
 * onUserPresent clears it. The lateinit collaborators must be assigned before the first callback
 * arrives.
 */
package com.motorola.mobiledesktop

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.Display
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication
import com.motorola.leanbacklauncher.LockUnlockReceiver
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity
import kotlinx.coroutines.launch
import motorola.core_services.cli.CLIManager
import motorola.core_services.window.MotoWindowManager
import motorola.wrap.android.app.TaskInfo_wrap

class ActivityDetectionManager(
    val mContext: Hilt_LeanbackLauncherApplication,
) : TaskStateListener {
    /**
     * Packages whose windows isFreeformForeground measures. Each checkAndExecutePackage that
     * passes the RDP and mode-0 check replaces it, but focus changes read it before that call, so
     * it must be assigned beforehand or the lateinit access throws.
     */
    lateinit var mFreeformList: ArrayList<String>
    lateinit var mMLLPreferenceManager: LauncherPrefs
    lateinit var mAppsListUpdater: AppListUpdater
    lateinit var mModeManager: GameModeController
    lateinit var mShortCutDispatcher: ShortcutKeyDispatcher

    /** Whether mLockUnlockReciever is registered; Android offers no query for it. */
    var isReceiverRegistered = false

    private val modeConfiguration = AppModeRepository.DEFAULT_CONFIG.getInstance(mContext)

    /**
     * Set only while mode entry runs. It is reset before checkAndExecutePackage returns, so a
     * second call sees it true only if it re-enters during entry.
     */
    private var handlingEnter = false
    /**
     * True when the top activity's class is in whiteListedApps. It makes isFreeformForeground
     * report true, so focus changes and onUserPresent skip the mode check for that activity.
     */
    private var isWhiteListedForeground = false
    /**
     * True when the top activity's class is in whiteListedDetectActivities; onActivityFocusChange
     * then skips the mode check entirely.
     */
    private var ignoreDetectActivity = false

    /**
     * Task and display of the last top activity recorded by a focus change or resume. displayId
     * picks the display for the RDP check and for the size comparison in isFreeformForeground; 0
     * is the default display.
     */
    private var taskId = 0
    private var displayId = 0
    val mllCoreHelper: CheckBoxItemBinding? = CheckBoxItemBinding.getInstance(mContext)

    /**
     * Initializers run top to bottom, so the whitelists are loaded after modeConfiguration and
     * mllCoreHelper exist and before mainHandler is created.
     */
    init {
        companionInit()
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Queued on the main looper, so ControllerRunnable with code 0 runs from the looper's queue
     * rather than inside this constructor.
     */
    init {
        mainHandler.post(ControllerRunnable(this, 0))
    }

    /**
     * Package last handled by checkAndExecutePackage or found floating by isFreeformForeground. A
     * focus change for the same package is ignored, and the empty string forces the next package
     * to be checked.
     */
    private var lastPackage: String = ""
    /**
     * Package of the top activity from the latest focus change. refresh and onUserPresent read it
     * when they run, not when they are scheduled.
     */
    private var topPackage: String = ""
    private var topClassName: String = ""

    /**
     * Registered by ActivityDetectionStarter for USER_PRESENT and the vendor USER_LOCKED action.
     */
    val mLockUnlockReciever: BroadcastReceiver = LockUnlockReceiver(this)

    /** Registered with LauncherApps by ActivityDetectionStarter, unregistered by AppModeUtils. */
    val packageChangeListener: PackageChangeReceiver? = PackageChangeReceiver(mContext)

    /**
     * Fills the companion arrays, which every instance shares, so constructing a second manager
     * reloads them for all instances.
     */
    private fun companionInit() {
        whiteListedApps =
            mContext.getResources().getStringArray(R.array.whitelisted_foreground_activities)
        whiteListedDetectActivities =
            mContext.getResources().getStringArray(R.array.whitelisted_detect_activities)
    }

    companion object {
        @JvmField
        val TAG: String = "LCR_" + CodecOptions.tagSuffix()
        lateinit var whiteListedApps: Array<String>
        lateinit var whiteListedDetectActivities: Array<String>
    }

    /**
     * Chooses a mode for pkg and applies it. Launcher mode 0 or an RDP display only posts a
     * refresh. Otherwise only a toolkit package gets a mode: launcher mode 1 with pkg in the user
     * game list gives MODE_GAME, 3 with the third list gives MODE_VC, and 2 with the VC list gives
     * MODE_TV. Anything else stays MODE_DEFAULT, which also posts a refresh. Example: launcher
     * mode 2 and a toolkit pkg in the VC list give MODE_TV and a freeform list of the common array
     * followed by the TV array.
     */
    fun checkAndExecutePackage(pkg: String) {
        Log.d(TAG, "checkAndExecutePackage pkg: $pkg")
        val selectedMode = mMLLPreferenceManager.getLauncherMode()
        val displayManager = mContext.getSystemService(DisplayManager::class.java)
        val display = displayManager.getDisplay(displayId)
        // Every bit of the RDP flag must be set in the display's flags; a missing display counts
        // as not RDP.
        val isRdpConnection =
            if (display == null || (display.flags and AppModeUtils.getRdpFlag()) != AppModeUtils.getRdpFlag()) {
                false
            } else {
                true
            }
        if (BuildFlags.isDevBuild) {
            Log.d(
                AppModeUtils.logTag,
                "RDP Check- Is " + displayId + " is a RDP connection:" + isRdpConnection
            )
        }
        var mode = DeviceMode.MODE_DEFAULT
        if (isRdpConnection || selectedMode == 0) {
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "Ignore for RDP display and app launched other than MLL")
            }
            scheduleRefresh()
        } else {
            val isToolkitPackage =
                mAppsListUpdater.isToolkitPackage(
                    pkg,
                )
            val createList = ArrayList<String>()
            if (isToolkitPackage) {
                Log.d(TAG, "$pkg is a toolkit package")
                if (selectedMode == 1 && mAppsListUpdater.isInUserGameList(pkg)) {
                    mode = DeviceMode.MODE_GAME
                } else if (selectedMode == 3 && mAppsListUpdater.isInUserThirdList(pkg)) {
                    mode = DeviceMode.MODE_VC
                } else if (selectedMode == 2 && mAppsListUpdater.isInUserVcList(pkg)) {
                    mode = DeviceMode.MODE_TV
                }
            }
            // The old list object is emptied before it is replaced, so any holder of the previous
            // reference sees it empty.
            mFreeformList.clear()
            if (FreeformConfig.useCommonListOnly()) {
                for (freeformPkg in mContext.getResources()
                    .getStringArray(R.array.supported_freeform_pkg_common)) {
                    createList.add(freeformPkg)
                }
            } else {
                val commonPkgs = mContext.getResources()
                    .getStringArray(R.array.supported_freeform_pkg_common)
                for (freeformPkg in commonPkgs) {
                    createList.add(freeformPkg)
                }
                // Modes without an own list add the common list a second time
                val modePkgs = if (mode == DeviceMode.MODE_VC) {
                    mContext.getResources()
                        .getStringArray(R.array.supported_freeform_pkg_vc)
                } else {
                    if (mode == DeviceMode.MODE_TV) {
                        mContext.getResources()
                            .getStringArray(R.array.supported_freeform_pkg_tv)
                    } else {
                        commonPkgs
                    }
                }
                for (freeformPkg in modePkgs) {
                    createList.add(freeformPkg)
                }
            }
            mFreeformList = createList
            // No mode applies: the refresh leaves any active mode, and lastPackage is recorded so
            // the next focus change for the same package is skipped.
            if (mode == DeviceMode.MODE_DEFAULT) {
                scheduleRefresh()
                lastPackage = pkg
                return
            }
            if (handlingEnter) {
                Log.d(TAG, "already handling enter...")
                return
            }
            handlingEnter = true
            // Entry runs only when pkg differs from the last handled package; a repeat only resets
            // the guard and lastPackage.
            if (lastPackage != pkg) {
                val modeManager = this.mModeManager
                val modeDisplayId = this.displayId
                if (BuildFlags.isDevBuild) {
                    Log.d(GameModeController.TAG, "sc enterGameMode $pkg")
                }
                // Any active mode is exited first, so switching straight from one mode app to
                // another leaves the old mode before entering the new one.
                if (modeManager.getPreferenceManager().isInGameMode()) {
                    modeManager.exitGameMode(pkg)
                }
                val preferences = modeManager.getPreferenceManager()
                if (BuildFlags.isDevBuild) {
                    Log.d(LauncherPrefs.TAG, "enterGameMode")
                }
                // The in-game flag is set before the overlay and the features are told.
                // onResumedActivityChange reads it together with the saved package name stored at
                // the end.
                preferences.setIsInGameMode(true)
                val overlayModeController =
                    modeManager.mOverlayManager
                overlayModeController.enterGameMode(pkg, modeDisplayId, mode)
                val featureManager = modeManager.mFeatureManager
                if (BuildFlags.isDevBuild) {
                    Log.d(FeatureController.TAG, "enterGameMode")
                }
                val featureContext = featureManager.context
                val componentName = ComponentName(
                    featureContext,
                    DesktopModeLauncherActivity::class.java
                )
                val appName = featureContext.getResources().getString(R.string.app_name)
                // One bundle naming DesktopModeLauncherActivity and the app name is shared by the
                // dispatchEvent call of every registered feature.
                val extras = Bundle().also {
                    it.putParcelable("component", componentName)
                    it.putString("name", appName)
                }
                val featureRegistry = featureManager.featureRegistry
                if (DebugFlags.debuggable) {
                    Log.d(FeatureRegistry.TAG, "enterGameMode")
                }
                for (featureId in featureRegistry.featureIds) {
                    featureRegistry.getFeature(featureId).dispatchEvent(pkg, modeDisplayId, extras)
                }
                // The toolkit launched and enabled values feed only the logs below; they do not
                // change the flow.
                val isToolkitLaunched =
                    modeManager.getPreferenceManager().getSharedPreferences().getBoolean("toolkit_launched", false)
                if (BuildFlags.isDevBuild) {
                    Log.d(
                        LauncherPrefs.TAG,
                        "isToolkitLaunched; returning $isToolkitLaunched"
                    )
                }
                val isToolkitEnabled = modeManager.getPreferenceManager().isGameToolEnabled()
                if (BuildFlags.isDevBuild) {
                    Log.d(
                        GameModeController.TAG, ("Is toolkit launched before = " + isToolkitLaunched
                                + "; Is toolkit enabled = " + isToolkitEnabled + "; ")
                    )
                }
                if (!isToolkitLaunched && isToolkitEnabled && BuildFlags.isDevBuild) {
                    Log.d(GameModeController.TAG, "Toolkit has not been launched")
                }
                // Saving the package turns on both checks in onResumedActivityChange, since each
                // needs a non-empty saved game package.
                mMLLPreferenceManager.setTaskId(taskId)
                mMLLPreferenceManager.setSavedGamePackageName(pkg)
            }
            handlingEnter = false
            lastPackage = pkg
            return
        }
    }

    fun scheduleRefresh() {
        // The exit runs later on the main looper and uses topPackage as it stands then.
        mainHandler?.post(ControllerRunnable(this, 1))
    }

    /** The refresh scheduleRefresh posts: the active mode is left for the top package. */
    fun refresh() {
        if (BuildFlags.isDevBuild) Log.d(TAG, "refresh, topPackage: $topPackage")
        mModeManager.exitGameMode(topPackage)
    }

    /** After an unlock the top package is checked again, even if it was the last one checked. */
    fun onUserPresent() {
        lastPackage = ""
        // Skipped when no focus change has set topPackage yet or when that task is floating.
        // Example: a listed game in a full-screen window runs the entry steps again here instead
        // of returning early, because lastPackage was just cleared.
        if (topPackage.isNotEmpty() && !isFreeformForeground(taskId, topPackage)) {
            checkAndExecutePackage(topPackage)
        }
    }

    /**
     * Returns true when the top activity is whitelisted or the task sits in a window smaller than
     * the display. Only packages in mFreeformList, plus the Play services package, are measured;
     * other packages, and tasks without bounds, count as full screen. The bound is compared with
     * the display in the displayId field, not one taken from the task. Example: on a 1920x1080
     * display a bound of 0,0,1920,1080 is full screen. A bound of 100,100,900,700 is freeform, so
     * the package is saved as the freeform package and as lastPackage, which stops a repeat check.
     */
    fun isFreeformForeground(taskId: Int, pkgName: String): Boolean {
        if (BuildFlags.isDevBuild)
            Log.d(TAG, "isFreeformForeground, taskId: " + taskId + " pkgName: " + pkgName)
        var isFullscreen = true

        if (mFreeformList.contains(pkgName) || pkgName.contentEquals("com.google.android.gms")) {
            val motoWindowManager =
                MotoWindowManager.getInstance(
                    mContext
                )
            val taskBound = motoWindowManager.getTaskBound(taskId)
            if (taskBound != null) {
                val display: Display = DisplayUtils3.getDisplayById(mContext, displayId)
                val point = Point()
                display.getRealSize(point)
                // A task covering the whole display is not a freeform window
                isFullscreen =
                    taskBound.left == 0 && taskBound.top == 0 && taskBound.bottom == point.y && taskBound.right == point.x
                if (!isFullscreen) {
                    mMLLPreferenceManager.setFreeformPackageName(pkgName)
                    lastPackage = pkgName
                }
            }
        }
        return isWhiteListedForeground || !isFullscreen
    }

    /**
     * Removes this instance from the helper's primary list while holding that list's lock; the
     * garbage collector calls it.
     */
    protected fun finalize() {
        val helper = mllCoreHelper
        if (helper != null) {
            synchronized(helper.primary!!) {
                (helper.primary as ArrayList<Any?>).remove(this)
            }
        }
    }

    fun isScreenOn(): Boolean {
        val powerManager =
            mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (BuildFlags.isDevBuild)
            Log.d(TAG, "isScreenOn " + powerManager.isScreenOn())
        return powerManager.isScreenOn()
    }

    fun isScreenUnlocked(): Boolean {
        val keyguardManager =
            mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isScreenUnlocked = !keyguardManager.isKeyguardLocked()
        Log.d(TAG, "isScreenUnlocked: $isScreenUnlocked")
        return isScreenUnlocked
    }

    /**
     * Handles a resumed task in two independent steps. First, if this app itself resumed while a
     * saved game package exists, the last focused top package is checked again. Second, unless
     * skipTopTaskCheck is set, it acts while game mode is on and a package is saved. A full-screen
     * top task that differs from lastPackage then clears the freeform package when the screen is
     * on and unlocked. If that package is not a toolkit package and the task is on a display other
     * than 0, a refresh is posted to leave the mode.
     */
    override fun onResumedActivityChange(
        runningTaskInfo: ActivityManager.RunningTaskInfo?,
        skipTopTaskCheck: Boolean
    ) {

        Log.d(TAG, "ActivityDetection onResumedActivityChange")
        val packageName =
            runningTaskInfo?.topActivity?.packageName
        if (packageName == "com.motorola.mobiledesktop" && !mMLLPreferenceManager.getSavedGamePackageName()
                .equals("", false)
        ) {
            // This checks topPackage from the last focus change, not packageName, which is this
            // app.
            checkAndExecutePackage(topPackage)
        }
        if (!skipTopTaskCheck && mMLLPreferenceManager.isInGameMode() && !mMLLPreferenceManager.getSavedGamePackageName()
                .equals("", false)
        ) {
            if (BuildFlags.isDevBuild)
                Log.d(TAG, "getTopTaskPackageName")
            var pkgName = ""
            if (runningTaskInfo != null) {
                val topActivity = runningTaskInfo.topActivity
                if (topActivity != null) {
                    val whiteListed = whiteListedApps.contains(
                        topActivity.className
                    )
                    // Updated here as well, since isFreeformForeground reads it in the check just
                    // below.
                    isWhiteListedForeground = whiteListed
                    pkgName = runningTaskInfo.topActivity!!.packageName
                    taskId = runningTaskInfo.taskId
                }
            }

            if (runningTaskInfo != null && !isFreeformForeground(
                    runningTaskInfo.taskId,
                    pkgName
                ) && pkgName != lastPackage
            ) {
                if (isScreenOn() && isScreenUnlocked()) {
                    mMLLPreferenceManager.setFreeformPackageName("")
                }
                if (!mAppsListUpdater.isToolkitPackage(pkgName)) {
                    // Tasks on display 0 never trigger the refresh here.
                    if (TaskInfo_wrap.getDisplayId(runningTaskInfo) != 0) {
                        scheduleRefresh()
                    }
                }
            }
        }
    }

    /**
     * Acts only on tasks off display 0, and also off display 1 when CLI is supported. It launches
     * FocusChangeCoroutine on AppListUpdater's scope, which runs apart from the rest of this
     * method. It then resets the launcher mode to 0 when a listed launcher or chooser is the
     * task's base activity, records the top activity, and checks the package if it changed and is
     * resumed.
     */
    override fun onActivityFocusChange(
        componentName: ComponentName?,
        runningTaskInfo: ActivityManager.RunningTaskInfo?,
        isResumed: Boolean,
    ) {

        if (BuildFlags.isDevBuild) Log.d(TAG, "component " + componentName?.packageName + " isTop = " + isResumed)

        // This local shadows the field; the field is written below through this.topPackage.
        val topPackage: String? = componentName?.packageName
        if (BuildFlags.isDevBuild) Log.d(TAG, "topPackage : " + topPackage + " displayID : " + displayId)
        val taskDisplayId =
            TaskInfo_wrap.getDisplayId(runningTaskInfo)
        val displayManager =
            mContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(taskDisplayId)
        if (BuildFlags.isDevBuild) Log.d(TAG, "Display ID: " + taskDisplayId + ",Display: " + display)
        // Example: with CLI supported, a task on display 1 is ignored; without CLI support it is
        // handled like any display other than 0.
        if (taskDisplayId != 0 && (!CLIManager.isCLISupported() || taskDisplayId != 1)) {
            AppListUpdater.scope.launch(
                block = FocusChangeCoroutine(
                    display,
                    taskDisplayId,
                    isResumed,
                    topPackage,
                    this
                )
            )

            if (runningTaskInfo != null) {
                if (display != null) {
                    if (taskDisplayId != 0) {
                        val baseActivity = runningTaskInfo.baseActivity
                        val launcherComponents = listOf(
                            ComponentName(
                                "com.motorola.launcher3",
                                "com.android.launcher3.secondarydisplay.SecondaryDisplayLauncher"
                            ),
                            ComponentName(
                                "com.motorola.systemui.desk",
                                "com.motorola.taskbar.bar.ExternalModeChooserActivity"
                            )
                        )
                        if (BuildFlags.isDevBuild) Log.d(TAG, "Base activity:$baseActivity")
                        // Launcher mode 0 makes later checkAndExecutePackage calls only post
                        // refreshes, so no mode is entered until the launcher mode is set again.
                        if (launcherComponents.contains(baseActivity))
                        {
                            mMLLPreferenceManager.setLauncherMode(0)
                            if (BuildFlags.isDevBuild) Log.d(TAG, "Launcher switch. Away from MLL launcher")
                        }
                    }
                }

                val topActivity = runningTaskInfo.topActivity
                if (topActivity != null) {
                    this.topPackage = topActivity.packageName
                    topClassName = runningTaskInfo.topActivity!!.className
                    // These flags still describe the previous top activity. Leaving a whitelisted
                    // or ignored activity clears lastPackage, so the app behind it is checked
                    // again even if it was handled before.
                    if (this.isWhiteListedForeground || ignoreDetectActivity) {
                        this.lastPackage = ""
                    }
                    isWhiteListedForeground =
                        whiteListedApps.contains(
                            topClassName
                        )
                    ignoreDetectActivity =
                        whiteListedDetectActivities.contains(
                            topClassName
                        )
                    taskId = runningTaskInfo.taskId
                    // The RDP check and isFreeformForeground in the steps below use this updated
                    // displayId.
                    displayId = TaskInfo_wrap.getDisplayId(runningTaskInfo)
                }
            }
            if (BuildFlags.isDevBuild) Log.d(TAG, ("ignoreFDNActivity:" + ignoreDetectActivity + " lastPkg:" + lastPackage + " topPkg:" + this.topPackage + " displayID : " + displayId))

            // A check needs a changed, resumed top package on an activity that is not ignored.
            // With the screen on and unlocked, a full-screen task clears the freeform package and
            // is checked. Otherwise a toolkit package on top posts a refresh to leave the mode.
            if (!ignoreDetectActivity && this.lastPackage != this.topPackage && isResumed) {
                if (isScreenOn() && isScreenUnlocked()) {
                    if (!isFreeformForeground(this.taskId, this.topPackage)) {
                        mMLLPreferenceManager.setFreeformPackageName("")
                        // The package passed is the focused component's, while the guard above
                        // compared the task's top activity package.
                        checkAndExecutePackage(
                            componentName?.packageName!!
                        )
                    }
                } else if (mAppsListUpdater.isToolkitPackage(this.topPackage)) {
                    if (BuildFlags.isDevBuild) Log.d(TAG, "Screen Off on Game Mode-exiting")
                    scheduleRefresh()
                }
            }
        }
    }
}
