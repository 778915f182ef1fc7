/*
 * Runs the home screen for a desktop display mode. onCreate registers a display listener once,
 * schedules a periodic check-in job, adds the two tabs, builds the content through
 * setupLauncherContent and may show a consent dialog about network data. onNewIntent re-runs the
 * same setup for the new intent, so every path to the screen goes through setupLauncherContent,
 * which sizes views from the display width, picks the category and wires the menu, pager and
 * listeners. The listeners are registered only on the first call. The companion fields hold state
 * that every instance shares, and hideContentTemporarily makes the main views transparent before a
 * delayed task is posted.
 */
package com.motorola.leanbacklauncher.ui

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.motorola.checkinSDK.InstrumentationJobService
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.CheckInPrefs
import com.motorola.mobiledesktop.BuildFlags
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.DialogInterface
import com.motorola.mobiledesktop.DisplayConfigHolder
import androidx.core.content.res.ResourcesCompat
import com.motorola.mobiledesktop.ObjectBox
import com.motorola.mobiledesktop.MainTabsBinding
import com.motorola.mobiledesktop.MenuAdapter
import com.motorola.mobiledesktop.MenuInfo
import com.motorola.mobiledesktop.MllContactsRepository
import com.motorola.mobiledesktop.AppListUpdater
import com.motorola.mobiledesktop.AppsPagerAdapter
import com.motorola.mobiledesktop.AppsViewModel
import com.motorola.mobiledesktop.AppsViewModelFactory
import com.motorola.mobiledesktop.LauncherPackageCallback
import androidx.lifecycle.ViewModelProvider
import com.motorola.mobiledesktop.NetworkMonitor
import com.motorola.mobiledesktop.PagerPageChangeCallback
import androidx.core.content.ContextCompat
import com.motorola.mobiledesktop.ServiceBundle
import com.motorola.mobiledesktop.DeviceHolder
import com.motorola.mobiledesktop.LauncherPrefs
import com.motorola.mobiledesktop.GameModeController
import com.motorola.mobiledesktop.DispatchRunnable4
import com.motorola.mobiledesktop.CallbackDispatcher2
import com.motorola.mobiledesktop.LazyInitializer2
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.motorola.mobiledesktop.HoverActionListener
import com.motorola.mobiledesktop.LauncherObserver
import com.motorola.mobiledesktop.LauncherRowFocusListener
import com.motorola.mobiledesktop.DesktopTabSelectedListener
import com.motorola.mobiledesktop.DialogClickListener3

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@AndroidEntryPoint
class DesktopModeLauncherActivity : Hilt_DesktopModeLauncherActivity() {

    /**
     * Assigned in onCreate before setupLauncherContent or hideContentTemporarily reads it;
     * reaching either method earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainTabsBinding
    lateinit var tabLayout: TabLayout
    lateinit var pager2: ViewPager2
    /**
     * Replaced with a new adapter on each setupLauncherContent call, so it is null only until the
     * first call.
     */
    var pagerAdapter: AppsPagerAdapter? = null

    /**
     * Its isRegistered flag keeps onCreate from registering the display listener a second time
     * when the activity is created again.
     */
    @Inject
    lateinit var mllDisplayListener: ServiceBundle

    @Inject
    lateinit var mAppsListUpdater: AppListUpdater

    @Inject
    lateinit var mContactsListUpdater: MllContactsRepository

    @Inject
    lateinit var mModeManager: GameModeController

    @Inject
    lateinit var mMLLPreferenceManager: LauncherPrefs
    /**
     * Stays -1 until an intent with the dashboard action carries a mode extra. Later intents
     * without the extra keep the last parsed value.
     */
    var launchMode = -1
    /**
     * Delay used by hideContentTemporarily: 2000 ms by default, 500 ms when onNewIntent sees the
     * sidebar flag. The value is kept for the next hide.
     */
    var hideDelayMillis = 2000L
    /**
     * Set true at the end of the first setupLauncherContent so that later calls from onNewIntent
     * do not add the tab, page and LiveData listeners a second time.
     */
    private var listenersRegistered = false

    /**
     * Registered in onResume and unregistered in onPause, so it gets LauncherApps package
     * callbacks only while the activity is in the foreground.
     */
    val launcherAppsCallback = LauncherPackageCallback(this)

    /**
     * Handed to MenuAdapter in setupLauncherContent.
     */
    val lazyHelper = DeviceHolder(LazyInitializer2(this, 8))

    /**
     * Registered as a field initialiser, so it exists before the activity is started, which
     * registerForActivityResult requires. The permission results go to CallbackDispatcher2.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = this.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CallbackDispatcher2(this, 24) as ActivityResultCallback<Map<String, Boolean>>
    )

    /**
     * Returns true only when both READ_CONTACTS and CALL_PHONE are granted; if either is missing
     * it returns false and leaves the preferences untouched.
     */
    fun hasRequiredPermissions(): Boolean {
        var result = false
        if (
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        ) {
            // The permission names are used as preference keys. Both keys are removed once the
            // permissions are held.
            mMLLPreferenceManager.removeKey(Manifest.permission.READ_CONTACTS)
            mMLLPreferenceManager.removeKey(Manifest.permission.CALL_PHONE)
            result = true
        }
        return result
    }

    /**
     * These fields are static, so every instance of this activity reads and writes the same
     * values.
     */
    companion object {
        @JvmField
        val logTag = DesktopModeLauncherActivity::class.simpleName
        /**
         * Set true by each hideContentTemporarily call.
         */
        @JvmField
        var contentHidden = true
        /**
         * Cleared at the start of every setupLauncherContent call.
         */
        @JvmField
        var launchPending = false
        /**
         * Assigned in onCreate. Reading it before any instance has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appListViewModelDesktopMode: AppsViewModel
    }

    /**
     * super is never called, so the back key is consumed and the activity stays open.
     */
    override fun onBackPressed() {
        if (BuildFlags.isDevBuild) Log.d(logTag, "Back key selection is disable")
    }

    /**
     * Order matters here: the binding must exist before setupLauncherContent and
     * hideContentTemporarily touch its views, and the tabs must be added before the content is set
     * up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory passes the injected AppListUpdater into the ViewModel. The result is also
        // stored in the shared companion field.
        appListViewModelDesktopMode = ViewModelProvider(this, AppsViewModelFactory(mAppsListUpdater))
            .get(AppsViewModel::class.java)
        Log.i(logTag, "onCreate")

        // Register the display listener only once
        val displayTag = ServiceBundle.tag
        if (BuildFlags.isDevBuild) Log.d(displayTag, "sc Reg display listener")
        // The listener is given the application context and a null handler, so its callbacks run
        // on this thread's looper. isRegistered is set straight after, so a re-created activity
        // skips this block.
        if (!mllDisplayListener.isRegistered) {
            if (BuildFlags.isDevBuild) Log.d(displayTag, "Not registered before. Register now")
            mllDisplayListener.context = this.applicationContext
            val displayManager = this.applicationContext.getSystemService(DisplayManager::class.java)
            displayManager.registerDisplayListener(mllDisplayListener.listener, null)
            mllDisplayListener.isRegistered = true
        }

        // Inflates the layout with no parent and without attaching, then makes its root the
        // content view.
        binding = ViewDataBinding.inflateInternal<MainTabsBinding>(
            layoutInflater, R.layout.desktop_mode_launcher, null, false, null
        )
        val view = binding.getRoot()
        view.setSystemUiVisibility(128)
        setContentView(view)
        // Binding this activity as lifecycle owner lets LiveData expressions in the layout update
        // only while the activity is active.
        binding.setLifecycleOwner(this)

        // Store the app version and schedule the periodic check-in job
        val checkInJobComponent = ComponentName(this, InstrumentationJobService::class.java)
        if (CheckInPrefs.DEBUG) {
            Log.d(CheckInPrefs.TAG, "setting string value for APKVER, with value = 34.00.0.07.0")
        }
        // APKVER is written on every onCreate and is listed below as the only key the check-in
        // service should not reset.
        getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE).edit()
            .putString("APKVER", "34.00.0.07.0").apply()
        // Example: with config_enable_directCall true the job reports version "2.0"; otherwise it
        // reports "1.0".
        val checkInVersion = if (resources.getBoolean(R.bool.config_enable_directCall)) "2.0" else "1.0"
        val nonResetKeys = arrayOf("APKVER")
        if (checkCallingOrSelfPermission("com.motorola.permission.ACCESS_CHECKIN") != PackageManager.PERMISSION_GRANTED) {
            Log.e(CheckInPrefs.TAG, "ACCESS_CHECKIN permission not available")
        } else {
            val extras = PersistableBundle()
            extras.putString("checkin_key_tag", "MLL_EXP_HUB")
            extras.putString("checkin_key_event", "DailyStats")
            extras.putString("checkin_key_version", checkInVersion)
            extras.putStringArray("checkin_key_non_reset", nonResetKeys)
            val scheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val periodMillis = TimeUnit.HOURS.toMillis(CheckInPrefs.INTERVAL)
            val jobId = CheckInPrefs.EVENT_ID
            // A job with this id is scheduled only when none is pending, so repeated onCreate
            // calls do not replace the running periodic job.
            val hasPendingJob = scheduler.getPendingJob(jobId) != null
            Log.i(CheckInPrefs.TAG, "contain job = $hasPendingJob")
            if (!hasPendingJob) {
                // Periodic every CheckInPrefs.INTERVAL hours and persisted, so the scheduler keeps
                // it across device reboots. The status returned by schedule is only logged.
                val status = scheduler.schedule(
                    JobInfo.Builder(jobId, checkInJobComponent).setPeriodic(periodMillis).setPersisted(true)
                        .setExtras(extras).build()
                )
                Log.d(CheckInPrefs.TAG, "Scheduling job, status = $status")
            }
        }
        // Enables the binding component for the application before the tab and pager setup.
        AppModeUtils.setBindingComponentEnabled(this.applicationContext, true, null)

        tabLayout = binding.tabLayout
        // The pager is found by id, while the tab layout comes from the binding.
        pager2 = findViewById(R.id.view_pager2)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.apps))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.contact))

        // Same setup path that onNewIntent uses, so a first launch and a re-delivered intent size
        // and wire the screen the same way.
        setupLauncherContent()

        if (BuildFlags.isDevBuild && AppModeUtils.isChinaDevice) {
            Log.d(logTag, "!!! PRC Build. Query LEStore for app details !!!")
            Toast.makeText(this, "DEBUG Toast : PRC -> List LEStore apps", Toast.LENGTH_LONG).show()
        }

        // The dialog block runs if either the cellular flag or the no-data flag is still unset.
        val isCellularDialogDone = mMLLPreferenceManager.getSharedPreferences().getBoolean("is_cellular_dialog_done", false)
        if (BuildFlags.isDevBuild) Log.d(LauncherPrefs.TAG, "GetCellularDialogDone: $isCellularDialogDone")
        val showConsent = !isCellularDialogDone || !mMLLPreferenceManager.isNoDataDialogDone()
        if (showConsent) {
            val cm = NetworkMonitor(this)
            var messageId = 0
            // The network checks are tried in order and the first match wins. A match on the first
            // check gives no message; a match on the second asks for cellular consent; the no-data
            // message needs the third check to fail and the no-data flag to be unset.
            if (cm.hasNetwork(1)) {
                if (BuildFlags.isDevBuild) Log.d(logTag, "Show dialog - No")
            } else if (cm.hasNetwork(0)) {
                if (BuildFlags.isDevBuild) Log.d(logTag, "Show dialog - cellular data")
                messageId = R.string.consent_cellular_data
            } else if (!cm.hasNetwork(10) &&
                !mMLLPreferenceManager.isNoDataDialogDone()
            ) {
                if (BuildFlags.isDevBuild) Log.d(logTag, "Show dialog - no data")
                messageId = R.string.info_no_data_message
            }

            if (BuildFlags.isDevBuild) Log.d(logTag, "messageId: $messageId")
            // A zero messageId means no dialog. Both flags are then marked done in the else
            // branch, so the check is skipped on later launches.
            if (messageId != 0) {
                // The wrapper is handed to the button listeners before the dialog exists. Its
                // value is filled in after create() so the listeners can reach the finished
                // dialog.
                val dialogWrapper = ObjectBox(0)
                val builder = MaterialAlertDialogBuilder(this@DesktopModeLauncherActivity, R.style.AlertDialogTheme)
                var titleId = 0
                when (messageId) {
                    R.string.consent_cellular_data -> {
                        titleId = R.string.consent_cellular_data_title
                        builder.setPositiveButton(R.string.consent_button_allow, DialogClickListener3(2, this@DesktopModeLauncherActivity, dialogWrapper))
                        builder.setNegativeButton(R.string.consent_button_deny, DialogClickListener3(0, this@DesktopModeLauncherActivity, dialogWrapper))
                    }
                    R.string.info_no_data_message -> {
                        titleId = R.string.info_no_data_title
                        builder.setPositiveButton(R.string.consent_button_got, DialogClickListener3(1, this@DesktopModeLauncherActivity, dialogWrapper))
                    }
                }
                val view = layoutInflater.inflate(R.layout.custom_title_message, null)
                (view.findViewById<View>(R.id.title) as TextView).setText(titleId)
                (view.findViewById<View>(R.id.title) as TextView).setTextColor(getColor(R.color.change_dialogue_title_color))
                (view.findViewById<View>(R.id.message) as TextView).setText(messageId)
                (view.findViewById<View>(R.id.message) as TextView).setTextColor(getColor(R.color.change_dialogue_msg_color))
                builder.setView(view)

                // update the dialog reference
                val dialog = builder.create()
                // The wrapper must hold the dialog before show() so the button listeners find it
                // when a button is pressed.
                dialogWrapper.value = dialog
                // With cancel turned off, the dialog can only be dismissed through one of its
                // buttons.
                dialog.setCancelable(false)
                // Despite its name, this holds a colour for the current launchMode, which is -1
                // unless setupLauncherContent parsed a mode from the intent.
                val hostViewId = AppModeUtils.getThemeColorForCategory(launchMode, this@DesktopModeLauncherActivity)
                (dialogWrapper.value as androidx.appcompat.app.AlertDialog).setOnShowListener {
                    // The buttons take the colour of the launch mode.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(hostViewId)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(hostViewId)
                }
                (dialogWrapper.value as androidx.appcompat.app.AlertDialog).show()
            } else {
                // Reached when the first network check matched, or when the third check passed, or
                // when the no-data flag was already done; both flags are then marked done.
                mMLLPreferenceManager.setCellularDialogDone()
                mMLLPreferenceManager.setNoDataDialogDone()
            }
        }
        // Runs after the dialog code, so the launcher views are transparent on every onCreate
        // whether or not a dialog is shown.
        hideContentTemporarily(hideDelayMillis)

        val nm = this.getSystemService(NotificationManager::class.java)
        // The channel ids are read once, then at most one channel is deleted per onCreate. The
        // second id is checked only when the first is absent.
        val ids = nm.notificationChannels.map { it.id }
        if (ids.contains("leanback_widget")) {
            if (BuildFlags.isDevBuild) Log.i(logTag, "Delete the channel- leanback_widget")
            nm.deleteNotificationChannel("leanback_widget")
        } else if (ids.contains("leanback_background_data")) {
            if (BuildFlags.isDevBuild) Log.i(logTag, "Delete the channel- leanback_background_data")
            nm.deleteNotificationChannel("leanback_background_data")
        }
    }

    /**
     * Only moves focus; the key is still passed to super, which returns its result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentFocus = DisplayConfigHolder.getAppListViewModel().focusedRow.value?.rowId
        val currentlyDisplayedLayout = DisplayConfigHolder.getAppListViewModel().lastCategoryIndex
        // All five conditions must hold. There is no current selection, the focused row id is 106,
        // lastCategoryIndex is in 0..4 and the key is D-pad up.
        if (DisplayConfigHolder.getAppListViewModel().selectionState.value == null &&
            currentFocus != null &&
             currentFocus == 106 &&
             currentlyDisplayedLayout >= 0 && currentlyDisplayedLayout < 5 &&
             keyCode == KeyEvent.KEYCODE_DPAD_UP
        ) {
            if (BuildFlags.isDevBuild) Log.d(logTag, "Focus is in first row. Force focus to chooser")
            // Focus moves to the chooser view instead of the default upward search.
            binding.chooser.requestFocus()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * An intent delivered to a running instance re-runs setup for that intent. The hide step runs
     * first, and setIntent must come before setupLauncherContent because that method reads the
     * intent property.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (BuildFlags.isDevBuild) {
            Log.d(logTag, "OnNewIntent Action ${intent?.action} , Extra = ${intent?.getStringExtra("com.motorola.leanbacklauncher.desktopLaunchMode")} comp =${intent?.component?.className}")
        }
        // Nullable: for a null intent this is null, so the comparison below is false and no hide
        // happens.
        val isManageScreenIntent = intent?.getBooleanExtra("is_manage_screen", false)
        // Example: launch_from_sidebar true gives a 500 ms hide; a missing flag or a null intent
        // gives 2000 ms.
        hideDelayMillis = if (intent?.getBooleanExtra("launch_from_sidebar", false) == true) 500L else 2000L
        if (isManageScreenIntent == false) {
            hideContentTemporarily(hideDelayMillis)
        }
        // Replaces the stored intent so that setupLauncherContent reads the action and extras of
        // the new one.
        setIntent(intent)
        setupLauncherContent()
    }

    /**
     * Pairs with the registration in onResume, so the callback is never left registered while the
     * activity is paused.
     */
    override fun onPause() {
        super.onPause()
        val launcherApps = applicationContext.getSystemService(LauncherApps::class.java)
        launcherApps.unregisterCallback(launcherAppsCallback)
    }

    /**
     * Each resume also refreshes the contacts state from the injected repository and calls
     * exitGameMode with an empty string.
     */
    override fun onResume() {
        super.onResume()
        val launcherApps = applicationContext.getSystemService(LauncherApps::class.java)
        launcherApps.registerCallback(launcherAppsCallback)
        DisplayConfigHolder.getAppListViewModel().updateContactsState(mContactsListUpdater)
        mModeManager.exitGameMode("")
    }

    /**
     * Called from onCreate and onNewIntent. Views are re-sized, the menu and pager adapter are
     * rebuilt on every call, while listeners are added only once through listenersRegistered.
     */
    fun setupLauncherContent() {
        launchPending = false
        if (BuildFlags.isDevBuild) Log.d(logTag, "launch intent = $intent")
        // Category 1 is the default; only the dashboard action with a mode of 1 or more overrides
        // it.
        DisplayConfigHolder.getAppListViewModel().selectedCategory = 1
        if ("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD" == intent.action) {
            val strLaunchMode = intent.getStringExtra("com.motorola.leanbacklauncher.desktopLaunchMode")
            // A missing extra keeps the previous launchMode, so a dashboard intent without the
            // extra still uses the mode from an earlier intent.
            if (strLaunchMode != null) launchMode = AppModeUtils.getCategoryId(strLaunchMode)
            if (BuildFlags.isDevBuild) Log.d(logTag, "launch mode = $launchMode")
            // Example: a parsed mode of 0 or -1 leaves the category at 1; a parsed mode of 3
            // selects category 3, which enables the contact menu entry and the tabs below.
            if (launchMode >= 1) {
                DisplayConfigHolder.getAppListViewModel().selectedCategory = launchMode
            }
        }
        binding.mainContent.container.setBackgroundResource(R.drawable.ic_last_app_grid)
        // Saves whichever category was chosen, including the default of 1.
        mMLLPreferenceManager.setLauncherMode(DisplayConfigHolder.getAppListViewModel().selectedCategory)
        val appsList = binding.mainContent.container
        // Falls back to the fixed dashboard width when the activity has no display or the
        // DisplayManager has no display for its id.
        when (val display = this.display) {
            null -> {
                Log.e(logTag, "Display is NULL. Setting Width to Fixed Size")
                var layoutParam = appsList.layoutParams as RelativeLayout.LayoutParams
                layoutParam.width = resources.getDimension(R.dimen.main_content_width_dashboard).toInt()
                appsList.layoutParams = layoutParam
            }
            else -> {
                val displayId = display.displayId
                val mDisplay = (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(displayId)
                if (mDisplay == null) {
                    Log.e(logTag, "Display is null. Setting width to fixed size")
                    var layoutParam = appsList.layoutParams as RelativeLayout.LayoutParams
                    layoutParam.width = resources.getDimension(R.dimen.main_content_width_dashboard).toInt()
                    appsList.layoutParams = layoutParam
                } else {
                    val width = mDisplay.width
                    val height = mDisplay.height
                    if (BuildFlags.isDevBuild) Log.d(logTag, "Display Resolution ==>  $width and $height")

                    val defaultWidth = resources.getDimension(R.dimen.main_content_width_dashboard).toInt()
                    // Example: a 1920 px wide display and a 1600 px dimension give paddingWidth
                    // 320. The width becomes 1600, marginStart 160, and marginEnd is 160 minus
                    // menu_view_length.
                    val paddingWidth = width - resources.getDimension(R.dimen.main_content_width_dashboard).toInt()

                    if (BuildFlags.isDevBuild) {
                        Log.d(logTag, "View : ${appsList.id} Apps List width : $width and Apps List height : $height")
                        Log.d(logTag, "View : ${appsList.id}  : main_content_width_dashboard: $defaultWidth and padding $paddingWidth")
                    }
                    // If the display is not wider than the dimension, paddingWidth is 0 or
                    // negative and the layout params are left as they are.
                    if (paddingWidth > 0) {
                        var layoutParam = appsList.layoutParams as RelativeLayout.LayoutParams
                        layoutParam.width = width - paddingWidth
                        layoutParam.marginStart = paddingWidth / 2
                        // The end margin is cut by the menu length, which shifts the grid toward
                        // the end side compared with the tab layout below, whose margins are
                        // equal.
                        layoutParam.marginEnd = paddingWidth / 2 - resources.getDimension(R.dimen.menu_view_length).toInt()
                        appsList.layoutParams = layoutParam
                    }
                }
            }
        }

        val tableList = binding.tabLayout
        when (val display = this.display) {
            null -> {
                Log.e(logTag, "Display is NULL. Setting Width to Fixed Size")
                var layoutParam = tableList.layoutParams as RelativeLayout.LayoutParams
                layoutParam.width = resources.getDimension(R.dimen.tablayout_width).toInt()
                tableList.layoutParams = layoutParam
            }
            else -> {
                val displayId = display.displayId
                val mDisplay = (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(displayId)
                if (mDisplay == null) {
                    Log.e(logTag, "Display is null. Setting width to fixed size")
                    var layoutParam = tableList.layoutParams as RelativeLayout.LayoutParams
                    layoutParam.width = resources.getDimension(R.dimen.tablayout_width).toInt()
                    tableList.layoutParams = layoutParam
                } else {
                    val width = mDisplay.width
                    val height = mDisplay.height
                    if (BuildFlags.isDevBuild) Log.d(logTag, "Display Resolution ==>  $width and $height")

                    val defaultWidth = resources.getDimension(R.dimen.tablayout_width).toInt()
                    // Same centring as for the grid. Example: 1920 px display and a 1200 px
                    // tablayout_width give width 1200 and 360 px margins on each side.
                    val paddingWidth = width - resources.getDimension(R.dimen.tablayout_width).toInt()

                    if (BuildFlags.isDevBuild) {
                        Log.d(logTag, "View : ${tableList.id} Apps List width : $width and Apps List height : $height")
                        Log.d(logTag, "View : ${tableList.id}  : main_content_width: $defaultWidth and padding $paddingWidth")
                    }
                    // No change when the display is not wider than tablayout_width.
                    if (paddingWidth > 0) {
                        var layoutParam = tableList.layoutParams as RelativeLayout.LayoutParams
                        layoutParam.width = width - paddingWidth
                        layoutParam.marginStart = paddingWidth / 2
                        layoutParam.marginEnd = paddingWidth / 2
                        tableList.layoutParams = layoutParam
                    }
                }
            }
        }
        // Instrument the launch for the current category
        when (launchMode) {
            // Only launchMode 1, 2 or 3 is counted. The initial -1, or any other parsed value, is
            // logged and setup continues. The check reads launchMode, not the
            // category, so an intent without a mode reuses the mode from the previous call.
            1 -> AppModeUtils.incrementCheckinEventCount(this, "la_mll_gm")
            2 -> AppModeUtils.incrementCheckinEventCount(this, "la_mll_tv")
            3 -> AppModeUtils.incrementCheckinEventCount(this, "la_mll_vc")
            else -> Log.e(logTag, "instrumentAppLaunch -> Invalid category")
        }
        // Loads the apps only after selectedCategory and the saved launcher mode are final for
        // this call.
        DisplayConfigHolder.getAppListViewModel().loadAppsForSelectedCategory()
        binding.setViewModel(DisplayConfigHolder.getAppListViewModel())
        // Entries are added in order: settings, then contact, then hint, then trigger. The contact
        // entry exists only for category 3 with direct call enabled, so the positions of the later
        // entries shift with it.
        val menuList = ArrayList<MenuInfo>()

        menuList.add(
            MenuInfo(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_settings_svg, theme)!!,
                R.drawable.ic_settings_svg
            )
        )
        val mEnableDirectCall = resources.getBoolean(R.bool.config_enable_directCall)
        // The same config_enable_directCall flag that set the check-in version also decides the
        // contact entry and, further down, whether the tabs show.
        if (DisplayConfigHolder.getAppListViewModel().selectedCategory == 3 && mEnableDirectCall) {
            menuList.add(
                MenuInfo(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_contact, theme)!!,
                    R.drawable.ic_contact
                )
            )
        }

        menuList.add(
            MenuInfo(
                ResourcesCompat.getDrawable(resources, R.drawable.desktop_hint_bg, theme)!!,
                R.drawable.desktop_hint_bg
            )
        )
        // This entry pairs the desktop_toolkit_trigger_bg drawable with the trigger_sidebar
        // resource id, unlike the other entries, which use the same resource for both.
        menuList.add(
            MenuInfo(
                ResourcesCompat.getDrawable(resources, R.drawable.desktop_toolkit_trigger_bg, theme)!!,
                R.drawable.trigger_sidebar
            )
        )

        // A new layout manager and adapter are set on every call, so the menu always reflects the
        // current category.
        binding.recyclerMenu.layoutManager = LinearLayoutManager(this)
        val adapter = MenuAdapter(
            this, binding.recyclerMenu, menuList,
            DisplayConfigHolder.getAppListViewModel(), lazyHelper
        )
        binding.recyclerMenu.adapter = adapter
        // The integer passed with this activity selects the behaviour inside each shared listener
        // class, so the same class serves several views.
        binding.mainContent.container.onFocusChangeListener = LauncherRowFocusListener(this, 0)
        binding.mainContent.container.setOnHoverListener(HoverActionListener(this, 0))
        binding.mainContent.hoverView.setOnHoverListener(HoverActionListener(this, 1))
        binding.mainContent.focusView.onFocusChangeListener = LauncherRowFocusListener(this, 1)

        // Initialise the View Pager and add the Apps and Contacts Views into
        // the view stack
        val fm: FragmentManager = supportFragmentManager
        // disable state restoring
        pager2.isSaveEnabled = false
        // A new adapter is built on every call. Since saving is off, the pager does not bring back
        // the page or fragments from earlier state.
        pagerAdapter = AppsPagerAdapter(
            fm, lifecycle
        )
        pager2.adapter = pagerAdapter

        // Set the Tab selected color
        tabLayout.setTabTextColors(
            getColor(R.color.tab_indicator_color_tex_unhighlighted),
            getColor(R.color.tab_indicator_color_tex_highlighted)
        )
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.tab_indicator_color_vc))
        val dashboardEnableDirectCall = resources.getBoolean(R.bool.config_enable_directCall)
        if (DisplayConfigHolder.getAppListViewModel().selectedCategory == 3 &&
            dashboardEnableDirectCall
        ) {
            // With category 3 and direct call enabled, the tabs get a visible height and swiping
            // between Apps and Contacts is allowed.
            tabLayout.layoutParams.height = resources.getDimension(R.dimen.tablayout_line_height)
                .toInt() // Tablayuot is enabled
            pager2.isUserInputEnabled = true // To allow swipe between the pages
        } else {
            // A height of zero hides the tab strip, and swipe input is switched off so the pager
            // stays on its current page.
            tabLayout.layoutParams.height = 0
            pager2.isUserInputEnabled = false
        }
        // Keeps one page on each side of the current one alive, so with two pages both stay
        // created.
        pager2.offscreenPageLimit = 1

        // Guarded because the tab layout and pager keep the same instances between calls; adding
        // again would stack duplicate listeners.
        if (!listenersRegistered) {
            tabLayout.addOnTabSelectedListener(DesktopTabSelectedListener(this))
            // Register the page changed callback
            pager2.registerOnPageChangeCallback(PagerPageChangeCallback(this))
        }
        // Switches to page 1 only when the extra is true; a null intent or a missing extra leaves
        // the page unchanged.
        val showContactsScreen = intent?.getBooleanExtra("is_contacts_screen", false)
        if (showContactsScreen == true) pager2.setCurrentItem(1)

        binding.focusAnchor.onFocusChangeListener = LauncherRowFocusListener(this, 2)
        binding.chooser.onFocusChangeListener = LauncherRowFocusListener(this, 3)
        binding.chooser.setOnHoverListener(HoverActionListener(this, 2))

        // Hide the status bar and lay the content out behind the navigation bar
        window.decorView.systemUiVisibility =
            (
                        // Hide the status bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                // Keep the layout stable when the system bars change
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                // Keep the app content behind the navigation bar
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        )

        // The observers are tied to this activity's lifecycle. The flag is set only after all
        // three are added, which ends the one-time registration.
        if (!listenersRegistered) {
            DisplayConfigHolder.getAppListViewModel().modeChooserRequest.observe(this, LauncherObserver(this, 0))
            DisplayConfigHolder.getAppListViewModel().lastAppLaunchRequest.observe(this, LauncherObserver(this, 1))
            DisplayConfigHolder.getAppListViewModel().focusedRow.observe(this, LauncherObserver(this, 2))
            listenersRegistered = true
        }
    }

    /**
     * Makes the main views transparent and resets the grid background. It then posts
     * DispatchRunnable4 on the main looper after delayMillis.
     */
    fun hideContentTemporarily(delayMillis: Long) {
        // Shared static flag, set at once before the delayed task runs.
        contentHidden = true
        binding.tabLayout.alpha = 0f
        binding.recyclerMenu.alpha = 0f
        binding.mainContent.container.alpha = 0f
        binding.chooser.alpha = 0F
        binding.focusAnchor.alpha = 0f
        binding.mainContent.container.setBackgroundResource(R.drawable.ic_last_app_grid)

        // A new Handler is used for each call and no earlier post is removed, so overlapping calls
        // each run their own delayed task.
        Handler(Looper.getMainLooper()).postDelayed(
            DispatchRunnable4(
            this, 24
        ), delayMillis)
    }
}
