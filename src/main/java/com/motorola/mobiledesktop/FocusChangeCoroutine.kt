package com.motorola.mobiledesktop

import android.util.Log
import android.view.Display
import kotlinx.coroutines.CoroutineScope

/**
 * Background part of ActivityDetectionManager.onActivityFocusChange for a task on an external
 * display: when this app's launcher is resumed there, the app lists are refreshed.
 */
class FocusChangeCoroutine(
    private val display: Display?,
    private val displayId: Int,
    private val isResumed: Boolean,
    private val topPackage: String?,
    private val manager: ActivityDetectionManager,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (BuildFlags.isDevBuild) {
            Log.d(ActivityDetectionManager.TAG, "focus change on display $displayId ($display): $topPackage resumed=$isResumed")
        }
        if (display != null && isResumed && topPackage == manager.mContext.packageName) {
            manager.mAppsListUpdater.refreshAppLists()
        }
    }
}
