/*
 * Shows a small delete-zone overlay at the bottom centre of the screen while a panel is being
 * dragged, and reports whether the drag ended over it. init subscribes onReceivedEvent to window
 * events. A touch down schedules the zone to appear after a short delay. Each move swaps its
 * background depending on overlap with the dragged panel's rect. A touch up sends
 * MediumActionUpEvent with that result and removes the zone. Adding and removing run through a
 * main-looper handler, so a pending add is dropped on touch up and a pending second removal is
 * dropped on the next touch down.
 */
package com.lenovo.hec.vault.window.main

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.databinding.PanelDeleteZoneLayoutBinding
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.IWindow
import com.lenovo.hec.vault.window.IWindowController
import com.lenovo.hec.vault.window.PanelType
import com.lenovo.hec.vault.window.WindowState
import com.lenovo.hec.vault.window.helper.WindowTouchHelper
import com.motorola.mobiledesktop.ReceiverCompat
import com.syteza.continuity.board.util.DimenUtil
import kotlinx.coroutines.Job

/**
 * Touch up cancels the pending add, so a press released within 200 ms never adds the zone.
 */
private const val TIME_DELAY_DELETE_ZONE_SHOW = 200L
/**
 * Delay before the second removal pass posted by removeDeleteWindow.
 */
private const val TIME_DELAY_DOUBLE_REMOVE_ZONE = 100L

class RecycleBinWindow: IWindow {

    private var root: View? = null
    override var windowState: WindowState = WindowState.Init
    private var windowEventJob: Job? = null
    private lateinit var windowController: IWindowController
    private lateinit var rectDeleteZone: Rect
    private var layoutParams = WindowManager.LayoutParams()
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Default only; init replaces it with the vault_delete_zone_bottom_margin dimension in pixels,
     * which is used both as the y position when adding and in the hit rect.
     */
    private var bottomBias = 168

    private val handler = Handler(Looper.getMainLooper())

    private var windowTouchHelper = WindowTouchHelper()

    private val doubleConfirmRemoveDeleteZoneRunnable = Runnable {
        // Second removal pass; cancelled when the delete zone is requested again
        removeFromWindow()
    }

    /**
     * The isNotAdded check keeps a late-running post from adding the zone twice; the x comes from
     * layoutParams and the y is bottomBias.
     */
    private val addDeleteZoneRunnable = Runnable {
        if (isNotAdded()) {
            root?.background = ReceiverCompat.getDrawable(getContext(), R.drawable.vault_delete_zone_bg)
            windowController.addToWindow(this, layoutParams.x, bottomBias)
            windowState = WindowState.Showed
        }
    }

    /**
     * Returns true only for the three touch events; every other event is left unconsumed.
     */
    private fun onReceivedEvent(windowEvent: WindowEvent): Boolean {
        when (windowEvent) {
            is WindowEvent.TouchActionDown -> {
                showDeleteWindow()
                return true
            }
            is WindowEvent.TouchActionMove -> {
                if (checkAndHandleInsideDeleteZone(windowEvent.rect)) {
                    root?.background = ReceiverCompat.getDrawable(getContext(), R.drawable.vault_delete_zone_enter_bg)
                } else {
                    root?.background = ReceiverCompat.getDrawable(getContext(), R.drawable.vault_delete_zone_bg)
                }
                return true
            }
            is WindowEvent.TouchActionUp -> {
                // Computed before removeDeleteWindow, because once the state is Removed the hit
                // test always returns false.
                val inside = checkAndHandleInsideDeleteZone(windowEvent.rect)
                EventDispatcher.input(Event.MediumActionUpEvent(inside))
                removeDeleteWindow()
                return true
            }
            else -> {}
        }
        return false
    }

    /**
     * Returns false until the zone is added, which also keeps rectDeleteZone from being read
     * before windowParams has assigned it.
     */
    private fun checkAndHandleInsideDeleteZone(rectPanel: Rect): Boolean {
        if (isNotAdded()) {
            return false
        }
        val contains = if (Rect.intersects(rectPanel, rectDeleteZone)) {
            true
        } else {
            rectDeleteZone.contains(rectPanel)
        }
        FSLog.d(TAG, "checkAndHandleInsideDeleteZone, rectDeleteZone: $rectDeleteZone, rectPanel: $rectPanel, intersects: $contains")
        return contains
    }

    private fun getContext(): Context {
        return DragDropApplication.context
    }

    private fun getDimenSize(resId: Int): Int {
        return DimenUtil.getDimenSize(getContext(), resId)
    }

    /**
     * Both Init and Removed count as not added; any other state, such as Showed, counts as added.
     */
    private fun isNotAdded(): Boolean {
        return windowState == WindowState.Removed || windowState == WindowState.Init
    }

    /**
     * In PC mode the size comes from previously saved preferences; otherwise it is measured and
     * then saved for that later use.
     */
    private fun refreshScreenSize() {
        val pc = SystemUtil.checkPCMode(getContext())
        if (pc) {
            screenWidth = SystemUtil.getScreenWidthFromSP(getContext())
            screenHeight = SystemUtil.getScreenHeightFromSP(getContext())
        } else {
            screenWidth = ScreenSizeManager.getScreenWidth(getContext())
            screenHeight = ScreenSizeManager.getScreenHeight(getContext())
            //save data to shared preferences, and use again
            SystemUtil.checkAndSaveDisplaySize(getContext(), screenWidth, screenHeight)
        }
    }

    /**
     * Cancelling the pending add comes first, so an early touch up stops the zone from appearing
     * even when it was never added.
     */
    private fun removeDeleteWindow() {
        handler.removeCallbacks(addDeleteZoneRunnable)
        if (isNotAdded()) {
            return
        }
        removeFromWindow()
        // Remove once more after a short delay
        handler.postDelayed(doubleConfirmRemoveDeleteZoneRunnable, TIME_DELAY_DOUBLE_REMOVE_ZONE)
    }

    /**
     * A no-op when not added, so the delayed second pass does nothing if the first pass already
     * removed the zone.
     */
    private fun removeFromWindow() {
        if (isNotAdded()) {
            return
        }
        windowController.removeFromWindow(this)
        windowState = WindowState.Removed
    }

    /**
     * Dropping the pending second removal keeps it from removing a zone that is shown again; the
     * hasCallbacks check keeps repeated downs from restarting the 200 ms delay.
     */
    private fun showDeleteWindow() {
        handler.removeCallbacks(doubleConfirmRemoveDeleteZoneRunnable)
        if (handler.hasCallbacks(addDeleteZoneRunnable)) {
            return
        }
        handler.postDelayed(addDeleteZoneRunnable, TIME_DELAY_DELETE_ZONE_SHOW)
    }

    /**
     * Inflated once and cached in root; onDestroy clears root, so the next read inflates a fresh
     * view.
     */
    override val rootView: View get() {
        root?.let { return it }
        val binding: PanelDeleteZoneLayoutBinding = PanelDeleteZoneLayoutBinding.inflate(LayoutInflater.from(getContext()))
        val rootView = binding.root
        root = rootView
        return rootView
    }

    override val type: PanelType get() {
        return PanelType.DELETE
    }

    /**
     * Each read rebuilds the params and rectDeleteZone from the current screen size, so the hit
     * rect follows screen changes only when this is read again.
     */
    override val windowParams: WindowManager.LayoutParams get() {
        layoutParams.width = getDimenSize(R.dimen.vault_delete_zone_size)
        layoutParams.height = getDimenSize(R.dimen.vault_delete_zone_size)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.type = FileStationUtils.getWindowTypeOverlay()

        // The hit rect is the middle third of the window's width and spans from 0.9 to 0.3 of its
        // height above bottomBias; for example, screen 1080x2400, size 120, bias 168 gives
        // Rect(500, 2124, 580, 2196).
        val centerX = screenWidth / 2
        val left = centerX - layoutParams.width / 3
        val top = screenHeight - bottomBias - (layoutParams.height * 0.9).toInt()
        val right = centerX + layoutParams.width / 3
        val bottom = screenHeight - bottomBias - (layoutParams.height * 0.3).toInt()
        rectDeleteZone = Rect(left, top, right, bottom)
        layoutParams.title = getContext().packageName + ".sharehub." + type.name

        return layoutParams
    }

    /**
     * The screen size must be refreshed before initView, which passes it to the touch helper.
     */
    override fun init(windowController: IWindowController) {
        FSLog.d(TAG, "init")
        this.windowController = windowController
        refreshScreenSize()
        windowEventJob = WindowEventDispatcher.output { onReceivedEvent(it) }
        bottomBias = getContext().resources.getDimensionPixelSize(R.dimen.vault_delete_zone_bottom_margin)
        initView()
    }

    /**
     * Measures with unspecified specs to get the view's natural size; the helper takes height
     * before width.
     */
    override fun initView() {
        val rootView = this.rootView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        rootView.measure(widthSpec, heightSpec)
        windowTouchHelper.setLayoutParams(layoutParams)
        windowTouchHelper.setViewSize(rootView.measuredHeight, rootView.measuredWidth)
        windowTouchHelper.setScreenSize(screenHeight, screenWidth)
    }

    /**
     * Removes the zone and cancels the event subscription so no later touch event re-adds it.
     */
    override fun onDestroy() {
        removeDeleteWindow()
        root = null
        windowEventJob?.cancel(null)
        windowEventJob = null
    }

    companion object {
        private const val TAG = "RecycleBinWindow"
    }

}
