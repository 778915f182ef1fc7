/*
 * Manages the full-height floating panel window: it builds and caches its view, sets its window
 * parameters, and animates between this panel and the small panel on one side of the screen.
 * Window events come in through onReceivedEvent. Show with ZOOM_OUT grows the small view into the
 * large one (zoomOut), Show with any other animation opens it directly, and Hide with ZOOM_IN
 * shrinks it back and then removes the window (zoomIn). The two animations share one state:
 * DragDropPreferences.panelX, panelY and positionRatio. zoomOut saves positionRatio, and zoomIn
 * reads it to decide where the small view lands. Outside taps, the hide gesture and the back key
 * all go through switchToMedium. Drag events leaving the panel hide it for a while and bring it
 * back later.
 */
package com.lenovo.hec.vault.window.main

import androidx.appcompat.content.res.AppCompatResources

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.DragEvent
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.databinding.PanelLargeLayoutBinding
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.utils.BlurViewHelper
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.utils.isShowed
import com.lenovo.hec.vault.utils.isVisible
import com.lenovo.hec.vault.views.PanelView
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.AnimType
import com.lenovo.hec.vault.window.PanelPosition
import com.lenovo.hec.vault.window.PanelType
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.WindowState
import com.syteza.continuity.board.util.DimenUtil
import kotlin.math.abs

class LargeWindow : BaseWindow(), View.OnKeyListener, View.OnDragListener {

    /**
     * True when the current drag's clip description carries the "isFromFS" extra. It starts as
     * true and is reset to true after every ACTION_DRAG_ENDED.
     */
    private var isDragEventFromShareHub = true
    /**
     * Records whether ACTION_DRAG_EXITED hid a panel that was visible, so that ACTION_DRAG_ENDED
     * knows to show it again.
     */
    private var isHideByDragExited = false

    private lateinit var externalView: FrameLayout
    /**
     * Duration in milliseconds shared by every zoom animation. The alpha steps use fractions of
     * it.
     */
    private var animTime = (300).toLong()
    /**
     * Replaced by each zoom; cancelZoomAnim stops whichever set is current before a new one is
     * built.
     */
    private var panelChangeAnimSet = AnimatorSet()
    private lateinit var panelListView: PanelView

    private lateinit var dragView: View
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted with a 5000 ms delay after a drag leaves the panel. ACTION_DRAG_ENDED removes it when
     * it shows the panel sooner.
     */
    private val normalShowPanelRunnable = Runnable {
        this.showLargeWindow(true)
    }

    /**
     * Adds the margin as a fraction of the width. For example, a 16 px margin on a 400 px width
     * gives 1.04.
     */
    override fun getWidthShowingRatio(width: Int): Float {
        return 1 + DimenUtil.getDimenSize(context, R.dimen.vault_window_margin).toFloat() / width
    }

    /**
     * Both steps go through WindowEventDispatcher, so this window's own ZOOM_IN handler in
     * onReceivedEvent runs zoomIn.
     */
    private fun switchToMedium() {
        FSLog.d(TAG, "switchToMedium()")
        WindowEventDispatcher.input(WindowEvent.Hide(PanelType.LARGE, AnimType.ZOOM_IN))
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.MEDIUM, AnimType.ALPHA_OUT))
    }

    /**
     * Shrinks the view inside the window to the small panel size, fades it, and then removes the
     * window. If the small panel cannot fit inside the current window, the window itself is moved
     * as well.
     */
    private fun zoomIn() {
        FSLog.d(TAG, "zoomIn")
        cancelZoomAnim()
        val layoutParams = externalView.layoutParams
        val smallHeight =
            context.resources.getDimensionPixelSize(R.dimen.vault_panel_small_height)
        panelChangeAnimSet = AnimatorSet()
        val animList: MutableList<Animator> = ArrayList()
        val widthAnim =
            ValueAnimator.ofInt(layoutParams.height, smallHeight).setDuration(
                animTime
            )
        widthAnim.interpolator = DecelerateInterpolator()
        widthAnim.addUpdateListener { updateAnim ->
            layoutParams.height = (updateAnim.animatedValue as Int)
            externalView.layoutParams = layoutParams
        }
        animList.add(widthAnim)
        // On the right side, the small view must shrink toward the right edge instead of the left
        // one.
        val target = windowTouchHelper.getPanelPosition(DragDropPreferences.panelX)==PanelPosition.RIGHT
        val animatedSourceX = context.resources.getDimensionPixelSize(R.dimen.vault_panel_margin).toFloat()
        val oldWidth = layoutParams.width
        val widthAnim1 = ValueAnimator.ofInt(
            layoutParams.width,context.resources.getDimensionPixelSize(R.dimen.vault_panel_small_width)
        ).setDuration(animTime)
        widthAnim1.interpolator = DecelerateInterpolator()
        widthAnim1.addUpdateListener { updateAnim ->
            layoutParams.width = (updateAnim.animatedValue as Int)
            externalView.layoutParams = layoutParams
            // Keeps the right edge at oldWidth: with oldWidth 400 and current width 250, x becomes
            // 150. On the left, x stays at the margin.
            if (target) {
                externalView.x = (oldWidth - (updateAnim.animatedValue as Int)).toFloat()
            } else {
                externalView.x = animatedSourceX
            }
        }
        animList.add(widthAnim1)
        val screenHeight = ScreenSizeManager.getScreenHeight(context)
        // The large window's top sits at 10% of the screen height, so this is the small panel's
        // saved top relative to the window. For a 2000 px screen and positionRatio 0.5, marginY is
        // 800. A ratio of 0.05 gives -100, so windowOffset is -100 and targetY is 0. With a ratio
        // of 0.9, a height of 1600 and a small height of 300, windowOffset is 300 and targetY is
        // 1300.
        val marginY = ((DragDropPreferences.positionRatio - 0.1F) * (screenHeight).toFloat()).toInt()
        var windowOffset: Int = 0
        // Whatever part of the small panel does not fit inside the large view is made up by moving the window.
        val targetY: Int = if(marginY < 0){
            windowOffset = marginY
            0
        }else{
            if(marginY + smallHeight > layoutParams.height){
                windowOffset = marginY + smallHeight - layoutParams.height
                layoutParams.height - smallHeight
            } else marginY
        }

        // The window's y is animated only when the small view would otherwise fall outside it.
        if (windowOffset != 0) {
            val windowYAnim = ValueAnimator.ofInt(this.layoutParams.y, this.layoutParams.y + windowOffset)
            windowYAnim.setDuration(animTime)
            windowYAnim.addUpdateListener { updateAnim ->
                this.layoutParams.y = (updateAnim.animatedValue as Int)
                updateParams(this.layoutParams)
            }
            animList.add(windowYAnim)
        }

        val viewYAnim =
            ValueAnimator.ofFloat(externalView.y, targetY.toFloat()).setDuration(
                animTime
            )
        viewYAnim.interpolator = DecelerateInterpolator()
        viewYAnim.addUpdateListener { updateAnim ->
            externalView.y = (updateAnim.animatedValue as Float)
        }
        animList.add(viewYAnim)
        val alphaAnim1 = ObjectAnimator.ofFloat(externalView, "alpha", 1f, 0.1f)
        // With animTime at 300, this fade runs from 270 ms to 300 ms. The outer view stays opaque
        // while it shrinks and dims only at the very end, while the list fades over the whole
        // duration.
        alphaAnim1.startDelay = animTime * 9 / 10
        alphaAnim1.setAutoCancel(true)
        alphaAnim1.duration = animTime / 10
        alphaAnim1.interpolator = DecelerateInterpolator()
        animList.add(alphaAnim1)
        val alphaAnim2 = ObjectAnimator.ofFloat(panelListView, "alpha", 1f, 0.1f)
        alphaAnim2.setAutoCancel(true)
        alphaAnim2.duration = animTime
        animList.add(alphaAnim2)
        panelChangeAnimSet.playTogether(animList)
        // cancelZoomAnim removes listeners before it cancels, so only cancels made while this
        // listener is still attached reach onAnimationCancel.
        panelChangeAnimSet.addListener(object : AnimatorListenerAdapter() {
            private var isCanceled = false

            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
                updateWindowState(WindowState.Hided(false))
            }

            // An AnimatorSet reports onAnimationEnd after a cancel as well. The isCanceled flag
            // keeps a cancelled shrink from removing the window.
            override fun onAnimationEnd(animation: Animator) {
                FSLog.d(TAG, "zoomIn onAnimationEnd")
                updateWindowState(WindowState.Hided(false))
                if (isCanceled) {
                    return
                }
                removeFormWindow()
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                updateWindowState(WindowState.Hiding)
                // Clears the root background as the shrink starts, so only the shrinking panel
                // view is seen during the animation.
                root?.background = null
                FSLog.d(TAG, "zoomIn onAnimationStart")
            }
        })
        panelChangeAnimSet.start()
    }

    companion object {
        private const val TAG = "LargeWindow"
    }


    /**
     * Reverse of zoomIn. The view is set to small size at once. The window is added at a y that
     * puts the small view where the medium panel was, then the window slides to its default y
     * while the view grows to full size.
     */
    private fun zoomOut() {
        FSLog.d(TAG, "zoomOut")
        cancelZoomAnim()
        val layoutParams = externalView.layoutParams
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.vault_panel_small_width)
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.vault_panel_small_height)
        externalView.layoutParams = layoutParams
        externalView.x = context.resources.getDimensionPixelSize(R.dimen.vault_panel_margin).toFloat()
        // On the right side, the small view is pushed right by the width difference, so its right
        // edge lines up with the large panel's right edge.
        if (windowTouchHelper.getPanelPosition(DragDropPreferences.panelX)==(PanelPosition.RIGHT)) {
            val diff =
                context.resources.getDimensionPixelSize(R.dimen.vault_panel_width) -
                        context.resources.getDimensionPixelSize(R.dimen.vault_panel_small_width)
            externalView.x += diff.toFloat()
        }
        val toPanel = windowTouchHelper.getPanelPosition(DragDropPreferences.panelX) == PanelPosition.RIGHT
        val animatedSourceX = context.resources.getDimensionPixelSize(R.dimen.vault_panel_margin).toFloat()
        // getWindowHeight also updates windowTouchHelper's height, so it must run before the
        // finalX and finalY calls below.
        val windowHeight = getWindowHeight()
        val addAtX = windowTouchHelper.finalX(windowTouchHelper.getPanelPosition(DragDropPreferences.panelX))
        FSLog.d(TAG," panelPosition: " + windowTouchHelper.getPanelPosition(DragDropPreferences.panelX) + " , window addAtX: " + addAtX)
        val windowDefY: Int =windowTouchHelper.finalY(
            (ScreenSizeManager.getScreenHeight(context) * 0.1).toInt()
        )
        // Despite its name, this is a vertical offset. With windowDefY 200 and windowHeight 1600:
        // panelY 100 gives 100. panelY 1700 with small height 300 gives -200, so the window starts
        // 200 px lower and the panel's bottom stays at 2000. panelY 800 gives 0.
        val animatedTargetX = if(DragDropPreferences.panelY<windowDefY){
            windowDefY - DragDropPreferences.panelY
        }else{
            if( windowDefY + windowHeight < DragDropPreferences.panelY + layoutParams.height){
                windowDefY + windowHeight - DragDropPreferences.panelY - layoutParams.height
            }else 0
        }
        val targetY: Int = windowTouchHelper.finalY(windowDefY-animatedTargetX)
        // Saved so that a later zoomIn can restore the spot. For example, panelY 800 on a 2000 px
        // screen gives 0.4, and zoomIn then computes marginY as (0.4 - 0.1) * 2000 = 600.
        DragDropPreferences.positionRatio = (DragDropPreferences.panelY.toFloat()/ ScreenSizeManager.getScreenHeight(context).toFloat())
        // Puts the small view at the medium panel's screen position inside the shifted window. For
        // example, panelY 800 with targetY 200 gives 600.
        externalView.y = (abs(DragDropPreferences.panelY-targetY)).toFloat()

        panelChangeAnimSet = AnimatorSet()
        val animList: MutableList<Animator> = ArrayList()
        // The window slides only when it was added away from its default y.
        if (animatedTargetX != 0) {
            val windowYAnim = ValueAnimator.ofInt(targetY, windowDefY )
            windowYAnim.setDuration(animTime)
            windowYAnim.addUpdateListener { updateAnim ->
                this.layoutParams.y = (updateAnim.animatedValue as Int)
                updateParams(this.layoutParams)
            }
            animList.add(windowYAnim)
        }
        val widthAnim =
            ValueAnimator.ofInt(layoutParams.height, windowHeight).setDuration(animTime)
        widthAnim.interpolator = DecelerateInterpolator()
        widthAnim.addUpdateListener { updateAnim ->
            layoutParams.height = (updateAnim.animatedValue as Int)
            externalView.layoutParams = layoutParams
        }
        animList.add(widthAnim)
        val panelWidth = context.resources.getDimensionPixelSize(R.dimen.vault_panel_width)
        val widthAnim1 =
            ValueAnimator.ofInt(
                layoutParams.width,
                panelWidth
            )
                .setDuration(animTime)
        widthAnim1.interpolator = DecelerateInterpolator()
        widthAnim1.addUpdateListener { updateAnim ->
            layoutParams.width = (updateAnim.animatedValue as Int)
            externalView.layoutParams = layoutParams
            // Keeps the right edge at panelWidth while the view widens, mirroring the shrink in
            // zoomIn.
            if (toPanel) {
                externalView.x = (panelWidth - (updateAnim.animatedValue as Int)).toFloat()
            } else {
                externalView.x = animatedSourceX
            }
        }
        animList.add(widthAnim1)
        val viewYAnim =
            ValueAnimator.ofFloat(
                externalView.y,
                context.resources.getDimensionPixelSize(R.dimen.vault_panel_margin)
                    .toFloat()
            ).setDuration(animTime)
        viewYAnim.interpolator = DecelerateInterpolator()
        viewYAnim.addUpdateListener { updateAnim ->
            externalView.y = (updateAnim.animatedValue as Float)
        }
        animList.add(viewYAnim)
        // The outer view becomes opaque within the first eighth of the animation, while the list
        // content fades in over the whole duration.
        val alphaAnim1 = ObjectAnimator.ofFloat(externalView, "alpha", 0.1f, 1f)
        alphaAnim1.setAutoCancel(true)
        alphaAnim1.duration = animTime / 8
        animList.add(alphaAnim1)
        val alphaAnim2 = ObjectAnimator.ofFloat(panelListView, "alpha", 0.1f, 1f)
        alphaAnim2.setAutoCancel(true)
        alphaAnim2.duration = animTime
        animList.add(alphaAnim2)
        // The window must be added at its shifted position before the set starts, because the
        // update listeners write to this.layoutParams and call updateParams.
        addPanelAt(addAtX,targetY)
        updateWindowState(WindowState.Showing)
        panelChangeAnimSet.playTogether(animList)
        panelChangeAnimSet.addListener(object : AnimatorListenerAdapter() {
            private var isCanceled = false
            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
                updateWindowState(WindowState.Showed)
            }

            override fun onAnimationEnd(animation: Animator) {
                updateWindowState(WindowState.Showed)
                if (isCanceled) {
                    return
                }
                // Only a finished grow resets x, makes the window fully opaque and clears
                // FLAG_NOT_TOUCHABLE; a cancelled grow leaves these as they were.
                externalView.x = animatedSourceX
                this@LargeWindow.layoutParams.alpha = 1f
                this@LargeWindow.layoutParams.flags =
                    this@LargeWindow.layoutParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
                updateParams(this@LargeWindow.layoutParams)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                updateWindowState(WindowState.Showing)
            }
        })
        panelChangeAnimSet.start()
    }

    /**
     * Listeners are removed first so that the cancelled set does not report Hided or Showed, or
     * remove the window, while a new animation takes over.
     */
    override fun cancelZoomAnim() {
        FSLog.d(TAG, "cancelZoomAnim")
        panelChangeAnimSet.removeAllListeners()
        panelChangeAnimSet.cancel()
    }

    override val type: PanelType get() {
        return PanelType.LARGE
    }

    /**
     * Inflates only once and caches the result in root. externalView, panelListView and dragView
     * are lateinit, so they stay unset until this getter is first read.
     */
    override val rootView: View get() {
        val localRoot = root
        if (localRoot != null) {
            return localRoot
        }

        val binding =
            PanelLargeLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )
        FSLog.d(TAG, "inflate PanelMediumLayoutBinding, context:$context")
        root = binding.root
        externalView = binding.panelView
        panelListView = binding.panelListView
        panelListView.setWindowTouchHelper(windowTouchHelper)
        // The drag target is the same view that the zoom animations resize.
        dragView = binding.panelView

        val helper = BlurViewHelper(context.applicationContext)
        helper.initBlur(root!!) { FSLog.d(TAG, "blurred large view") }
        helper.enableBlurOnAttachedToWindow()
        return root!!
    }

    override val windowParams: WindowManager.LayoutParams
        get() {
            val defaultWidth = getDimenSize(R.dimen.vault_panel_width)
            layoutParams.width = defaultWidth
            layoutParams.height = getWindowHeight()
            layoutParams.gravity = Gravity.TOP or Gravity.START
            layoutParams.flags = genFlags(true)
            layoutParams.format = PixelFormat.RGBA_8888
            layoutParams.type = FileStationUtils.getWindowTypeOverlay()

            // The title contains the type name, for example "<package>.sharehub.LARGE".
            layoutParams.setTitle("${context.packageName}.sharehub.${type.name}")

            return layoutParams
        }

    /**
     * The height is 80% of the screen, for example 1600 on a 2000 px screen. Each call also pushes
     * that height to windowTouchHelper.
     */
    override fun getWindowHeight(): Int {
        return (ScreenSizeManager.getScreenHeight(context) * 0.8f).toInt().also {
            windowTouchHelper.updateHeight(it)
        }
    }

    // The focusable variant differs only by lacking FLAG_NOT_FOCUSABLE.
    private fun genFlags(inFocus: Boolean): Int {
        return if (inFocus) 17040160 else 17040168
    }

    /**
     * Applies the non-focusable flag set to the live window when the panel is hidden.
     */
    private fun removeFocus() {
        layoutParams.flags = genFlags(false)
        updateParams(layoutParams)
    }

    /**
     * Focus on panelListView is needed for onKey to receive the back key.
     */
    private fun requestFocus() {
        layoutParams.flags = genFlags(true)
        updateParams(layoutParams)
        panelListView.isFocusableInTouchMode = true
        panelListView.requestFocus()
    }

    private fun enterCheckMode() {
        EventDispatcher.input(Event.EnterSelectMode(null))
    }

    /**
     * The key listener is attached after super.initView, which relies on panelListView having been
     * set.
     */
    override fun initView() {
        super.initView()
        panelListView.setOnKeyListener(this)
    }

    override fun ignoreActionMove(): Boolean {
        return true
    }

    /**
     * Taps outside the panel only switch to the medium panel while this panel is fully showed.
     */
    override fun handlerActionOutSide() {
        super.handlerActionOutSide()
        if (state.isShowed) {
            switchToMedium()
        }
    }

    override fun handlerHideGesture() {
        super.handlerHideGesture()
        // Saves the window's current x and y as the panel position before switching.
        DragDropPreferences.setPanelPosition(layoutParams.x, layoutParams.y)
        switchToMedium()
    }

    override fun onReceivedEvent(windowEvent: WindowEvent): Boolean {
        // Consumed even when no switch happens. It switches only on a click, or when the gesture's
        // direction matches the side the panel is on.
        if (windowEvent is WindowEvent.HideFromItemTouch) {
            if (windowEvent.clickToHideLarge ||
                (windowEvent.leftGesture && windowTouchHelper.currentPosition == PanelPosition.LEFT) ||
                (!windowEvent.leftGesture && windowTouchHelper.currentPosition == PanelPosition.RIGHT)
            ) {
                switchToMedium()
            }
            return true
        }
        // ZOOM_OUT means the switch comes from the medium panel. Any other animation type opens
        // the full panel directly.
        if (windowEvent is WindowEvent.Show && windowEvent.panelType == PanelType.LARGE) {
            if ((windowEvent.animType == AnimType.ZOOM_OUT)) {
                zoomOut()
                EventDispatcher.input(Event.RecheckShowPrompt())
            } else {
                normalShowLargeWindow(windowEvent.isForce)
            }
            return true
        }
        // Marks list items as no longer new while the panel shrinks away.
        if (windowEvent is WindowEvent.Hide && (windowEvent.animType == AnimType.ZOOM_IN)) {
            zoomIn()
            panelListView.setNotNewFileItemState()
            return true
        }

        // Returns false after the background change, so the event is not consumed.
        if (windowEvent is WindowEvent.SetNoneBlurBg) {
            externalView.background =
                AppCompatResources.getDrawable(
                    context.applicationContext,
                    R.drawable.panel_bg_no_blur
                )
            externalView.setPadding(0, 0, 0, 0)
        }
        return false
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        FSLog.d(TAG, "onKey : $keyCode , event $event")
        // Only ACTION_UP of the back key while showed is handled. The first press leaves select
        // mode if it is active; otherwise the panel switches to medium.
        if (event != null && windowState.isShowed && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (panelListView.isInSelectMode()) {
                panelListView.cancelSelectMode()
            } else {
                switchToMedium()
            }
            return true
        }
        return false
    }

    override fun onDrag(v: View, event: DragEvent): Boolean {
        FSLog.d(
            TAG,
            "onDrag: isDragEventFromOtherApp: $isDragEventFromShareHub, action: ${event.action}"
        )
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // A missing clip description or missing extras count as not coming from the share
                // hub.
                val des = event.clipDescription
                isDragEventFromShareHub =
                    des != null && des.extras?.getBoolean("isFromFS") == true
                FSLog.d(
                    TAG,
                    "onDrag: ACTION_DRAG_STARTED, isDragEventFromOtherApp: $isDragEventFromShareHub"
                )
            }

            DragEvent.ACTION_DRAG_LOCATION -> FSLog.d(TAG, "onDrag: ACTION_DRAG_LOCATION")
            DragEvent.ACTION_DROP -> FSLog.d(TAG, "onDrag: ACTION_DROP")
            DragEvent.ACTION_DRAG_ENDED -> {
                FSLog.d(TAG, "onDrag: ACTION_DRAG_ENDED")

                // If the drag ended while a drag exit had hidden the panel, the pending delayed
                // show is dropped and the panel is shown at once.
                if (isDragEventFromShareHub) {
                    if (!windowState.isVisible && isHideByDragExited) {
                        handler.removeCallbacks(normalShowPanelRunnable)
                        showLargeWindow(true)
                    }
                }
                // The flags go back to their defaults so that the next drag starts fresh.
                isDragEventFromShareHub = true
                isHideByDragExited = false
            }

            DragEvent.ACTION_DRAG_ENTERED -> FSLog.d(
                TAG,
                "onDrag: ACTION_DRAG_ENTERED"
            )

            DragEvent.ACTION_DRAG_EXITED -> {
                FSLog.d(TAG, "onDrag: ACTION_DRAG_EXITED")

                if (isDragEventFromShareHub) {
                    // Remembers whether the panel was visible, so that only a panel that was
                    // actually showing is brought back.
                    isHideByDragExited = state.isVisible
                    hideSelf(true)
                    if (!panelListView.isCurrentPageClipboard())  EventDispatcher.input(Event.ExitSelectMode)
                    // If the drag has not ended after 5 seconds, the panel comes back anyway.
                    handler.postDelayed(normalShowPanelRunnable, 5000)
                }
            }
        }
        // Returning true for every action keeps this view registered for the rest of the drag,
        // which Android requires from ACTION_DRAG_STARTED.
        return true
    }

    /**
     * The start x comes from the saved panelX. The end position is the side snapped by finalX, and
     * y is fixed at 10% of the screen height.
     */
    private fun normalShowLargeWindow(isForce: Boolean){
        val startX = windowTouchHelper.getStartXWhenShow(DragDropPreferences.panelX)
        val normalY =
            windowTouchHelper.finalY(
                (ScreenSizeManager.getScreenHeight(context) * 0.1f).toInt()
            )
        showPanel(
            startX,
            normalY,
            windowTouchHelper.finalX(windowTouchHelper.getPanelPosition(startX)),
            windowTouchHelper.finalY(normalY), isForce = isForce
        )
        // Restores the full size of the view, since a previous zoomIn leaves it at small panel
        // size.
        resetViewLayoutParams()
    }

    private fun resetViewLayoutParams() {
        val layoutParams = externalView.layoutParams
        layoutParams.height = getWindowHeight()
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.vault_panel_width)
        externalView.layoutParams = layoutParams
    }

    /**
     * Sent through the dispatcher, so the show arrives in onReceivedEvent with the default
     * animation type.
     */
    private fun showLargeWindow(isForce: Boolean) {
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.LARGE, isForce = isForce))
    }

    private fun showMediumWindow() {
        WindowEventDispatcher.input(WindowEvent.Show(PanelType.MEDIUM))
    }

    override fun onWindowStateChanged(windowState: WindowState) {
        FSLog.d("LargeWindow", "onWindowStateChanged: $windowState")
        // The drag listener is attached only while the panel is showed. Focus, the window recheck
        // and the one-time clipboard tips also happen here.
        if (windowState == WindowState.Showed) {
            dragView.setOnDragListener(this)
            requestFocus()
            WindowController.checkReinflateWindows()
            if (!SystemUtil.isClipboardTipsShowed(context)) {
                FSLog.d(TAG, "showClipboardTips()")
                panelListView.showClipboardTips()
            }
        } else if (windowState is WindowState.Hided) {
            // A temporary hide keeps the drag listener, so a later drag event can still reach this
            // window.
            if (!windowState.isTempHide) {
                dragView.setOnDragListener(null)
            }
            removeFocus()
            panelListView.hideClipboardTips()
        }
    }

    override fun removeFormWindow() {
        FSLog.d(TAG, "removeFromWindow")
        // rootView may never have been read, so panelListView is checked before the selection is
        // saved.
        if (::panelListView.isInitialized) {
            panelListView.checkAndSaveSelectedFileIdList()
        }
        super.removeFormWindow()
    }

    override fun onDestroy() {
        FSLog.d("LargeWindow", "onDestroy")
        super.onDestroy()
        // The same guard as in removeFormWindow, because the panel may be destroyed without ever
        // having been inflated.
        if (::panelListView.isInitialized) {
            panelListView.onDestroy()
        }
    }
}
