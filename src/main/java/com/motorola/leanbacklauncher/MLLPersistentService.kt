/*
 * Bound service that keeps launcher activity detection in step with user state while desktop mode
 * is on. onCreate registers a receiver for user background and foreground switches, which resets
 * or refreshes the injected ActivityDetectionManager. Each bind first checks desktop mode. If the
 * user is still locked, it waits for the unlock broadcast and then starts detection through the
 * injected ActivityDetectionStarter; if the user is unlocked and setup is finished, it posts a
 * delayed task on the main looper. Two flags track receiver registration so onDestroy unregisters
 * only what was registered, and onUnbind posts a further task to the main looper.
 */
package com.motorola.leanbacklauncher

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.UserManager
import android.util.Log
import com.motorola.mobiledesktop.ActivityDetectionStarter
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.DelayKt
import com.motorola.mobiledesktop.DelayedRemoteTask
import com.motorola.mobiledesktop.ActivityDetectionManager
import com.motorola.mobiledesktop.MLLServiceBinder
import com.motorola.mobiledesktop.MiscUtils
import com.motorola.mobiledesktop.TaskRunnable4
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Service::class)
class MLLPersistentService : Hilt_MLLPersistentService() {

    companion object {
        @JvmField
        val TAG = CodecOptions.getTag()
    }

    @Inject
    lateinit var mLauncherActivityDetectionManager: ActivityDetectionManager

    @Inject
    lateinit var mActivityDetectionHelper: ActivityDetectionStarter

    override fun onBind(intent: Intent?): IBinder? {
        val nameForUid: String? =
            packageManager.getNameForUid(Binder.getCallingUid())
        Log.d(TAG, MiscUtils.concat2("onBind called from ", nameForUid))

        DelayKt.onLifecycle()

        // Outside desktop mode the client receives a null binder, and neither the unlock receiver
        // nor the delayed task is set up.
        if (!AppModeUtils.isDesktopModeEnabled(applicationContext)) {
            Log.i(TAG, "Not in desktop mode")
            return null
        }

        val userManager = getSystemService(USER_SERVICE) as UserManager

        // While the user is locked the binder is returned at once, and further start-up waits for
        // userUnlockReceiver to see ACTION_USER_UNLOCKED.
        if (!userManager.isUserUnlocked) {
            val intentFromReceiver = IntentFilter(Intent.ACTION_USER_UNLOCKED)
            registerReceiver(userUnlockReceiver, intentFromReceiver)

            userUnlockReceiverRegistered = true
            return binder
        }

        // Only once setup is finished is the task posted, running on the main looper 100 ms after
        // this bind.
        if (AppModeUtils.isSetupFinished(applicationContext)) {
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedRemoteTask(this, 11),
                100
            )
        }

        return binder
    }

    /**
     * One binder instance per service, returned from every bind that passes the desktop-mode
     * check, whether or not the user is unlocked.
     */
    private val binder = MLLServiceBinder(this)

    /**
     * Each flag is set only after its registerReceiver call, so onDestroy never unregisters a
     * receiver that was not registered; doing so would throw IllegalArgumentException.
     */
    private var switchUserReceiverRegistered = false
    private var userUnlockReceiverRegistered = false

    private val switchUserReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // When the user comes to the foreground, the saved game package, game-mode flag
                // and task id are reset to empty, false and 0 before detection is refreshed.
                Intent.ACTION_USER_FOREGROUND -> {
                    if (BuildFlags.isDevBuild) {
                        Log.d(TAG, "onReceive: ACTION_USER_FOREGROUND")
                    }
                    val manager = mLauncherActivityDetectionManager
                    if (BuildFlags.isDevBuild) {
                        Log.d(ActivityDetectionManager.TAG, "handleOwnerForeground false")
                    }
                    manager.mMLLPreferenceManager.setSavedGamePackageName("")
                    manager.mMLLPreferenceManager.setIsInGameMode(false)
                    manager.mMLLPreferenceManager.setTaskId(0)
                    manager.scheduleRefresh()
                }

                // Going to the background changes no stored state and only schedules a refresh.
                Intent.ACTION_USER_BACKGROUND -> {
                    if (BuildFlags.isDevBuild) {
                        Log.d(TAG, "onReceive: ACTION_USER_BACKGROUND")
                    }
                    val manager = mLauncherActivityDetectionManager
                    if (BuildFlags.isDevBuild) {
                        Log.d(ActivityDetectionManager.TAG, "handleOwnerBackground false")
                    }
                    manager.scheduleRefresh()
                }
            }
        }
    }

    /**
     * Registered from onBind only while the user is locked; after unlock, detection starts
     * directly through the starter, and only if setup is finished.
     */
    private val userUnlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (BuildFlags.isDevBuild) {
                MiscUtils.logConcat("onReceive: ", intent?.action, TAG)
            }

            if (Intent.ACTION_USER_UNLOCKED == intent?.action) {
                if (AppModeUtils.isSetupFinished(applicationContext)) {
                    Log.d(TAG, "on UserUnLockReceiver, starting activity detection..")
                    mActivityDetectionHelper.startActivityDetection(applicationContext)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        Log.i(TAG, "onCreate")

        val intentFilter = IntentFilter()

        intentFilter.addAction(Intent.ACTION_USER_BACKGROUND)
        intentFilter.addAction(Intent.ACTION_USER_FOREGROUND)

        registerReceiver(switchUserReceiver, intentFilter)

        switchUserReceiverRegistered = true
        DelayKt.onLifecycle()
    }

    override fun onUnbind(intent: Intent?): Boolean {

        Log.i(TAG, "onUnbind")

        val context = applicationContext

        Log.i(TAG, "Stop self")

        // Posted rather than run inline, so the task runs on the main looper after onUnbind has
        // returned.
        Handler(Looper.getMainLooper()).post(
            TaskRunnable4(
                this, context, 10
            )
        )

        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "onDestroy")
        }

        if (switchUserReceiverRegistered) {
            unregisterReceiver(switchUserReceiver)
        }

        if (userUnlockReceiverRegistered) {
            unregisterReceiver(userUnlockReceiver)
        }

        // Both flags are cleared after unregistering, so the state again says no receiver is
        // registered.
        switchUserReceiverRegistered = false
        userUnlockReceiverRegistered = false

        DelayKt.onLifecycle()

        super.onDestroy()
    }
}
