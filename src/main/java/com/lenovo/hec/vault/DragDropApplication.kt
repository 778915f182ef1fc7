/*
 * A process-wide singleton that sets up app-wide helpers once `init` is called and tracks
 * activities through lifecycle callbacks. Created activities, except the ShareHub main one, go
 * into a list, and started ones into a foreground set; one shared lock guards both. The `context`
 * property uses them to return the SC dashboard activity while it is in the foreground, and the
 * application context otherwise. When no tracked activity is left after the dashboard started, or
 * when the dashboard itself is destroyed, the registered destroy callbacks run and then
 * `onDestroy` tears down windows and the recent-task receiver. `init` must run before anything
 * reads `app` or `context`.
 */
package com.lenovo.hec.vault

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.lenovo.hec.vault.activities.DragAccessActivity
import com.lenovo.hec.vault.activities.ShareHubMainActivity
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.services.FileStationService
import com.lenovo.hec.vault.services.RecentTaskReceiverManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.NotificationUtils
import com.lenovo.hec.vault.views.api.FileRequester
import com.lenovo.hec.vault.window.WindowController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The singleton keeps Context and Activity references in static fields, and this annotation
 * silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
object DragDropApplication {

    private const val TAG = "DragDropApplication"
    private const val SC_DASH_BOARD_NAME = "com.motorola.readyfor.dashboard.ui.DashBoardActivity"

    /**
     * Reading this before `init` assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var app: Context
    internal val SHARE_HUB_MAIN_NAME: String = ShareHubMainActivity::class.java.name

    internal val activities = ArrayList<Activity>() // to manage the activities.
    internal val foregroundActivities: MutableSet<Activity> = mutableSetOf()
    internal val destroyCallback = mutableSetOf<Runnable>()
    /**
     * Guards `activities` and `foregroundActivities`, which the lifecycle callbacks and the
     * lookups below use.
     */
    internal val lock = Any()

    /**
     * Set when the dashboard is created and cleared when it is destroyed; it decides whether an
     * empty activity list triggers cleanup.
     */
    internal var isStartedSCDashBoard = false

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    private val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Variables to hold the file data to be shared.
    private var shareFileDataList = arrayListOf<FileData>()

    private val fileRequester = FileRequester

    /**
     * Only logs; binding with BIND_AUTO_CREATE is what makes the service get created.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            FSLog.d(TAG, "onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            FSLog.d(TAG, "onServiceDisconnected")
        }
    }

    fun init(context: Context) {
        FSLog.d(TAG, "init: ")
        // Must come first, because the later steps read `context`, which falls back to `app`.
        app = context.applicationContext

        DragDropPreferences.init(context)
        startFileStationService()
        NotificationUtils.init(context)

        registerActivityLifecycleCallbacks()

        // Clipboard setup runs on the Default dispatcher, so `init` returns without waiting for
        // it.
        defaultScope.launch {
            ShareHubClipboardManager.initialize()
        }
    }

    fun startFileStationService() {
        FSLog.d(TAG, "startFileStationService...")
        // During `init` no activity is tracked yet, so `context` resolves to `app` here.
        val bindIntent = Intent(context, FileStationService::class.java)
        context.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * For example, while the dashboard is started this returns it; once `onActivityStopped`
     * removes it from the foreground set, this returns `app`.
     */
    val context: Context get() {
        val activity = getCurrentActivity()
        if (activity != null && isActivityInForeground(activity)) {
            return activity
        }
        return app
    }

    /**
     * Only the SC dashboard counts. If other activities are tracked but the dashboard is not, this
     * returns null. Returning from inside `synchronized` releases the lock.
     */
    fun getCurrentActivity(): Activity? {
        synchronized(lock) {
            activities.forEach {
                if (SC_DASH_BOARD_NAME == it::class.java.name) {
                    // The SC Dashboard activity is treated as the current activity.
                    return it
                }
            }
        }
        return null
    }

    fun getDragAccessActivity(): Activity? {
        var dragAccessActivity: Activity? = null
        // The loop keeps overwriting, so with several DragAccessActivity instances the last one in
        // the list is returned.
        activities.forEach {
            if (it is DragAccessActivity) {
                dragAccessActivity = it
            }
        }
        FSLog.d(TAG, "dragAccessActivity:  $dragAccessActivity")
        return dragAccessActivity
    }

    fun disableShareHub() {
        FSLog.d(TAG, "disableShareHub")
        WindowController.saveAndRemoveAllWindows()
    }

    fun addDestroyCallback(runnable: Runnable) {
        // Being a set, adding the same Runnable instance twice keeps only one copy.
        destroyCallback.add(runnable)
    }

    fun onDestroy() {
        FSLog.d(TAG, "onDestroy")
        WindowController.cleanup()

        // Taking applicationContext works whether `context` resolved to an activity or to `app`.
        val context = DragDropApplication.context.applicationContext
        RecentTaskReceiverManager.unRegisterLenovoRecentTask(context)
    }

    fun setShareFileData(fileDataList: List<FileData>) {
        // Clearing first replaces any previous selection instead of appending to it.
        this.shareFileDataList.clear()
        this.shareFileDataList.addAll(fileDataList)
    }

    fun getAndClearShareFileData(): List<FileData> {
        // The copy keeps the caller's list intact after the clear, so a second call returns an
        // empty list until `setShareFileData` runs again.
        val result = shareFileDataList.toList()
        shareFileDataList.clear()
        return result
    }

    private fun isActivityInForeground(activity: Activity): Boolean {
        synchronized(lock) {
            return foregroundActivities.contains(activity)
        }
    }

    private fun registerActivityLifecycleCallbacks() {
        FSLog.d(TAG, "registerActivityLifecycleCallbacks")
        (context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?
                ) {
                    FSLog.d(TAG, "onActivityCreated ${activity.componentName}")

                    // The flag is set even though the tracking decision happens further down.
                    if (activity::class.java.name == SC_DASH_BOARD_NAME) {
                        isStartedSCDashBoard = true
                        FSLog.d(
                            TAG, "onActivityCreated. " +
                                    "screenHeight: ${ScreenSizeManager.getScreenHeight(activity)}, " +
                                    "screenWidth: ${ScreenSizeManager.getScreenWidth(activity)}"
                        )
                    }

                    // ShareHubMainActivity is not tracked
                    if(activity::class.java.name == SHARE_HUB_MAIN_NAME)
                        // Skipped activities never enter `activities`, but `onActivityStarted`
                        // still adds them to the foreground set until they stop.
                        return
                    // Track activity when it is created
                    synchronized(lock) {
                        activities.add(activity)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    FSLog.d(TAG, "onActivityStarted ${activity.componentName}")
                    synchronized(lock) {
                        foregroundActivities.add(activity)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    FSLog.d(TAG, "onActivityResumed ${activity.componentName}")
                }

                override fun onActivityPaused(activity: Activity) {
                    FSLog.d(TAG, "onActivityPaused ${activity.componentName}")
                }

                override fun onActivityStopped(activity: Activity) {
                    FSLog.d(TAG, "onActivityStopped ${activity.componentName}")
                    synchronized(lock) {
                        foregroundActivities.remove(activity)
                    }
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity, outState: Bundle
                ) {
                    FSLog.d(TAG, "onActivitySaveInstanceState ${activity.componentName}")
                }


                override fun onActivityDestroyed(activity: Activity) {
                    val activityComponent = activity.componentName
                    FSLog.d(TAG, "onActivityDestroyed $activityComponent, ${activities.size}")

                    // ShareHubMainActivity is not tracked
                    if(activity::class.java.name == SHARE_HUB_MAIN_NAME)
                        // Destroying the ShareHub main activity therefore never triggers the
                        // cleanup below.
                        return
                    synchronized(lock) {
                        activities.remove(activity)
                        foregroundActivities.remove(activity)

                        // Clean up when no tracked activity is left after the SC dashboard started,
                        // or when the SC dashboard itself is destroyed.
                        if (activities.isEmpty() && isStartedSCDashBoard || activity::class.java.name == SC_DASH_BOARD_NAME) {
                            // Callbacks run before `onDestroy`, in set order, while the lock is
                            // still held.
                            destroyCallback.forEach { it.run() }
                            onDestroy()
                        }
                        if (activity::class.java.name == SC_DASH_BOARD_NAME) {
                            // Resetting after the check means a later empty list without a
                            // dashboard does not run cleanup again.
                            isStartedSCDashBoard = false
                        }
                    }
                }
            })
    }
}
