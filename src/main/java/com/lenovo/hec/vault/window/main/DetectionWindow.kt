package com.lenovo.hec.vault.window.main

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.window.IWindow
import com.lenovo.hec.vault.window.IWindowController
import com.lenovo.hec.vault.window.PanelType
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.WindowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 用于检测是否进入全屏状态
 */
class DetectionWindow : IWindow {
    companion object {
        private const val TAG = "DetectionWindow"
    }

    /**
     * Goes from NEW to Init in init and to Showed in initView; onDestroy does nothing while the
     * state is NEW, Init or Removed.
     */
    override var windowState: WindowState = WindowState.NEW
        private set

    private val layoutParams = WindowManager.LayoutParams()

    private var root: View? = null

    /**
     * Set only in init, and used by initView and onDestroy, so init must run before either of
     * them.
     */
    private lateinit var windowController: IWindowController

    private val scope =
        CoroutineScope(context = Dispatchers.Main)

    private var isDestroy: Boolean = false

    /**
     * The previous sample's result, starting false: a first sample at (0,0) calls enterFullScreen,
     * while a first non-zero sample calls nothing.
     */
    private var isInFullScreen: Boolean = false


    /**
     * On the main dispatcher it waits 2000 ms, then samples every 2000 ms and acts only when a
     * sample differs from the last one, so the controller's hide and show calls alternate.
     */
    private fun detectionFullScreen() {
        // Reused across samples; while root is null nothing is written, so the previous values,
        // initially 0 and 0, are read again.
        val location = IntArray(2)
        scope.launch {
            if (isDestroy) return@launch
            delay(2000)
            while (true) {
                if (isDestroy) return@launch
                root?.getLocationOnScreen(location)
                // 当前 View 是否处于全屏状态（如果横纵坐标都为 0，则处于全屏状态）
                val isFullScreen = (location[0] == 0) && (location[1] == 0)
                // With samples (0,0), (0,0), (0,48), the first calls enterFullScreen, the second
                // calls nothing and the third calls existFullScreen.
                if (isFullScreen != isInFullScreen) {
                    if (isFullScreen) {
                        enterFullScreen()
                    } else {
                        existFullScreen()
                    }
                }
                isInFullScreen = isFullScreen

                FSLog.d(TAG, "getLocationOnScreen: ${location.contentToString()}")

                // 窗口销毁后结束检测
                if (isDestroy) return@launch
                delay(2000)
            }
        }
    }


    private fun enterFullScreen() {
        FSLog.d(TAG, "enterFullScreen")
        WindowController.saveAndHideWindows()
    }

    private fun existFullScreen() {
        FSLog.d(TAG, "existFullScreen")
        WindowController.restoreAndShowWindows()
    }

    private val context: Context
        get() = DragDropApplication.context

    private fun isNotAdded(): Boolean {
        return windowState == WindowState.Init || windowState == WindowState.Removed || windowState == WindowState.NEW
    }


    /**
     * Builds a blank View on first access and returns that same instance afterwards, which is the
     * view the polling loop measures.
     */
    override val rootView: View get() {
        if(root != null) return root!!
        root = View(context)
        return root!!
    }

    override val type: PanelType get() {
        return PanelType.DETECTION
    }

    /**
     * Zero-sized and non-focusable at the top-left corner; FLAG_NOT_TOUCH_MODAL sends touches
     * outside it to the windows behind, and the title ends in ".sharehub.DETECTION".
     */
    override val windowParams: WindowManager.LayoutParams get() {
        layoutParams.width = 0
        layoutParams.height = 0
        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.type = FileStationUtils.getWindowTypeOverlay()
        layoutParams.title = "${context.packageName}.sharehub.${type.name}"

        return layoutParams
    }

    /**
     * Calls after the first are ignored because the state has already left NEW.
     */
    override fun init(windowController: IWindowController) {
        if (windowState != WindowState.NEW) return

        this.windowController = windowController
        windowState = WindowState.Init

        initView()
    }


    override fun initView() {
        // Adds the window at offset 0,0 and starts polling right after.
        windowController.addToWindow(this, 0, 0)
        windowState = WindowState.Showed
        detectionFullScreen()
    }

    override fun onDestroy() {
        FSLog.d(TAG, "onDestroy")
        if (isNotAdded()) return
        // The polling loop checks this flag before and after each pass, so it ends within one 2000 ms
        // delay; the coroutine scope itself is not cancelled.
        isDestroy = true
        windowController.removeFromWindow(this)
    }

}
