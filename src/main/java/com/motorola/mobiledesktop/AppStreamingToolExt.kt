package com.motorola.mobiledesktop

import android.app.ActivityOptions
import android.text.TextUtils
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew
import kotlinx.coroutines.delay

internal suspend fun AppStreamingTool.moveAppToConnectedDisplay(packageName: String) {
    // Waits one second before reading the active display and running tasks.
    delay(1000L)
    val application = MobileDesktopApplication.instance
    val taskHelper = TaskHelper.getInstance(application)
    val intent = taskHelper.getLaunchIntent(packageName, 0)
    val connectedDisplayId = DisplayController.getInstance(application).activeDisplay.displayId
    // Only the first running task with a non-empty, matching package is used.
    val taskInfo: MotoRunningTaskInfoNew? = taskHelper.getRunningTaskInfos().firstOrNull {
        !TextUtils.isEmpty(it.pkg) && it.pkg == packageName
    }
    // -1 marks that no matching task was found.
    val taskId = taskInfo?.taskId ?: -1
    val taskDisplayId = taskInfo?.displayId ?: -1
    LogUtil.logWithValue(
        TextUtil.concat(taskId, connectedDisplayId, "onDisplayConnected taskId:", " displayId:", " taskDisplayId:"),
        taskDisplayId,
        "AppStreamingTool(mcp)"
    )
    if (taskId != -1) {
        if (taskDisplayId == connectedDisplayId) {
            // The task is already on the target display: move it to display 0 and back again.
            taskHelper.moveTaskToDisplay(taskId, 0)
            taskHelper.moveTaskToDisplay(taskId, connectedDisplayId)
        } else {
            taskHelper.moveTaskToDisplay(taskId, connectedDisplayId)
        }
    } else if (intent != null) {
        if (FeatureConfig.launchWithActivityOptions) {
            val options = ActivityOptions.makeBasic()
            options.setLaunchDisplayId(connectedDisplayId)
            taskHelper.startActivityWithOptions(intent, options.toBundle(), 0)
        } else {
            taskHelper.startActivityOnDisplay(connectedDisplayId, 0, intent)
        }
    }
}
