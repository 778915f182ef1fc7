/*
 * Keeps one lazily built WindowContainer for the process and moves every floating panel through
 * the system WindowManager. Most public entry points save the visible panels and destroy all
 * panels first, then call initAllWindows and post Add, Show or Hide events to
 * WindowEventDispatcher. addToWindow, updateLayoutParams and removeFromWindow implement
 * IWindowController, and the container receives that interface as this. Presence callbacks are
 * also kept in registeredCallbacks, so a container rebuilt after cleanup gets them again. A
 * reinflate that meets a running animation only sets isPendingReinflate, and checkReinflateWindows
 * retries it later.
 */
package com.lenovo.hec.vault.window

import android.annotation.SuppressLint
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.isAnimating
import com.lenovo.hec.vault.utils.isHided
import com.lenovo.hec.vault.utils.isInvisible
import com.lenovo.hec.vault.utils.isVisible
import com.lenovo.hec.vault.views.api.ShowTrigger
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.main.DetectionWindow
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.ThreadUtils

/**
 * The suppression covers this object holding a container of views until cleanup drops it.
 */
@SuppressLint("StaticFieldLeak")
object WindowController : IWindowController {

    private const val TAG = "WindowController"

    /** View 容器 */
    private var windowContainer: WindowContainer? = null

    /** 待恢复展示的悬浮窗 **/
    private var isPendingReinflate = false

    /** 记录所有注册的回调，确保容器重建后仍能接收事件 */
    private val registeredCallbacks = mutableSetOf<WindowPresenceTracker.WindowPresenceCallback>()

    /**
     * Builds the container with this controller on demand and replays every remembered callback,
     * so a fresh container never misses earlier registrations.
     */
    private val container: WindowContainer
        get() {
            if (windowContainer == null) {
                windowContainer = WindowContainer(this)
                registeredCallbacks.forEach { callback ->
                    windowContainer?.registerCallback(callback)
                }
            }
            return windowContainer!!
        }

    /**
     * Rebuilds the panels in one of three ways. If a window is visible or a visible list was
     * saved, the panels are recreated and shown again. If windows are only added or invisible,
     * everything is removed and a bare medium window is added. Otherwise nothing happens.
     */
    fun reinflateWindows() {
        val mediumWindow = container.retrieveMediumWindow()
        val windowState = mediumWindow.windowState
        val largeWindow = container.retrieveLargeWindow()
        val largeWindowState = largeWindow.windowState
        FSLog.d(TAG, "reinflateWindows ${mediumWindow.windowParams.alpha}  ${mediumWindow.windowState}")
        // If the window is in animation, we could not perform the reinflate operation, so we should return it.
        if ((windowState.isAnimating && mediumWindow.windowParams.alpha != 0f) || largeWindowState.isAnimating) {
            // A medium animation defers the rebuild only when its alpha is nonzero, so an
            // animating medium window at alpha 0f is rebuilt at once. Any large-window animation
            // defers it.
            FSLog.d(TAG, "reinflateWindows: pending reinflate")
            isPendingReinflate = true
            return
        }
        isPendingReinflate = false
        if (container.isAnyWindowIsVisible() || container.savedVisibleWindowList.isNotEmpty()) {
            // Get medium window current state
            val mediumWindowState = mediumWindow.windowState
            // Read before reinflateShowingWindow destroys and re-creates the panels. A hidden or
            // merely added medium window counts as present.
            val isMediumShowing = mediumWindowState.isHided || mediumWindowState is WindowState.Added
            reinflateShowingWindow()
            // medium is hide anim State , invoke the add event
            if (isMediumShowing) {
                // Replays the medium panel's presence on the new views. Add is posted first, then
                // Hide if it was hidden, so the rebuilt panel ends in the same hidden state.
                WindowEventDispatcher.input(WindowEvent.Add(PanelType.MEDIUM))
                if (mediumWindowState.isHided) {
                    WindowEventDispatcher.input(
                        WindowEvent.Hide(PanelType.MEDIUM)
                    )
                }
            }
        } else if (container.isAnyWindowIsAdded() || container.isAnyWindowIsInvisible()) {
            // Now we don't have a window which is in visible status and we have a window which is already add to wms.
            // In this case, we should re-create the medium window.
            saveAndRemoveAllWindows()
            // addMediumWindow returns without work if any panel still reports visible, added or
            // invisible after the removal above.
            addMediumWindow()
        } else {
            FSLog.d(TAG, "reinflateWindows: ignore.")
        }
        FSLog.d(TAG, "reinflateWindows: done")
    }


    /**
     * Saves the visible list, destroys and re-creates all panels, then restores the saved panels.
     * When none were saved, it shows the medium panel with a RELOAD trigger instead.
     */
    private fun reinflateShowingWindow() {
        FSLog.d(TAG, "reinflateShowingWindow")
        saveAndRemoveAllWindows()
        container.initAllWindows()
        if (container.savedVisibleWindowList.isEmpty()) {
            // 没有保存的可见窗口时，直接显示 medium 窗口
            WindowEventDispatcher.input(
                WindowEvent.Show(
                    panelType = PanelType.MEDIUM,
                    trigger = ShowTrigger.RELOAD,
                )
            )
        } else {
            container.restoreVisibleWindowList()
        }
        FSLog.d(TAG, "reinflateShowingWindow done")
    }

    /**
     * Writes the position into the panel's own params object before adding, so that object changes
     * even when adding fails. Presence is reported only after addView succeeds. Any exception
     * returns false, counts a failure event and may change the default window type.
     */
    override fun addToWindow(panel: IWindow, x: Int, y: Int, startFrom: StartFrom): Boolean {
        FSLog.d(TAG, "addToWindow, ${panel.type} $panel , x: $x , y: $y, startFrom: $startFrom")
        val layoutParam = panel.windowParams
        layoutParam.x = x
        layoutParam.y = y
        return try {
            wm().addView(panel.rootView, layoutParam)
            windowContainer?.onWindowPresent(panel) // ✅ 添加成功，通知窗口出现
            checkTriggerBigDataEvent(startFrom, "su_sha_hb")
            true
        } catch (e: Exception) {
            FSLog.e(TAG, "Failed to add view to window " + panel.type, throwable = e)
            handleOverlayPermissionException(e)
            checkTriggerBigDataEvent(startFrom, "fa_sha_hb")
            false
        }
    }

    override fun updateLayoutParams(panel: IWindow, params: WindowManager.LayoutParams, startFrom: StartFrom) {
        // Only the log line depends on this check. The update and the counting always run, and the
        // counter filters by start source itself.
        if (isValidStartProcess(startFrom))
            FSLog.d(TAG, "updateLayoutParams, $startFrom")
        try {
            wm().updateViewLayout(panel.rootView, params)
            checkTriggerBigDataEvent(startFrom, "su_sha_hb")
        } catch (e: Exception) {
            FSLog.e(TAG, "Failed to updateViewLayout " + panel.type, throwable = e)
            checkTriggerBigDataEvent(startFrom, "fa_sha_hb")
            handleOverlayPermissionException(e)
        }
    }

    /**
     * Presence is cleared only when removeView succeeds. A failure is logged and swallowed, and
     * the container's presence record stays unchanged.
     */
    override fun removeFromWindow(panel: IWindow) {
        FSLog.d(TAG, "removeFromWindow, ${panel.type} $panel")
        try {
            wm().removeView(panel.rootView)
            windowContainer?.onWindowNotPresent(panel) // ✅ 移除成功，通知窗口消失
        } catch (e: Exception) {
            FSLog.e(TAG, "Failed to updateViewLayout " + panel.type, throwable = e)
        }
    }

    private fun handleOverlayPermissionException(e: Exception) {
        // Reacts only to BadTokenException and only when the FileStationManager window-type check
        // passes. It changes the default type only while the board default is 0, and it does not
        // add the window again.
        if (e is WindowManager.BadTokenException) {
            FSLog.w(TAG, "handleOverlayPermissionException")
            if (FileStationManager.isMotoWindowType()) {
                if (BoardUtils.getDefaultWindowType() == 0) {
                    FileStationManager.setDefaultWindowType(2038)
                }
                FSLog.w(TAG, "handleOverlayPermissionException, restart.")
            }
        }
    }

    /**
     * Does nothing while any panel is visible, added or invisible, so repeated calls do not stack
     * windows. Otherwise it rebuilds the panels, adds medium without showing it, and clears the
     * saved list so a later restore brings back no older panels.
     */
    fun addMediumWindow() {
        FSLog.d(TAG, "addDefaultWindow")
        if (container.isAnyWindowIsVisible() || container.isAnyWindowIsAdded() || container.isAnyWindowIsInvisible()) {
            FSLog.d(TAG, "An existing window is added.")
            return
        }
        saveAndRemoveAllWindows()
        container.initAllWindows()
        WindowEventDispatcher.input(WindowEvent.Add(PanelType.MEDIUM))
        container.savedVisibleWindowList.clear()
        FSLog.d(TAG, "addMediumWindow: done")
    }

    /**
     * Has no existing-window guard, unlike addMediumWindow, so it always tears down and rebuilds
     * before showing medium.
     */
    fun addAndShowMediumWindow(startFrom: StartFrom) {
        FSLog.d(TAG, "addAndShowMediumWindow: $startFrom")
        saveAndRemoveAllWindows()
        container.initAllWindows()
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.MEDIUM, startFrom = startFrom))
        container.savedVisibleWindowList.clear()
        FSLog.d(TAG, "addAndShowMediumWindow: done")
    }

    fun addAndShowSmallBar(startFrom: StartFrom) {
        FSLog.d(TAG, "addAndShowSmallBar: $startFrom")
        saveAndRemoveAllWindows()
        container.initAllWindows()
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.SMALL, startFrom = startFrom))
        // The medium panel is added but not shown, so switchMediumPanel can later show it.
        WindowEventDispatcher.input(WindowEvent.Add(PanelType.MEDIUM))
        container.savedVisibleWindowList.clear()
        FSLog.d(TAG, "addAndShowSmallBar: done")
    }

    /**
     * @return true: switch small window to medium one.
     * */
    fun switchMediumPanel(startFrom: StartFrom = StartFrom.Undefine): Boolean {
        FSLog.d(TAG, "switchMediumPanel: startFrom=$startFrom")

        // Without overlay permission no event is posted and the result is false.
        if (!FileStationUtils.canDrawOverlays(DragDropApplication.context)) {
            FSLog.d(TAG, "failed to switchMediumPanel : can not DrawOverlays")
            FSLog.d(TAG, "switchMediumPanel: result=false")
            return false
        }

        val smallWindowState = container.retrieveSmallBarWindow().windowState
        val mediumWindowState = container.retrieveMediumWindow().windowState
        FSLog.d(
            TAG,
            "switchMediumPanel: smallWindowState, $smallWindowState, mediumWindowState: $mediumWindowState"
        )
        // A visible small bar is force-hidden and medium is force-shown. An invisible medium is
        // force-shown and the saved list is dropped. A visible medium needs no event but still
        // returns true. Any other state returns false.
        if (smallWindowState.isVisible) {
            WindowEventDispatcher.input(WindowEvent.Hide(PanelType.SMALL, isForce = true))
            WindowEventDispatcher.input(
                WindowEvent.Show(PanelType.MEDIUM, isForce = true, startFrom = startFrom)
            )
            FSLog.d(TAG, "switchMediumPanel: result=true")
            return true
        } else if (mediumWindowState.isInvisible || mediumWindowState.isVisible) {
            if (mediumWindowState.isInvisible) {
                WindowEventDispatcher.input(
                    WindowEvent.Show(
                        PanelType.MEDIUM,
                        isForce = true,
                        startFrom = startFrom
                    )
                )
                container.savedVisibleWindowList.clear()
            }
            FSLog.d(TAG, "switchMediumPanel: result=true")
            return true
        }
        FSLog.d(TAG, "switchMediumPanel: result=false")
        return false
    }

    fun cleanup() {
        FSLog.d(TAG, "cleanup - releasing window references")
        if (windowContainer == null) {
            FSLog.d(TAG, "cleanup - windowContainer is null")
            return
        }
        // The order matters. Panels are destroyed while the container exists, all are marked not
        // present so callbacks see the removal, and only then is the container cleared and
        // dropped. The next container access builds a fresh one with the registered callbacks.
        isPendingReinflate = false
        // 析构所有悬浮窗
        saveAndRemoveAllWindows()
        // 显式标记所有窗口为不在场，确保状态同步
        windowContainer?.markAllWindowsNotPresent()
        container.clear()
        windowContainer = null
    }

    /**
     * 保存并隐藏窗口列表
     *
     * @param windowList 可见窗口列表（默认保存所有可见窗口）
     */
    fun saveAndHideWindows(windowList: ArrayList<IWindow>? = null) {
        FSLog.d(TAG, "saveAndHideWindows")
        // With a list, that list is saved and its panels are hidden. With null, the container
        // chooses what to save and every saved entry is hidden.
        container.saveVisibleWindowList(windowList)
        //将保存的窗口全部隐藏
        val list = windowList ?: container.savedVisibleWindowList
        list.forEach { item ->
            WindowEventDispatcher.input(WindowEvent.Hide(item.type))
        }
    }

    /**
     * 显示恢复窗口
     *
     * @param windowList 需要恢复显示的悬浮窗列表（默认恢复保存的悬浮窗列表）
     */
    fun restoreAndShowWindows(windowList: ArrayList<IWindow>? = null) {
        FSLog.d(TAG, "restoreAndShowWindows")
        container.restoreVisibleWindowList(windowList)
    }

    /** 保存可见窗口列表并销毁所有悬浮窗 */
    fun saveAndRemoveAllWindows() {
        FSLog.d(TAG, "saveAndRemoveAllWindows")
        // Destroys every panel whatever its state, but records the visible ones first for a later
        // restore.
        container.saveVisibleWindowList()
        //销毁所有窗口
        container.allWindows.forEach { it.onDestroy() }
        FSLog.d(TAG, "saveAndRemoveAllWindows: done")
    }

    /** 总窗口是否存在 */
    fun hasWindowAdded(): Boolean {
        val result = container.isAnyWindowIsAdded()
        FSLog.d(TAG, "hasWindowAdded: $result")
        return result
    }

    /** 是否有窗口已显示 */
    fun hasWindowShowed(): Boolean {
        return container.hasWindowShowed()
    }

    fun getLargeWindowState(): WindowState {
        return container.retrieveLargeWindow().windowState
    }

    fun getSmallWindowState(): WindowState {
        return container.retrieveSmallBarWindow().windowState
    }

    /**
     * 通过添加检测窗口来检查是否能添加悬浮窗
     */
    fun checkAddViewPermission(): Boolean {
        FSLog.d(TAG, "checkAddViewPermission: enter")
        // Probes by really adding a throwaway detection window. On success its removal is posted
        // to the main thread, so true returns while the probe view is still attached.
        val detectionWindow = DetectionWindow()
        val layoutParams = detectionWindow.windowParams
        var result: Boolean
        try {
            wm().addView(detectionWindow.rootView, layoutParams)
            result = true
            ThreadUtils.postOnMainThread {
                wm().removeViewImmediate(detectionWindow.rootView)
            }
        } catch (e: Exception) {
            FSLog.d(TAG, "checkAddViewPermission: $e")
            // On failure the default type changes only while the board default is 0, and the
            // result is false either way.
            if (BoardUtils.getDefaultWindowType() == 0) {
                // 添加失败时改用 2038 窗口类型
                FileStationManager.setDefaultWindowType(2038)
            }
            result = false
        }
        FSLog.d(TAG, "checkAddViewPermission result: $result")
        return result
    }

    /**
     * 添加等待恢复展示悬浮窗任务
     */
    fun addPendingReinflateTask() {
        // Only marks the flag; checkReinflateWindows does the work.
        isPendingReinflate = true
    }

    fun checkReinflateWindows() {
        FSLog.d(TAG, "checkReinflateWindows: isPendingReinflate=$isPendingReinflate")
        if (isPendingReinflate) {
            reinflateWindows()
        }
    }

    /**
     * 注册窗口存在状态变化回调
     * @param callback 回调函数
     */
    fun registerWindowPresenceCallback(callback: WindowPresenceTracker.WindowPresenceCallback) {
        // Also kept in the set so a container built later receives it.
        registeredCallbacks.add(callback)
        container.registerCallback(callback)
    }

    /**
     * 取消注册窗口存在状态变化回调
     * @param callback 回调函数
     */
    fun unregisterWindowPresenceCallback(callback: WindowPresenceTracker.WindowPresenceCallback) {
        registeredCallbacks.remove(callback)
        // Uses the field directly, so unregistering never creates a container.
        windowContainer?.unregisterCallback(callback)
    }

    private fun wm(): WindowManager {
        // Looked up from the application context on every call instead of being cached.
        return DragDropApplication.context.getSystemService("window") as WindowManager
    }
}
