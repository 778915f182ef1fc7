/*
 * Base class for floating panel windows: it keeps the panel's WindowManager.LayoutParams, a state
 * value and the screen size, and turns touches and broadcast window events into drag, show, hide,
 * add and remove actions. init must run first, because it stores the controller, measures the
 * screen, subscribes to WindowEventDispatcher and wires windowTouchHelper through initView. Touch
 * callbacks move the panel through updatePosition and animate it through windowAnimController.
 * Every state change goes through updateWindowState, which notifies subclasses and sets the root's
 * alpha. onDestroy undoes all of it, ending with the event subscription.
 */
package com.lenovo.hec.vault.window.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.helpers.PanelTimingHelper
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.utils.isAnimating
import com.lenovo.hec.vault.utils.isHided
import com.lenovo.hec.vault.utils.isInvisible
import com.lenovo.hec.vault.utils.isVisible
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.IWindow
import com.lenovo.hec.vault.window.IWindowController
import com.lenovo.hec.vault.window.PanelPosition
import com.lenovo.hec.vault.window.PanelType
import com.lenovo.hec.vault.window.WindowState
import com.lenovo.hec.vault.window.helper.FirstGuideHelper
import com.lenovo.hec.vault.window.helper.TouchCallback
import com.lenovo.hec.vault.window.helper.WindowAnimController
import com.lenovo.hec.vault.window.helper.WindowTouchHelper
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.util.DimenUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 所有浮窗基类,处理面板共性逻辑
 *
 */
abstract class BaseWindow : IWindow {

    /**
     * Only the drag path uses this here: each actionMove cancels its toast, even when the panel is
     * disabled.
     */
    var firstGuideHelper: FirstGuideHelper? = null

    /**
     * Set only in init, so any call that updates, adds or removes the window before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var windowController: IWindowController

    /**
     * Filled by refreshScreenSize in init, handed to windowTouchHelper in initView, and used by
     * getClosedX as the off-screen X on the right side.
     */
    private var screenWidth = 0

    private var screenHeight = 0

    /**
     * Pixels of the panel left visible when it is hidden; getHiddenX moves the fully closed X
     * inward by this amount.
     */
    private var hiddeWidth = 0

    /**
     * Starts as NEW; isNotAdded counts NEW, Init and Removed as not attached to the window.
     */
    var state: WindowState = WindowState.NEW

    /**
     * This single instance is shared with windowTouchHelper and windowAnimController and is
     * changed in place, so all three always see the same position and flags.
     */
    var layoutParams = WindowManager.LayoutParams()

    var root: View? = null

    /**
     * Runs the suspending touch-up handling on the main thread; onDestroy cancels its children but
     * not the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val windowAnimController = WindowAnimController()

    /**
     * Subscription to WindowEventDispatcher; a second init replaces it without cancelling the old
     * one and only logs that case.
     */
    private var windowEventJob: Job? = null

    var windowTouchHelper: WindowTouchHelper = WindowTouchHelper()

    /**
     * Set by handlerLongClick and cleared on every actionDown; when isTriggerByLongClick is true,
     * the panel moves only while this is set.
     */
    private var isInLongClick: Boolean = false

    /**
     * Order matters: screen size and hiddeWidth must be ready before initView passes them to the
     * touch helper, and state becomes Init only after the subscription and views exist.
     */
    override fun init(windowController: IWindowController) {
        log("init")
        this.windowController = windowController
        refreshScreenSize()
        hiddeWidth = getDimenSize(R.dimen.hidden_width)

        if (windowEventJob != null) {
            log("windowEventJob != null")
        }
        windowEventJob = WindowEventDispatcher.output { handleWindowEvent(it) }
        initView()
        state = WindowState.Init
        windowAnimController.init(windowController, this, layoutParams)
    }

    override val windowState get() = state

    /**
     * Returning true consumes the event, so handleWindowEvent skips its default Add, Show, Hide
     * and Remove handling.
     */
    open fun onReceivedEvent(windowEvent: WindowEvent): Boolean {
        return false
    }

    abstract fun getWindowHeight(): Int

    abstract fun getWidthShowingRatio(rootViewWidth: Int): Float

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        val rootView = this.rootView
        // UNSPECIFIED specs let the root report its natural size before it is attached; the
        // measured width and height feed the touch helper's view size and showing ratio.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        windowTouchHelper.setWidthShowingRatio(getWidthShowingRatio(rootView.measuredWidth))
        windowTouchHelper.setLayoutParams(layoutParams)
        windowTouchHelper.setViewSize(rootView.measuredHeight, rootView.measuredWidth)
        windowTouchHelper.setScreenSize(screenHeight, screenWidth)
        windowTouchHelper.setWindowMarginSize(context.resources.getDimensionPixelOffset(R.dimen.vault_window_margin))
        windowTouchHelper.observe(rootView, object : TouchCallback {

            // Stays false when the down arrived while the panel was disabled, so the moves and up
            // of that gesture are ignored.
            var isActionDown: Boolean = false

            override fun onLongClick() {
                if (isDisable()) {
                    log("onLongClick windowState is disable, return")
                    return
                }
                log("onLongClick")
                handlerLongClick()
            }

            override fun onSlideOut(horizontalGesture: Boolean): Boolean {
                if (isDisable()) {
                    log("onSlideOut windowState is disable, return")
                    return false
                }
                log("onSlideOut")
                return handlerShowGesture(horizontalGesture)
            }

            override fun onClick() {
                log("rootView is clicked: checked by WindowTouchHelper.")
                if (isDisable()) {
                    log("onClick windowState is disable, return")
                    return
                }
                handlerRootClick()
                // A click also sends TouchActionUp for the medium panel, which restarts
                // PanelTimingHelper.
                dispatchTouchActionUp(rootView.width, rootView.height)
            }

            override fun actionDown(x: Int, y: Int) {
                log("actionDown, $x, $y")
                if (isDisable()) {
                    log("actionDown windowState is disable, return ${rootView.isEnabled}")
                    return
                }
                isActionDown = true
                // Stops any running show or hide animation so the finger takes over the panel
                // mid-animation.
                cancelAnim()
                // For the medium panel, the down is broadcast only while the recycle icon shows,
                // and the panel timer is cancelled until the matching up restarts it.
                if (type == PanelType.MEDIUM) {
                    if ((this@BaseWindow as MediumWindow).isShowRecycleIcon()) {
                        WindowEventDispatcher.input(WindowEvent.TouchActionDown(PanelType.MEDIUM))
                    }
                    PanelTimingHelper.cancel()
                }
                isInLongClick = false
            }

            // The branches are checked in order: dropped on the recycle zone puts the panel back
            // at the initial touch point; a hide gesture hides it; in long-click mode it snaps
            // only if a long click happened; otherwise it snaps unless moves are ignored.
            override fun actionUp(isHideGesture: Boolean, initX: Int, initY: Int, x: Int, y: Int) {
                log("actionUp, $x, $y, initX: $initX, initY: $initY")
                if (isDisable() || !isActionDown) {
                    log("actionUp windowState is disable, isActionDown: $isActionDown, return")
                    return
                }
                isActionDown = false
                // Launched because actionUp suspends until EventDispatcher answers whether the
                // drop was in the recycle zone.
                scope.launch {
                    val isInTrashBin = actionUp(rootView.width, rootView.height)
                    if (isInTrashBin) {
                        updatePosition(initX, initY)
                    } else if (isHideGesture) {
                        handlerHideGesture()
                    } else if (isTriggerByLongClick()) {
                        if (isInLongClick) {
                            animateToPosition(layoutParams.x, layoutParams.y, x, y)
                        }
                    } else if (!ignoreActionMove()) {
                        animateToPosition(layoutParams.x, layoutParams.y, x, y)
                    }
                }
            }

            override fun actionMove(x: Int, y: Int) {
                // Runs before the disabled check, so any move dismisses the guide toast.
                firstGuideHelper?.cancelToast()
                if (isDisable() || !isActionDown) {
                    log("actionMove windowState is disable, isActionDown: $isActionDown, return")
                    return
                }

                // Uses the same gating as actionUp, so a panel that needs a long click stays put
                // until the long click fires.
                if (isTriggerByLongClick()) {
                    if (isInLongClick) {
                        updatePosition(x, y)
                    }
                } else {
                    if (!ignoreActionMove()) {
                        updatePosition(x, y)
                    }
                }

                if (type == PanelType.MEDIUM) {
                    // The rect uses layoutParams after this move and the laid-out root size,
                    // giving the panel's current bounds in window coordinates.
                    val rect = Rect(layoutParams.x, layoutParams.y, layoutParams.x + rootView.width, layoutParams.y + rootView.height)
                    WindowEventDispatcher.input(WindowEvent.TouchActionMove(PanelType.MEDIUM, rect))
                }
            }

            override fun actionOutSide() {
                if (isDisable()) {
                    log("actionOutSide windowState is disable, return")
                    return
                }

                log("actionOutSide")
                handlerActionOutSide()
            }
        })
    }

    /**
     * Suspends until the first MediumActionUpEvent arrives and returns its isInRecycleZone; it
     * returns false at once when no TouchActionUp could be sent, as for any type other than
     * MEDIUM.
     */
    suspend fun actionUp(width: Int, height: Int): Boolean = suspendCancellableCoroutine {
        log("suspendCancellableCoroutine actionUp")
        var job: Job? = null
        job = EventDispatcher.output { event ->
            log("actionUp output $event")

            if (event is Event.MediumActionUpEvent) {
                it.resume(event.isInRecycleZone)
                job?.cancel()
            }
        }
        // On cancellation the caller gets false and the event listener is cancelled.
        it.invokeOnCancellation { cause ->
            log("actionUp invokeOnCancellation, ${cause?.message}")
            it.resume(false)
            job.cancel()
        }

        // The listener is registered before the event is dispatched, so it is already listening
        // when TouchActionUp goes out.
        val success = dispatchTouchActionUp(width, height)
        if (!success) {
            it.resume(false)
            job.cancel()
        }
    }

    /**
     * Subclasses return true to stop plain drags from moving or snapping the panel.
     */
    open fun ignoreActionMove(): Boolean {
        return false
    }

    /**
     * When true, dragging needs a long click first, and that long click vibrates.
     */
    open fun isTriggerByLongClick(): Boolean {
        return false
    }

    /**
     * Runs once per gesture: after the first long click, later calls return until actionDown
     * clears the flag.
     */
    private fun handlerLongClick() {
        if (isInLongClick) {
            return
        }
        if (isTriggerByLongClick()) {
            vibrate()
        }
        isInLongClick = true
    }

    open fun handlerRootClick() {
        log("handlerRootClick")
    }

    open fun handlerActionOutSide() {
    }

    open fun handlerHideGesture() {
    }

    open fun handlerShowGesture(horizontalGesture: Boolean): Boolean {
        return false
    }

    /**
     * Converts raw touch coordinates through windowTouchHelper and applies them at once without
     * animation; the position is persisted only later, by animateToPosition.
     */
    private fun updatePosition(newX: Int, newY: Int) {
        val x = windowTouchHelper.getPositionX(newX)
        val y = windowTouchHelper.getPositionY(newY)
        layoutParams.x = x
        layoutParams.y = y
        windowController.updateLayoutParams(this, layoutParams)
    }

    private fun vibrate() {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
    }

    /**
     * Hidden or animating panels ignore every touch callback except the toast cancel in
     * actionMove.
     */
    private fun isDisable(): Boolean {
        val state = windowState
        return state.isHided || state.isAnimating
    }

    /**
     * Only the medium panel reports its rect on touch up and restarts PanelTimingHelper; the
     * return value tells actionUp whether a reply will come.
     */
    private fun dispatchTouchActionUp(width: Int, height: Int): Boolean {
        if (type == PanelType.MEDIUM) {
            val left = layoutParams.x
            val top = layoutParams.y
            val rect = Rect(left, top, left + width, top + height)
            WindowEventDispatcher.input(WindowEvent.TouchActionUp(PanelType.MEDIUM, rect))
            PanelTimingHelper.start()
            return true
        }

        return false
    }

    /**
     * In PC mode the size comes from SystemUtil's getters; otherwise ScreenSizeManager measures it
     * and the result is passed to checkAndSaveDisplaySize.
     */
    private fun refreshScreenSize() {
        if (SystemUtil.checkPCMode(context)) {
            screenWidth = SystemUtil.getScreenWidthFromSP(context)
            screenHeight = SystemUtil.getScreenHeightFromSP(context)
        } else {
            screenWidth = ScreenSizeManager.getScreenWidth(context)
            screenHeight = ScreenSizeManager.getScreenHeight(context)
            SystemUtil.checkAndSaveDisplaySize(context, screenWidth, screenHeight)
        }
        log("screenWidth: $screenWidth, screenHeight: $screenHeight")
    }

    private fun getPanelPosition(x: Int) =
            windowTouchHelper.getPanelPosition(x)

    /**
     * Fully off-screen X on the panel's side; for example, with a measured width of 200 and a
     * screen 1080 wide, left gives -200 and right gives 1080.
     */
    private fun getClosedX(x: Int): Int {
        var endX: Int = if (getPanelPosition(x) == PanelPosition.LEFT) -rootView.measuredWidth else screenWidth
        return endX
    }

    fun getDimenSize(id: Int) =
            DimenUtil.getDimenSize(context, id)

    /**
     * 获取浮窗隐藏时的X坐标
     */
    fun getHiddenX(x: Int): Int {
        // Continuing that example with hiddeWidth 20: the left side gives -200 + 20 = -180 and the
        // right side gives 1080 - 20 = 1060.
        var endX = getClosedX(x)
        if (getPanelPosition(x) == PanelPosition.LEFT) {
            endX += hiddeWidth
        } else {
            endX -= hiddeWidth
        }
        return endX
    }

    /**
     * 直接显示Panel
     */
    fun showPanel(
            startX: Int, startY: Int, endX: Int, endY: Int, isForce: Boolean = false,
            startFrom: StartFrom = StartFrom.Undefine
    ) {
        // The given start X only picks the side; the animation always starts from the hidden,
        // peeking position on that side.
        val startX = getHiddenX(startX)
        log("showPanel, $state, startX: $startX, startY: $startY, endX: $endX, endY: $endY, isForce: $isForce, startFrom: $startFrom")
        // Without isForce, showing an already visible panel does nothing.
        if (!isForce && state.isVisible) {
            log("Show panel ignored! state: ${state}")
            return
        }

        var mStartFrom = startFrom
        if (isNotAdded()) {
            if (!addPanel(startFrom = mStartFrom)) {
                return
            }
            // addToWindow already received startFrom, so the layout update below passes Undefine
            // instead of reporting it a second time.
            mStartFrom = StartFrom.Undefine
        }
        cancelAnim()
        layoutParams.alpha = 1f
        // Clears FLAG_NOT_TOUCHABLE so the shown panel receives touches again.
        layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        windowController.updateLayoutParams(this, layoutParams, mStartFrom)
        animateToPosition(startX, startY, endX, endY)
        updateWindowState(WindowState.Showing)
    }

    private fun animateToPosition(startX: Int, startY: Int, endX: Int, endY: Int) {
        log("animateToPosition, startX: $startX, startY: $startY, endX: $endX, endY: $endY")
        // The target is saved before the animation starts, so the stored position is the end point
        // even if the animation is cancelled.
        DragDropPreferences.setPanelPosition(endX, endY)
        windowAnimController.animateToPosition(startX, endX, startY, endY) {
            updateWindowState(WindowState.Showed)
        }
        updateWindowState(WindowState.Showing)
    }

    fun hideSelf() {
        hideSelf(false)
    }

    /**
     * 直接隐藏Panel
     */
    fun hideSelf(isTempHide: Boolean, isForce: Boolean = false) {
        // isForce bypasses the invisible check; isTempHide is carried into the resulting Hided
        // state.
        if (!isForce && windowState.isInvisible) {
            log("hide panel ignored! state: $state}")
            return
        }

        if (isNotAdded()) {
            return
        }

        // Y stays the same; X moves to the hidden position on whichever side the current X falls.
        val endX = getHiddenX(layoutParams.x)
        val endY = layoutParams.y
        log("hidePanel, endX: $endX, endY: $endY")
        DragDropPreferences.setPanelPosition(endX, endY)
        cancelAnim()
        windowAnimController.animateToPosition(layoutParams.x, endX, layoutParams.y, layoutParams.y) {
            updateWindowState(WindowState.Hided(isTempHide, true))
        }
        updateWindowState(WindowState.Hiding)
    }

    /**
     * 添加Panel到窗口
     */
    fun addPanelAt(x: Int, y: Int) {
        // An unattached panel is added at these coordinates; an attached one jumps there without
        // animation, and the position is saved.
        if (isNotAdded()) {
            addPanel(x, y)
        } else {
            layoutParams.x = x
            layoutParams.y = y
            updateParams(layoutParams)
            DragDropPreferences.setPanelPosition(x, y)
        }
    }

    /**
     * The default -1, -1 means use the saved position, with X turned into its hidden value; the
     * position is saved and state becomes Added only if the controller accepts the window, and an
     * already added panel returns true.
     */
    private fun addPanel(
            xIn: Int = -1, yIn: Int = -1,
            startFrom: StartFrom = StartFrom.Undefine
    ): Boolean {
        log("addPanel, $state, xIn: $xIn , yIn: $yIn, startFrom: $startFrom")
        if (isNotAdded()) {
            val prefs = DragDropPreferences
            var x = xIn
            var y = yIn
            val isDefault = x == -1 && y == -1
            if (isDefault) {
                x = getHiddenX(prefs.panelX)
                y = prefs.panelY
            }

            val result = windowController.addToWindow(this, x, y, startFrom)
            if (!result) {
                return false
            }

            DragDropPreferences.setPanelPosition(x, y)
            updateWindowState(WindowState.Added)
        }

        return true
    }

    private fun isNotAdded(): Boolean {
        return state == WindowState.Init || state == WindowState.Removed || state == WindowState.NEW
    }

    /**
     * 直接移除Panel窗口
     */
    open fun removeFormWindow() {
        log("removeFormWindow")
        if (isNotAdded()) {
            log("removeFormWindow: not added.")
            return
        }
        cancelAnim()
        root?.background = null
        windowController.removeFromWindow(this)
        updateWindowState(WindowState.Removed)
    }

    /**
     * Add, Show and Hide apply only when their panelType matches this window; Remove applies to
     * every window that receives it.
     */
    private fun handleWindowEvent(windowEvent: WindowEvent) {
        if (onReceivedEvent(windowEvent)) {
            log("handleWindowEvent onReceivedEvent, $windowEvent")
            return
        }

        when (windowEvent) {
            is WindowEvent.Add -> {
                if (windowEvent.panelType == type) {
                    log("handleWindowEvent addPanel, $windowEvent")
                    addPanel()
                }
            }
            is WindowEvent.Show -> {
                if (windowEvent.panelType == type) {
                    log("handleWindowEvent showPanel, $windowEvent")
                    // The start X comes from the saved X; the end X is the final X for that side,
                    // and the end Y is the final value the touch helper derives from the saved Y.
                    val startX = windowTouchHelper.getStartXWhenShow(DragDropPreferences.panelX)
                    val startY = DragDropPreferences.panelY
                    val endX = windowTouchHelper.finalX(windowTouchHelper.getPanelPosition(startX))
                    val endY = windowTouchHelper.finalY(startY)
                    showPanel(startX, startY, endX, endY, windowEvent.isForce, windowEvent.startFrom)
                }
            }
            is WindowEvent.Hide -> {
                if (windowEvent.panelType == type) {
                    log("handleWindowEvent hideSelf, $windowEvent")
                    hideSelf(false, windowEvent.isForce)
                }
            }
            WindowEvent.Remove -> {
                log("handleWindowEvent removeFormWindow, $windowEvent")
                removeFormWindow()
            }
            else -> {}
        }
    }

    /**
     * Also stops any zoom animation a subclass runs, through cancelZoomAnim.
     */
    private fun cancelAnim() {
        log("cancelAnim")
        windowAnimController.cancelAnim()
        cancelZoomAnim()
    }

    fun updateParams(params: WindowManager.LayoutParams) {
        windowController.updateLayoutParams(this, params)
    }

    /**
     * Subclasses are notified only when the state really changes, but the alpha is set on every
     * call: Hided and Added make the root transparent, Removed leaves it unchanged, and every
     * other state makes it opaque.
     */
    fun updateWindowState(windowState: WindowState) {
        log("updateWindowState: $windowState")
        if (state != windowState) {
            state = windowState
            onWindowStateChanged(windowState)
        }

        when (windowState) {
            is WindowState.Hided, is WindowState.Added -> {
                root?.alpha = 0F
            }
            is WindowState.Removed -> {
            }
            else -> {
                root?.alpha = 1F
            }
        }
    }

    abstract fun onWindowStateChanged(windowState: WindowState)

    open fun cancelZoomAnim() {
        log("cancelZoomAnim")
    }

    val context get() = DragDropApplication.context

    private fun log(msg: String) {
        // Each message is prefixed with the panel type, so logs from different panels can be told
        // apart.
        FSLog.d(TAG, "${type}: $msg", null, null)
    }

    /**
     * Animations and pending touch-up coroutines stop before the window is removed; the root
     * reference and the event subscription are dropped last.
     */
    override fun onDestroy() {
        log("onDestroy")
        cancelAnim()
        scope.coroutineContext.cancelChildren()
        windowAnimController.onDestroy()
        PanelTimingHelper.destroy()
        removeFormWindow()
        root = null
        windowEventJob?.cancel()
        windowEventJob = null
    }

    companion object {
        private const val TAG = "BaseWindow"
    }
}
