/*
 * Keeps an ActivityStateListener registered with MotoActivityManager while the service is started,
 * and gives the same DesktopBinder to every client that binds. onCreate replaces the handler with
 * a fresh main-looper handler. Each onStartCommand removes any earlier registration before
 * registering again. onDestroy unregisters, drops the handler with its queue and clears
 * seenActivities. The receiverRegistered flag links the register and unregister steps, so
 * unregistering is skipped when no registration succeeded.
 */
package com.motorola.moto_features_library.activitydetection

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import com.motorola.mobiledesktop.ActivityStateListener
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.DesktopBinder
import com.motorola.mobiledesktop.LogUtils
import com.motorola.mobiledesktop.MiscUtils
import motorola.core_services.activity.MotoActivityManager

class MFLActivityDetectionService : Service() {
  private val binder = DesktopBinder()

  /**
   * Public field, created on the main looper in onCreate and cleared, with everything queued on
   * it, by cleanThreadsAndHandlers.
   */
  @JvmField var handler: Handler? = null

  /**
   * True only from a registration that did not throw RemoteException until the next unregister.
   */
  @JvmField var receiverRegistered = false

  /**
   * The listener gets the service itself, and this single instance is passed to both the register
   * and unregister calls.
   */
  private val topActivityListener = ActivityStateListener(this)

  /**
   * Public and untyped; this class only clears it, in onDestroy.
   */
  @JvmField val seenActivities = HashSet<Any>()

  private fun cleanThreadsAndHandlers() {
    if (DebugFlags.debuggable) {
      Log.d(TAG, "cleanThreadsAndHandlers")
    }
    if (handler != null) {
      if (DebugFlags.debuggable) {
        Log.d(TAG, "remove messages and make handler null")
      }
      // Passing null removes every pending callback and message, so nothing queued runs after the
      // handler is dropped.
      handler?.removeCallbacksAndMessages(null)
      handler = null
    }
  }

  private fun unregisterTopActivityListener() {
    if (DebugFlags.debuggable) {
      MiscUtils.logDebugBool("mIsReceiverRegistered : ", TAG, receiverRegistered)
    }
    if (receiverRegistered) {
      val localTopActivityListener = topActivityListener
      if (DebugFlags.debuggable) {
        Log.d(
          TAG,
          "will unregister unregisterActivityStateChangedListener, mTopActivityListener  = $localTopActivityListener")
      }
      MotoActivityManager.getInstance(this).unregisterActivityStateChangedListener(
        localTopActivityListener)
      receiverRegistered = false
    }
  }

  override fun onBind(intent: Intent?): IBinder {
    return binder
  }

  override fun onCreate() {
    super.onCreate()
    if (DebugFlags.debuggable) {
      Log.d(TAG, "onCreate")
    }
    cleanThreadsAndHandlers()
    handler = Handler(Looper.getMainLooper())
  }

  override fun onDestroy() {
    if (DebugFlags.debuggable) {
      Log.d(TAG, "onDestroy")
    }
    // The listener is unregistered before the handler and set are cleared, so the order of
    // teardown starts by cutting off new callbacks.
    unregisterTopActivityListener()
    cleanThreadsAndHandlers()
    seenActivities.clear()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (DebugFlags.debuggable) {
      Log.d(TAG, "onStartCommand")
    }

    // Start Observers
    if (DebugFlags.debuggable) {
      Log.d(TAG, "registerObservers")
    }

    try {
      var localTopActivityListener: ActivityStateListener
      // A repeated start command would otherwise register the listener a second time, so the
      // earlier registration is removed first.
      if (receiverRegistered) {
        unregisterTopActivityListener()
      }
      localTopActivityListener = topActivityListener
      if (DebugFlags.debuggable) {
        Log.d(
          TAG, "will register now mTopActivityListener = $localTopActivityListener")
      }
      MotoActivityManager.getInstance(this).registerActivityStateChangedListener(
        localTopActivityListener)
      // Looks up whether the platform listener declares onStartedActivityChange.
      try
      {
        MotoActivityManager.OnActivityStateChangedListener::class.java.getDeclaredMethod(
          "onStartedActivityChange",
          ComponentName::class.java,
          ActivityManager.RunningTaskInfo::class.java,
          Boolean::class.javaPrimitiveType
        )
      } catch (e: Exception) {
        Log.d(TAG, "catch " + Log.getStackTraceString(e))
      }
      // Reached only when registration did not throw; exceptions from the reflective lookup are
      // caught above and do not stop the flag being set.
      receiverRegistered = true
    } catch (e : RemoteException) {
      if (DebugFlags.debuggable) {
        Log.e(TAG, "${e.localizedMessage} ${e.printStackTrace()}")
      }
    }
    // START_NOT_STICKY: if the process is killed, the system does not recreate the service until
    // it is started again.
    return START_NOT_STICKY
  }

  companion object {
    @JvmField val TAG = LogUtils.createTag()
  }
}
