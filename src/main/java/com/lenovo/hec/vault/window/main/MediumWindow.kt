/*
 * Runs a medium-size floating overlay panel that reacts to window events from a shared dispatcher
 * and receives content that other apps drag onto it. `rootView` inflates the layout once and wires
 * up blur and the drag listener. After that, `onReceivedEvent` drives the fade-in/fade-out
 * animations and the guide toast, and `onWindowStateChanged` keeps the window alpha and the shared
 * auto-hide timer in step with the state. Switching to the small or large panel is done by
 * dispatching `WindowEvent`s, not by calling other windows directly. Across one drag gesture,
 * `onDrag` carries state between callbacks in `dropToPanel` and `isSwitchVisibleByDragStart`.
 * `initView` must run before any drag or timer callback, because they read `mSharedPreferences`.
 */
package com.lenovo.hec.vault.window.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.edit
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.activities.DragAccessActivity
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.databinding.PanelMediumLayoutBinding
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.helpers.PanelTimingHelper
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.utils.BlurViewHelper
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.isHided
import com.lenovo.hec.vault.views.MidPanelView
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.ShowTrigger
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.AnimType
import com.lenovo.hec.vault.window.PanelPosition
import com.lenovo.hec.vault.window.PanelType
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.WindowState
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.lenovo.hec.vault.window.helper.FirstGuideHelper
import androidx.core.content.ContextCompat
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.DimenUtil
import com.syteza.continuity.board.util.ToastUtils

/**
 * Medium-size floating panel window; also receives content dropped onto it by drag and drop.
 */
class MediumWindow : BaseWindow(), View.OnDragListener {

    companion object {
        /**
         * Tag passed to every FSLog call in this class.
         */
        private const val TAG = "MediumWindow"
    }
    /**
     * Assigned only when `rootView` first inflates the layout; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var panelMidView: MidPanelView
    /**
     * Assigned in `initView`; the timer callback, `onDrag` and the window-switching helpers all
     * read it.
     */
    private lateinit var mSharedPreferences: SharedPreferences
    private lateinit var blurViewHelper: BlurViewHelper

    // whether drop content to Medium panel.
    private var dropToPanel = false

    // Is the panel visible status changed by starting drag and drop action
    private var isSwitchVisibleByDragStart = false

    /**
     * Replaced by a new set on every fade; `cancelZoomAnim` always acts on whichever set was
     * created last.
     */
    private var panelChangeAnimSet = AnimatorSet()
    /**
     * With 300 ms, the fade-out runs for 100 ms, and the fade-in waits 100 ms and then runs for
     * 200 ms.
     */
    private var animTime: Long = 300
    /**
     * The binding's `panelView`; the fades animate its alpha, separately from the window alpha in
     * `layoutParams`.
     */
    private lateinit var dragView: View

    override val type: PanelType get() {
        return PanelType.MEDIUM
    }

    override fun onDestroy() {
        FSLog.d(TAG, "onDestroy")
        super.onDestroy()
        // The layout may never have been inflated, so the mid view is destroyed only if it was
        // assigned.
        if (this::panelMidView.isInitialized) {
            panelMidView.onDestroy()
        }
        PanelTimingHelper.cancel()
    }

    override val rootView: View get() {
        // Inflation happens once; later reads return the cached `root` along with the views,
        // listener and blur already set up.
        if (root == null) {
            FSLog.d(TAG, "inflate PanelMediumLayoutBinding, context:$context")
            val binding = PanelMediumLayoutBinding.inflate(LayoutInflater.from(context))
            root = binding.root
            dragView = binding.panelView
            // The drag listener sits on `dragAndDropView`, so `onDrag` sees only drags over that
            // view.
            binding.dragAndDropView.setOnDragListener(this)

            this.panelMidView = binding.midPanelView
            blurViewHelper = BlurViewHelper(context.applicationContext)
            blurViewHelper.initBlur(root!!) {
                FSLog.d(TAG, "blurred mid view")
            }
        }
        return root as View
    }

    /**
     * Returns true only for the two fade cases and loading-state events. A Show with `ALPHA_OUT`
     * returns early, so the guide and blur handling below never runs for it. `SetNoneBlurBg` falls
     * through and returns false.
     */
    override fun onReceivedEvent(windowEvent: WindowEvent): Boolean {
        if (windowEvent is WindowEvent.Show && windowEvent.animType == AnimType.ALPHA_OUT) {
            alphaOut()
            return true
        }
        if (windowEvent is WindowEvent.Hide && windowEvent.animType == AnimType.ALPHA_IN) {
            alphaIn()
            return true
        }
        if (windowEvent is WindowEvent.SetNoneBlurBg) {
            // Swaps in the non-blurred background and removes the padding left around the blur.
            panelMidView.background = ContextCompat.getDrawable(context.applicationContext, R.drawable.panel_bg_no_blur)
            panelMidView.setPadding(0, 0, 0, 0)
        }

        if (windowEvent is WindowEvent.Show && windowEvent.panelType == PanelType.MEDIUM) {
            firstGuideHelper?.let { guideHelper ->
                if (guideHelper.alreadyGuideMinimize()) {
                    endGuideTips()
                    return@let
                }
                FSLog.d(TAG, "show guide toast, trigger:${windowEvent.trigger}")
                if (windowEvent.trigger == ShowTrigger.USER_CLICK) {
                    // The toast is told whether the stored `panelX` places the panel on the left
                    // side.
                    guideHelper.showMinimizeToast(windowTouchHelper.getPanelPosition(DragDropPreferences.panelX) == PanelPosition.LEFT)
                }
            }
            blurViewHelper.enableCrossWindowBlur()
        }

        if (windowEvent is WindowEvent.NotifyLoadingState) {
            // The timer is paused while content loads and restarted once loading ends, so the
            // panel does not collapse mid-load.
            if (windowEvent.isLoading) {
                PanelTimingHelper.cancel()
            } else {
                PanelTimingHelper.start()
            }
            return true
        }

        return false
    }

    /**
     * Fades `dragView` from 1 to 0 over `animTime / 3`, marks the state Hiding then Hided(false),
     * and removes the window only when the fade was not cancelled.
     */
    private fun alphaIn() {
        FSLog.d(TAG, "alphaIn")
        // Stops any earlier fade without its listener firing, so the old set cannot overwrite the
        // state set here.
        cancelZoomAnim()
        panelChangeAnimSet = AnimatorSet()
        val animators: MutableList<Animator> = ArrayList()

        ObjectAnimator.ofFloat(dragView, "alpha", 1f, 0f).apply {
            setAutoCancel(true)
            duration = animTime / 3
            animators.add(this)
        }

        panelChangeAnimSet.playTogether(animators)
        panelChangeAnimSet.addListener(object : AnimatorListenerAdapter() {
            private var isCanceled = false
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                FSLog.d(TAG, "alphaIn onAnimationStart")
                updateWindowState(WindowState.Hiding)
                root?.background = null
            }

            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
                // A cancel still leaves the state Hided(false); `onAnimationEnd` follows the
                // cancel, sees `isCanceled`, and skips removing the window.
                updateWindowState(WindowState.Hided(false))
            }

            override fun onAnimationEnd(animation: Animator) {
                FSLog.d(TAG, "alphaIn onAnimationEnd")
                updateWindowState(WindowState.Hided(false))
                if (isCanceled) {
                    return
                }
                removeFormWindow()
            }
        })
        panelChangeAnimSet.start()
    }

    /**
     * Adds the window at its stored position with `dragView` transparent, then fades it 0 → 0.1 →
     * 1 after a 100 ms delay over 200 ms.
     */
    private fun alphaOut() {
        FSLog.d(TAG, "alphaOut")
        cancelZoomAnim()
        panelChangeAnimSet = AnimatorSet()
        val animators: MutableList<Animator> = ArrayList()
        ObjectAnimator.ofFloat(dragView, "alpha", 0f, 0.1f, 1f).apply {
            setAutoCancel(true)
            startDelay = animTime / 3
            duration = animTime * 2 / 3
            animators.add(this)
        }

        panelChangeAnimSet.playTogether(animators)
        panelChangeAnimSet.addListener(object : AnimatorListenerAdapter() {
            private var isCanceled = false
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                FSLog.d(TAG, "alphaOut onAnimationStart")
                updateWindowState(WindowState.Showing)
                // The window alpha may have been set to 0 by an invisible Hided state, so it is
                // restored before the view fades in.
                layoutParams.alpha = 1f
                updateParams(layoutParams)
            }

            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                FSLog.d(TAG, "alphaOut onAnimationEnd")
                if (isCanceled) {
                    return
                }
                // Clears the FLAG_NOT_TOUCHABLE bit so the panel takes touches once it is fully
                // shown; this runs only if the fade finished uncancelled.
                layoutParams.flags = (layoutParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv())
                updateParams(layoutParams)
                updateWindowState(WindowState.Showed)
                blurViewHelper.enableCrossWindowBlur()
            }
        })
        windowTouchHelper.apply {
            // X comes from the side the stored `panelX` maps to. Y is screen height ×
            // `positionRatio`, e.g. 2000 × 0.4 = 800, passed through `finalY`.
            val finalPanelX = finalX(getPanelPosition(DragDropPreferences.panelX))
            val finalPanelY = finalY((ScreenSizeManager.getScreenHeight(context) * DragDropPreferences.positionRatio).toInt())
            // Alpha is zeroed before the window is added so its first frame is not drawn fully
            // opaque.
            dragView.alpha = 0f
            addPanelAt(finalPanelX, finalPanelY)
        }
        panelChangeAnimSet.start()
    }

    override fun cancelZoomAnim() {
        FSLog.d(TAG, "cancelZoomAnim")
        // Listeners are removed before `cancel`, so the cancelled set's cancel and end callbacks
        // do not run.
        panelChangeAnimSet.removeAllListeners()
        panelChangeAnimSet.cancel()
    }

    /**
     * Each read rewrites the shared `layoutParams` and resets all flags, which also drops any
     * FLAG_NOT_TOUCHABLE bit.
     */
    override val windowParams: WindowManager.LayoutParams get() {
        val width = getDimenSize(R.dimen.vault_panel_small_width)
        layoutParams.width = width
        layoutParams.height = getWindowHeight()
        layoutParams.gravity = Gravity.START or Gravity.TOP
        // Not focusable and not touch-modal, so keys and touches outside the panel go to the
        // windows below; the layout flags allow placement at or beyond the screen edges.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or (
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) or
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.type = FileStationUtils.getWindowTypeOverlay()
        // Title is the package name followed by ".sharehub.MEDIUM".
        layoutParams.title =
            context.packageName + ".sharehub." + type.name
        return layoutParams
    }

    override fun getWindowHeight(): Int {
        return getDimenSize(R.dimen.vault_panel_small_height)
    }

    override fun getWidthShowingRatio(width: Int): Float {
        val bannerWidth = DimenUtil.getDimenSize(context, R.dimen.vault_window_margin)
        // Ratio = 1 + margin / width; e.g. a 20 px margin and a 200 px width give 1.1.
        return 1f + bannerWidth.toFloat() / width
    }

    override fun initView() {
        super.initView()
        // Preferences are read from the private "mobile_desktop" file; the guide helper is created
        // only while "finish_first_swipe_guide" is unset or false.
        mSharedPreferences = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
        registerAutoHide()
        if (!mSharedPreferences.getBoolean("finish_first_swipe_guide", false)) {
            firstGuideHelper = FirstGuideHelper()
        }
    }

    // When the panel timer fires, collapse to the small window unless content is still loading.
    private fun registerAutoHide() {
        PanelTimingHelper.setTimeCallback {
            // Returns false while the panel is not fully shown; otherwise it returns true whether
            // or not it collapses.
            if (state != WindowState.Showed) {
                FSLog.d(TAG, "TimeCallback, panel not in window, return")
                return@setTimeCallback false
            }
            // `getIsLoading` is nullable; both null and false count as not loading and collapse
            // the panel.
            if (panelMidView.getIsLoading() != true) {
                switchToSmallWindow()
            }
            true
        }
    }

    private fun switchToSmallWindow() {
        hideSelf()
        ShareHubClipboardManager.resetClipboardUpdateFlag()
        // The small bar is shown only if "show_file_station_bar" is true, which is also the
        // default.
        if (mSharedPreferences.getBoolean("show_file_station_bar", true)) {
            WindowEventDispatcher.input(WindowEvent.Show(PanelType.SMALL))
        }
    }

    private fun switchToLargeWindow() {
        WindowEventDispatcher.apply {
            // The Hide with `ALPHA_IN` reaches `onReceivedEvent` and runs `alphaIn`; the large
            // panel is shown with a zoom.
            input(WindowEvent.Hide(PanelType.MEDIUM, AnimType.ALPHA_IN))
            input(WindowEvent.Show(PanelType.LARGE, AnimType.ZOOM_OUT))
        }
    }

    private fun switchToMediumWindow() {
        WindowEventDispatcher.apply {
            input(WindowEvent.Hide(PanelType.SMALL))
            // Sends Show(MEDIUM) with the default animation type, so the guide and blur branch of
            // `onReceivedEvent` runs instead of a fade.
            showSelfWindow()
        }
    }

    private fun showSelfWindow() {
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.MEDIUM))
    }

    override fun onDrag(v: View, event: DragEvent): Boolean {
        val clipDescription = event.clipDescription
        val extras = clipDescription?.extras
        // Drags marked in the clip extras as coming from this app's own station or tray, and
        // remote drags, are declined; returning false on ACTION_DRAG_STARTED stops further events
        // for that drag.
        val isFromStation = extras?.getBoolean("isFromFS") == true || extras?.getString("isFromFS") == "clipdata_extra_from_smart_connect_sharehub_tray"
        if (isFromStation || BoardUtils.isDragEventFromRemote()) {
            FSLog.i(TAG, "onDrag: isSelfDrag or remote")
            return false
        }
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                FSLog.d(TAG, "onDrag: ACTION_DRAG_STARTED")
                EventDispatcher.input(Event.ExitSelectMode)
                // Reset at the start of each drag, so ACTION_DRAG_ENDED knows whether this drag
                // was dropped here.
                dropToPanel = false
                if (mSharedPreferences.getBoolean("drag_to_show_file_station", true)) {
                    // Remembers whether the panel was hidden before the drag revealed it, so an
                    // undropped drag can collapse it back.
                    isSwitchVisibleByDragStart = state.isHided
                    switchToMediumWindow()
                } else {
                    FSLog.d(TAG, "onDrag: STARTED, drag_to_show: false.")
                }
                PanelTimingHelper.cancel()
                FSLog.d(TAG, "test onDrag start, create DragAccessActivity to receive clipData.")
                val dragDropApplication = DragDropApplication
                // If no app activity is in front, `DragAccessActivity` is started so that
                // `handleDroppedContent` has an activity to request drag permissions through.
                if (dragDropApplication.getCurrentActivity() == null) {
                    val dragAccessIntent = Intent(dragDropApplication.context, DragAccessActivity::class.java)
                    dragAccessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    dragDropApplication.context.startActivity(dragAccessIntent)
                }
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                FSLog.d(TAG, "onDrag: ACTION_DRAG_ENTERED")
                PanelTimingHelper.cancel()
                showSelfWindow()
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                // Hover is set again on every location update, not just on enter.
                panelMidView.setHovered(true)
            }

            DragEvent.ACTION_DROP -> {
                dropToPanel = true
                handleDroppedContent(event)
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                FSLog.d(TAG, "onDrag: ACTION_DRAG_EXITED")
                panelMidView.setHovered(false)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                FSLog.d(TAG, "onDrag: ACTION_DRAG_ENDED")
                panelMidView.setHovered(false)
                // After a drop, the timer restarts and the edu dashboard opens if it has not been
                // shown. Without a drop, the panel hides while the edu is unseen; otherwise it
                // returns to the small bar only if the drag revealed it.
                if (dropToPanel) {
                    PanelTimingHelper.start()
                    if (FileStationManager.isShareHubEduShowed() != true) {
                        FileStationManager.showDashboardShareHubEdu(context, true, StartFrom.Undefine)
                    }
                } else {
                    if (FileStationManager.isShareHubEduShowed() != true) {
                        hideSelf()
                    } else {
                        if (isSwitchVisibleByDragStart) {
                            switchToSmallWindow()
                        }
                    }
                }
                isSwitchVisibleByDragStart = false
                PanelTimingHelper.start()
                // Sends the helper activity to the background after every drag that reached this
                // listener.
                DragDropApplication.getDragAccessActivity()?.moveTaskToBack(true)
            }
        }
        return true
    }

    private fun handleDroppedContent(event: DragEvent) {
        val clipData = event.clipData
        FSLog.d(TAG, "onDrag: ACTION_DROP. clipData: $clipData")
        val dragDropApplication = DragDropApplication
        try {
            // If an app activity is in front it is used; otherwise the drag-access activity
            // requests the permissions.
            val isUseNormalMode = dragDropApplication.getCurrentActivity() != null
            val dragAccessActivity = if (isUseNormalMode) dragDropApplication.getCurrentActivity() else dragDropApplication.getDragAccessActivity()
            // Permission has to be requested so that content URIs in the clip from another app can
            // be read.
            dragAccessActivity?.requestDragAndDropPermissions(event)
            // A null `clipData` throws here and is caught below like a permission failure, showing
            // the error toast.
            DragAndDropManager.addNewItemFromDrop(context, clipData!!)
            if (!isUseNormalMode) {
                dragDropApplication.getDragAccessActivity()?.moveTaskToBack(true)
            }
        } catch (e: Exception) {
            FSLog.e(TAG, "Permission denied for dropped content", null, e)
            showErrorMessage()
        }
    }

    // Helper method to show error if permission request fails
    private fun showErrorMessage() {
        // Shows the "failure to add" toast.
        ToastUtils.showToast(context, context.getString(R.string.failure_to_add))
    }

    fun isShowRecycleIcon(): Boolean {
        // Delegates to the mid view, which must already be inflated.
        return panelMidView.isShowRecycleIcon()
    }

    override fun handlerHideGesture() {
        super.handlerHideGesture()
        // A hide gesture collapses to the small bar and also marks the swipe guide as finished.
        switchToSmallWindow()
        endGuideTips()
    }

    override fun handlerRootClick() {
        super.handlerRootClick()
        // Only an explicit false opens the large panel; both null and true return early.
        if (panelMidView.getIsLoading() != false) {
            return
        }

        switchToLargeWindow()
    }

    override fun onWindowStateChanged(windowState: WindowState) {
        when (windowState) {
            is WindowState.Showed -> {
                // Once fully shown, the timer restarts, the window and view alpha are both set to
                // 1, and the controller checks whether windows need re-inflating.
                PanelTimingHelper.start()
                layoutParams.alpha = 1f
                dragView.alpha = 1f
                updateParams(layoutParams)
                WindowController.checkReinflateWindows()
            }
            is WindowState.Hided -> {
                // Only an invisible Hided state stops the timer and zeros the window alpha; the
                // window itself stays added.
                if (windowState.invisible) {
                    PanelTimingHelper.cancel()
                    layoutParams.alpha = 0f
                    updateParams(layoutParams)
                }
            }
            else -> {}
        }
    }

    private fun endGuideTips() {
        FSLog.d(TAG, "end guide tips.")
        // Dropping the helper and persisting the flag stops the guide in this session and keeps
        // `initView` from creating it again.
        firstGuideHelper = null
        mSharedPreferences.edit {
            putBoolean("finish_first_swipe_guide", true)
        }
    }
}
