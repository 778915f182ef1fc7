/*
 * Shows short text messages in an overlay window on a chosen display, using one shared presenter
 * per process. The first showToast builds the view for the given display, adds it through that
 * display's WindowManager and creates the ToastTimer. Later calls reuse that view: they set the
 * text, make it visible and start the timer.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.motorola.leanbacklauncher.R

class ToastPresenter(val context: Context) {
    val tag = CodecOptions.logTag()
    var mDisplayContext: Context? = null
    /**
     * Set only after addView succeeds, so a failed setup is retried on the next showToast. Once it
     * is set, the displayId of later calls is no longer used.
     */
    var mToastAdded = false
    lateinit var mToastView: View
    var mWindowManager: WindowManager? = null
    var mDuration = 2000L
    lateinit var mTimer: ToastTimer

    companion object {
        val toastLock = Any()
        @get:JvmStatic
        @set:JvmStatic
        @Volatile var instance: ToastPresenter? = null

        /**
         * The shared presenter, made on first use with the application context so it keeps no
         * Activity alive; checked again under toastLock so two callers never make two.
         */
        @JvmStatic
        fun getInstance(context: Context): ToastPresenter {
            instance?.let { return it }
            synchronized(toastLock) {
                instance?.let { return it }
                val presenter = ToastPresenter(context.applicationContext)
                instance = presenter
                return presenter
            }
        }

        @JvmStatic
        fun showToast(instance: ToastPresenter, title: Int, displayId: Int) {
            if (!instance.mToastAdded) {
                if (BuildFlags.isDevBuild) {
                    Log.i(
                        instance.tag,
                        "setUpToast with title mll_toast, display id is : $displayId"
                    )
                }
                val context: Context = instance.context
                instance.mDisplayContext = DisplayContextCache.getDisplayContext(displayId, context)
                Log.i(instance.tag, "Display : " + instance.mDisplayContext?.display)
                // Inflated without a parent because the window manager, not a view group, hosts
                // it. It stays hidden until text is set below.
                instance.mToastView = LayoutInflater.from(instance.mDisplayContext).inflate(R.layout.layout_toast, null as ViewGroup?)
                instance.mToastView.visibility = View.GONE
                try {
                    val windowManager = instance.mDisplayContext?.getSystemService("window") as WindowManager
                    instance.mWindowManager = windowManager
                    val params = WindowManager.LayoutParams(-2, -2, 2038, 24, -3)
                    params.gravity = 80
                    val overlayPermission = checkNotNull(instance.mDisplayContext)
                    // When the check returns 0, the window type is switched to
                    // DisplayContextCache's overlay type; otherwise the type given in the
                    // constructor stays.
                    if (ReceiverCompat.checkSelfPermission(
                            overlayPermission,
                            "com.motorola.permission.MANAGE_TYPE_MOTO_TRUSTED_APPS_OVERLAY"
                        ) == 0
                    ) {
                        params.type = DisplayContextCache.trustedAppsOverlayType
                    }
                    params.title = "mll_toast"
                    windowManager.addView(instance.mToastView, params)
                } catch (e: WindowManager.InvalidDisplayException) {
                    e.printStackTrace()
                    return
                }
                instance.mTimer = ToastTimer(instance, instance.mDuration)
                instance.mToastAdded = true
            }
            instance.mToastView.findViewById<TextView>(R.id.toast_text).text =
                instance.mDisplayContext?.getString(title)
            instance.mToastView.visibility = View.VISIBLE
            // mDuration starts at 2000, so the timer is rebuilt only if other code changed it,
            // since the old timer holds the old duration.
            val defaultDuration = 2000L
            if (instance.mDuration != defaultDuration) {
                instance.mDuration = defaultDuration
                instance.mTimer = ToastTimer(instance, defaultDuration)
            }
            instance.mTimer.start()
        }
    }
}
