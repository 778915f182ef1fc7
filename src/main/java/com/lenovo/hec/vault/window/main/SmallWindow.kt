/*
 * Runs the collapsed bar panel (SMALL) and opens bigger panels from it. A click hides the bar and
 * shows the MEDIUM panel. A show gesture opens MEDIUM when loading or the gesture is horizontal,
 * and LARGE otherwise. Each Show event for SMALL refreshes the bar's item state, registers a
 * preference listener that hides the bar when "show_file_station_bar" turns false, and drives the
 * first-open guide. Every path that leaves the bar unregisters that listener. An insets listener
 * on the default display hides all windows when the status bar disappears in fullscreen and
 * restores them when it returns.
 */
package com.lenovo.hec.vault.window.main

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.databinding.PanelSmallLayoutBinding
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.isInvisible
import com.lenovo.hec.vault.utils.isVisible
import com.lenovo.hec.vault.views.BarView
import com.lenovo.hec.vault.views.api.ShowTrigger
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.AnimType
import com.lenovo.hec.vault.window.FullScreenChecker
import com.lenovo.hec.vault.window.PanelPosition
import com.lenovo.hec.vault.window.PanelType
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.WindowState
import com.lenovo.hec.vault.window.helper.FirstGuideHelper

class SmallWindow: BaseWindow() {

    private lateinit var barView: BarView
    /**
     * Set by NotifyLoadingState events; while true, a show gesture always opens MEDIUM.
     */
    private var loadingFlag = false

    private lateinit var mSharedPreferences: SharedPreferences
    /**
     * Reacts only to the bar being switched off; the value defaults to true, and the listener
     * unregisters itself until the next Show for SMALL registers it again.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
            if (key == "show_file_station_bar") {
                val visible = sharedPreferences.getBoolean("show_file_station_bar", true)
                FSLog.d(TAG, "sp change, key: ${key}, value: $visible")
                if (!visible) {
                    hideSelf()
                    unregisterSPChangeListener()
                }
            }
        }

    /**
     * The insets are returned unchanged, so this listener only observes them and never consumes
     * them.
     */
    private fun setSystemUiChangeListener(rootView: View) {
        FSLog.d(TAG, "setOnApplyWindowInsetsListener")
        rootView.setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
            if (rootView.display.displayId == Display.DEFAULT_DISPLAY) {
                val visible = insets.isVisible(WindowInsets.Type.statusBars())
                val hide = !visible
                FSLog.d(TAG, "OnApplyWindowInsetsListener statusBars hide: $hide")
                if (!visible) {
                    // The checker must also report fullscreen (hide is true here) before windows
                    // are saved and hidden.
                    if (windowState.isVisible && FullScreenChecker.isFullscreenMode() == hide) {
                        WindowController.saveAndHideWindows()
                        FullScreenChecker.startCheckFullScreenMode()
                    }
                } else {
                    // restore & show
                    if (windowState.isInvisible) {
                        // Here hide is false, so restoring needs the checker to report
                        // not-fullscreen; stopping the check below runs either way.
                        if (FullScreenChecker.isFullscreenMode() == hide) {
                            WindowController.restoreAndShowWindows()
                        }
                    }
                    FullScreenChecker.stopCheckFullScreenMode()
                }
            }
            insets
        }
    }

    /**
     * MEDIUM is hidden before LARGE is shown, so the two are not visible together.
     */
    private fun showLargeWindow() {
        val windowEventDispatcher = WindowEventDispatcher
        // hide medium first
        windowEventDispatcher.input(WindowEvent.Hide(PanelType.MEDIUM, AnimType.ALPHA_IN))
        // show large
        windowEventDispatcher.input(WindowEvent.Show(PanelType.LARGE, AnimType.ZOOM_OUT))
    }

    /**
     * Opening MEDIUM counts as completing the first-open guide.
     */
    private fun showMediumWindow() {
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.MEDIUM))
        endOpenGuide()
    }

    private fun unregisterSPChangeListener() {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(
            onSharedPreferenceChangeListener
        )
    }

    /**
     * Acts only while a guide helper exists; the saved flag stops initView from creating a helper
     * again, and apply writes it asynchronously.
     */
    private fun endOpenGuide() {
        if (firstGuideHelper != null) {
            FSLog.d(TAG, "should end open guide")
            firstGuideHelper = null
            with(mSharedPreferences.edit()) {
                putBoolean("finish_first_swipe_open_guide", true)
                apply()
            }
        }
    }

    /**
     * barView is the same inflated root, so onDestroy and show handling act on the cached view.
     */
    override val rootView: View get() {
        val rootView = root
        if (rootView != null) {
            return rootView
        }
        FSLog.d(TAG, "inflate PanelMediumLayoutBinding, context:" + context)
        val binding: PanelSmallLayoutBinding = PanelSmallLayoutBinding.inflate(LayoutInflater.from(context))
        root = binding.root
        barView = binding.root
        return binding.root
    }

    override val type: PanelType get() {
        return PanelType.SMALL
    }

    /**
     * Half, whatever width is passed in.
     */
    override fun getWidthShowingRatio(width: Int): Float {
        return 0.5f
    }

    override fun getWindowHeight(): Int {
        return getDimenSize(R.dimen.vault_bar_height)
    }

    /**
     * Window size is the bar plus a margin on each side, e.g. margin 8 and bar width 40 give a
     * width of 56; START or TOP places x and y from the top-left.
     */
    override val windowParams: WindowManager.LayoutParams get() {
        val margin = getDimenSize(R.dimen.vault_bar_margin)
        val barWidth = getDimenSize(R.dimen.vault_bar_width)

        layoutParams.width = margin * 2 + barWidth
        layoutParams.height = margin * 2 + getWindowHeight()
        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.type = FileStationUtils.getWindowTypeOverlay()
        layoutParams.title = context.packageName + ".sharehub." + type.name
        return layoutParams
    }

    override fun handlerRootClick() {
        unregisterSPChangeListener()
        ShareHubClipboardManager.resetClipboardUpdateFlag()
        hideSelf()
        showMediumWindow()
    }

    /**
     * Always reports the gesture as handled.
     */
    override fun handlerShowGesture(horizontalGesture: Boolean): Boolean {
        unregisterSPChangeListener()
        ShareHubClipboardManager.resetClipboardUpdateFlag()
        hideSelf()
        if (loadingFlag || horizontalGesture) {
            showMediumWindow()
        } else {
            showLargeWindow()
        }
        return true
    }

    /**
     * The base setup runs first; the guide helper is created only until the guide-finished flag
     * has been saved.
     */
    override fun initView() {
        super.initView()
        setSystemUiChangeListener(rootView)
        mSharedPreferences = context.getSharedPreferences(
            "mobile_desktop",
            Context.MODE_PRIVATE
        )
        if (!mSharedPreferences.getBoolean("finish_first_swipe_open_guide", false)) {
            firstGuideHelper = FirstGuideHelper()
        }
    }

    override fun isTriggerByLongClick(): Boolean {
        return true
    }

    /**
     * barView is lateinit and only set when rootView is first read, hence the check.
     */
    override fun onDestroy() {
        FSLog.d(TAG, "onDestroy")
        FullScreenChecker.stopCheckFullScreenMode()
        if (this::barView.isInitialized) {
            barView.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * Show events are never consumed here (the method still returns false), so other receivers see
     * them; only NotifyLoadingState returns true.
     */
    override fun onReceivedEvent(windowEvent: WindowEvent): Boolean {
        if (windowEvent is WindowEvent.Show) {
            if (windowEvent.panelType == PanelType.SMALL) {
                barView.queryNewItemState()
                mSharedPreferences.registerOnSharedPreferenceChangeListener(
                    onSharedPreferenceChangeListener
                )
                // An already-opened guide is ended; otherwise the toast shows only for user
                // clicks, on the side given by the saved panel x.
                firstGuideHelper?.apply {
                    if (alreadyGuideOpen()) {
                        endOpenGuide()
                    } else {
                        FSLog.d(TAG, "show open toast, trigger:" + windowEvent.trigger)
                        if (windowEvent.trigger == ShowTrigger.USER_CLICK) {
                            val leftSide = windowTouchHelper.getPanelPosition(DragDropPreferences.panelX) == PanelPosition.LEFT
                            FSLog.d(TAG, "show open toast, left:$leftSide")
                            showOpenToast(leftSide)
                        }
                    }
                }
            }
        }
        if (windowEvent is WindowEvent.NotifyLoadingState) {
            loadingFlag = windowEvent.isLoading
            return true
        }
        return false
    }

    /**
     * Each transition to Showed asks the controller to check whether windows need re-inflating.
     */
    override fun onWindowStateChanged(windowState: WindowState) {
        FSLog.d(TAG, "onWindowStateChanged: " + windowState)
        if (windowState == WindowState.Showed) {
            WindowController.checkReinflateWindows()
        }
    }

    companion object {
        private const val TAG = "SmallWindow"
    }
}
