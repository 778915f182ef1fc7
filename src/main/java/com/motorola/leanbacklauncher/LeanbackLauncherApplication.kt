/*
 * Hilt-enabled application class for the launcher; beyond the Hilt base class's setup, onCreate
 * only writes an info log line.
 */
package com.motorola.leanbacklauncher

import android.app.Application
import android.util.Log
import com.motorola.mobiledesktop.CodecOptions
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
open class LeanbackLauncherApplication : Hilt_LeanbackLauncherApplication() {

    companion object {
        private val TAG = CodecOptions.getTag()
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate")
    }

    interface Callback
}
