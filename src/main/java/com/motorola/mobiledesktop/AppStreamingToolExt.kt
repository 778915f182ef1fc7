/*
 * Brings a package's app onto the connected display, either by moving its running task there or by
 * launching it on that display. The task list and display id are read only after a one-second
 * suspend. Nothing happens when no task matches and no launch intent exists.
 */
package com.motorola.mobiledesktop

import android.app.ActivityOptions
import android.text.TextUtils
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew
import kotlinx.coroutines.delay

internal suspend fun AppStreamingTool.moveAppToConnectedDisplay(packageName: String) {
    // Suspends the coroutine, without blocking its thread, for one second before any task or
    // display state is read.
    delay(1000L)
    val application = MobileDesktopApplication.instance
    val taskHelper = MotoDesktopCoreManager.getInstance(application)
    val intent = taskHelper.getLaunchIntentForPackage2(packageName, 0)
    val connectedDisplayId = ConnectStateManager.getInstance(application).displayManager.displayId
    // Takes the first running task whose non-empty pkg equals the package name, so tasks with an
    // empty pkg can never match.
    val taskInfo: MotoRunningTaskInfoNew? = taskHelper.getRunningTaskInfos().firstOrNull {
        !TextUtils.isEmpty(it.pkg) && it.pkg == packageName
    }
    // -1 stands for "no matching task" and sends control to the intent launch branch below.
    val taskId = taskInfo?.taskId ?: -1
    val taskDisplayId = taskInfo?.displayId ?: -1
    LogUtil.logWithValue(
        taskDisplayId,
        ProviderUtils.formatTwoInts(taskId, connectedDisplayId, "onDisplayConnected taskId:", " displayId:", " taskDisplayId:"),
        "AppStreamingTool(mcp)"
    )
    if (taskId != -1) {
        if (taskDisplayId == connectedDisplayId) {
            // The task is already on the target display: move it to display 0 and back again.
            taskHelper.moveRootTaskToDisplay(taskId, 0)
            taskHelper.moveRootTaskToDisplay(taskId, connectedDisplayId)
        } else {
            taskHelper.moveRootTaskToDisplay(taskId, connectedDisplayId)
        }
    } else if (intent != null) {
        // With the flag set, the display is passed through ActivityOptions' launch display id;
        // otherwise it goes directly to the full-screen start call.
        if (FeatureFlags.launchWithOptions) {
            val options = ActivityOptions.makeBasic()
            options.setLaunchDisplayId(connectedDisplayId)
            taskHelper.startAppWithActivityOptions2(intent, options.toBundle(), 0)
        } else {
            taskHelper.startFullScreenAppAsUser(connectedDisplayId, 0, intent)
        }
    }
}
