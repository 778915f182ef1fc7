/*
 * Turns raw touches on a floating panel's root view into callbacks for tap, long press, drag,
 * slide-out and release. Before touches arrive, the owner supplies `layoutParams`, screen and view
 * sizes and the width ratio. `ACTION_DOWN` reads `layoutParams`, so touches fail if it was never
 * set. While the finger moves, the last four positions are kept newest first. On release the panel
 * snaps to the left or right edge with y clamped, unless the samples show a fast straight fling,
 * which projects a different edge point. The min/max helpers define every clamp range.
 */
package com.lenovo.hec.vault.window.helper

import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager

import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.window.MoveNode
import com.lenovo.hec.vault.window.PanelPosition
import com.syteza.continuity.board.util.BoardUtils

import java.util.LinkedList

/**
 * A horizontal drag beyond this many pixels, outside a long press, asks the callback whether the
 * panel slides out.
 */
private const val SLIDE_OUT_THRESHOLD = 80

/**
 * Sample times come from `currentTimeMillis`, so this threshold is in pixels per millisecond.
 */
private const val SLIDE_JUDGE_VELOCITY_THRESHOLD = 1.3

/**
 * This is the number of move samples kept. Fling projection needs all of them.
 */
private const val NODE_COUNT_SLIDE = 4

private const val TIME_CONTENT_ALPHA = 100

private const val TIME_CONTENT_SCALE = 100

class WindowTouchHelper {
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var touchCallback: TouchCallback? = null

    private var initX = 0
    private var initY = 0
    private var initTouchX = 0
    private var initTouchY = 0
    private var initTime = 0L

    private var inLongClick = false
    private var endThisTouch = false
    private var isHandlingClick = false
    private val handler = Handler(Looper.getMainLooper())

    private var windowMarginSize = 0
    private var widthShowingRatio = 1.0f

    private var viewWidth = 0
    private var viewHeight = 0
    private var screenHeight = 0
    private var screenWidth = 0

    /**
     * The task is created once and reused, so `removeCallbacks` removes the exact instance that
     * was posted.
     */
    private var longClickDetectionTask: Runnable? = null

    /**
     * Samples are kept newest first: `offerFirst` adds and `pollLast` drops the oldest.
     */
    private var moveNodeList: LinkedList<MoveNode> = LinkedList()

    private var moveThreshold = DragDropApplication.context.resources.getDimensionPixelSize(
        R.dimen.move_threshold
    )

    private var isAcquiredEvent = false

    fun onLongClick() {
        inLongClick = true
        touchCallback?.onLongClick()
    }

    /**
     * Each `ACTION_DOWN` schedules a long press 200 ms later. The first move cancels it, so the
     * timer only fires for a finger that has not moved.
     */
    private fun startDetectLongClick() {
        if (longClickDetectionTask == null) {
            longClickDetectionTask = Runnable { onLongClick() }
        }
        handler.postDelayed(
            longClickDetectionTask!!,
            200L
        )
    }

    private fun stopDetectLongClick() {
        longClickDetectionTask?.let {
            handler.removeCallbacks(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun observe(rootView: View, touchCallback: TouchCallback) {
        this.touchCallback = touchCallback
        rootView.setOnTouchListener { v, event ->
            return@setOnTouchListener handleRootTouchEvent(v, event)
        }
        rootView.setOnClickListener { view -> onCaptionClick(this, touchCallback, view) }
    }

    fun setScreenSize(screenHeight: Int, screenWidth: Int) {
        this.screenHeight = screenHeight
        this.screenWidth = screenWidth
        FSLog.d(TAG, "setScreenSize, screenHeight: $screenHeight, screenWidth: $screenWidth")
    }

    fun setViewSize(viewHeight: Int, viewWidth: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        FSLog.d(TAG, "setViewSize, viewHeight: $viewHeight, viewWidth: $viewWidth")
    }

    fun updateHeight(viewHeight: Int) {
        this.viewHeight = viewHeight
    }

    /**
     * A start x more than twice the margin from the left counts as the right side and is pushed
     * one screen width further right. For example, with margin 20 and startX 900, the result is
     * 900 + screenWidth.
     */
    fun getStartXWhenShow(startX: Int): Int {
        return if (startX > windowMarginSize * 2) {
            startX + screenWidth
        } else {
            startX
        }
    }

    fun setLayoutParams(layoutParams: WindowManager.LayoutParams) {
        this.layoutParams = layoutParams
    }

    fun setWindowMarginSize(windowMarginSize: Int) {
        this.windowMarginSize = windowMarginSize
        FSLog.d(TAG, "set windowMarginSize: $windowMarginSize")
    }

    /**
     * Reports `LEFT` until `layoutParams` is set.
     */
    val currentPosition: PanelPosition get() {
        if (::layoutParams.isInitialized) {
            return getPanelPosition(layoutParams.x)
        }
        return PanelPosition.LEFT
    }

    fun handleRootTouchEvent(v: View, event: MotionEvent): Boolean {
        // Every branch returns false, so the view's own touch handling still runs after this
        // listener.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            FSLog.d(TAG, "onTouch: ACTION_OUTSIDE")
            touchCallback?.actionOutSide()
            return false
        }
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                FSLog.d(TAG, "onTouch: ACTION_DOWN")
                isAcquiredEvent = true
                initTouchX = x
                initTouchY = y
                // The panel's position at touch-down is the base that each move offset is added
                // to.
                initX = layoutParams.x
                initY = layoutParams.y
                initTime = System.currentTimeMillis()
                inLongClick = false
                endThisTouch = false
                touchCallback?.actionDown(x, y)
                moveNodeList.clear()
                startDetectLongClick()
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once `onSlideOut` returns true, the rest of the gesture is ignored until the
                // next `ACTION_DOWN` resets the flag.
                if (endThisTouch) {
                    return false
                } else {
                    isAcquiredEvent = true
                }
                stopDetectLongClick()
                val moveX = x - initTouchX
                val moveY = y - initTouchY
                // Leaving the threshold square on either axis clears the pressed state.
                if (moveX < -moveThreshold || moveX > moveThreshold || moveY < -moveThreshold || moveY > moveThreshold) {
                    v.isPressed = false
                }

                val newX = initX + moveX
                val newY = initY + moveY
                moveNodeList.offerFirst(
                    MoveNode(
                        newX,
                        newY,
                        System.currentTimeMillis()
                    )
                )
                while (moveNodeList.size > NODE_COUNT_SLIDE) {
                    moveNodeList.pollLast()
                }
                // The delayed task was just removed, so this branch fires the long press instead.
                // It does so when the finger is still inside the threshold more than 200 ms after
                // touch-down.
                if (!inLongClick && Math.abs(moveX) < moveThreshold && Math.abs(moveY) < moveThreshold && System.currentTimeMillis() - initTime > 200L) {
                    onLongClick()
                } else if (!inLongClick && Math.abs(moveX) > SLIDE_OUT_THRESHOLD) {
                    if (Math.abs(moveY) > SLIDE_OUT_THRESHOLD) {
                        endThisTouch = touchCallback?.onSlideOut(false) ?: false
                    } else {
                        endThisTouch = touchCallback?.onSlideOut(true) ?: false
                    }
                }
                // The callback receives the position clamped into the allowed area, not the raw
                // finger offset.
                touchCallback?.actionMove(
                    getPositionX(newX),
                    getPositionY(newY)
                )
                return false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (endThisTouch) {
                    return false
                } else {
                    isAcquiredEvent = false
                }
                stopDetectLongClick()
                val moveX = x - initTouchX
                val moveY = y - initTouchY
                // click
                if (event.action == MotionEvent.ACTION_UP && Math.abs(moveX) < moveThreshold && Math.abs(moveY) < moveThreshold && (System.currentTimeMillis() - initTime) < 200L) {
                    // A short tap calls `performClick` with this flag raised, so `onCaptionClick`
                    // skips `onClick`. `actionUp` is not sent for a tap.
                    isHandlingClick = true
                    v.performClick()
                    isHandlingClick = false
                    return false
                }

                val newX = initX + moveX
                val newY = initY + moveY

                // The panel flings out when more than a third of it is past either screen edge.
                // For example, with viewWidth 300, that is newX < -100 or newX > screenWidth -
                // 200.
                val flingOut =
                    (newX < -viewWidth / 3 || newX > screenWidth - viewWidth + viewWidth / 3)

                // Snaps to the min or max x, depending on which half of the screen holds the
                // panel's centre.
                val finalX = finalX(
                    getPanelPosition(newX)
                ) // 触摸结束后panel位置的终点
                val finalY = finalY(newY) // 触摸结束后panel位置的终点
                val endPoint =
                    generateFinalPointByFlingGesture(Point(finalX, finalY), moveNodeList) // 触摸结束后panel位置的真正终点
                touchCallback?.actionUp(flingOut, initX, initY, endPoint.x, endPoint.y)
                return false
            }
        }
        return false
    }


    /**
     * 获取加速度滑动手势的终点(触摸结束后panel位置的终点)
     */
    private fun generateFinalPointByFlingGesture(
        endPoint: Point,
        moveNodeList: LinkedList<MoveNode>
    ): Point {
        // With fewer than four samples there is no speed to measure, so the snapped point is kept.
        if (moveNodeList.size < NODE_COUNT_SLIDE) {
            FSLog.d(TAG, "moveNodeList.size < NODE_COUNT_SLIDE")
            return endPoint
        }
        val list = LinkedList(moveNodeList)
        // This checks the triples (0,1,2) and (1,2,3). A negative dot product of successive steps
        // means the finger reversed, and no fling is applied.
        for (i in 0..1) {
            val node0 = list[i]
            val node1 = list[i + 1]
            val node2 = list[i + 2]
            val curXDisDiff1 = node0.x - node1.x
            val lastXDisDiff1 = node1.x - node2.x
            val curYDisDiff1 = node0.y - node1.y
            val lastYDisDiff1 = node1.y - node2.y
            // direction reversed between consecutive moves
            if (curXDisDiff1 * lastXDisDiff1 + curYDisDiff1 * lastYDisDiff1 < 0) {
                FSLog.d(TAG, "node list: $node0, $node1, $node2")
                return endPoint
            }

        }
        val node = list[0]
        val node3 = list[3]
        val curXDisDiff2 = node.x - node3.x
        val curYDisDiff2 = node.y - node3.y
        val LONGTIME = (node.time - node3.time).toDouble()

        // The distance between the newest and oldest samples is divided by their time gap. For
        // example, 90 px over 60 ms is 1.5, which is above 1.3 and so counts as a fling.
        val SPEED =
            Math.sqrt(Math.pow(curXDisDiff2.toDouble(), 2.0) + Math.pow(curYDisDiff2.toDouble(), 2.0)) / LONGTIME
        if (SPEED < SLIDE_JUDGE_VELOCITY_THRESHOLD) {
            return endPoint
        }
        val minX = getMinPositionX()
        val maxX = getMaxPositionX()
        val minY = minPositionY()
        val maxY = getMaxPositionY()
        // A positive y difference means the finger moved toward larger y, and that targets `maxY`.
        var toTop = curYDisDiff2 > 0 // 是否是向屏幕顶部滑动
        val toYPos = if (toTop) maxY else minY
        var intersectPosX = false
        if (curYDisDiff2 != 0) {
            // The x where the line through node3 along the sampled direction reaches toYPos. The
            // ratio stays fractional before it scales curXDisDiff2: 1000 / 300 gives 3.33.
            val xInter =
                node3.x + (Math.abs(toYPos - node3.y).toDouble() / Math.abs(curYDisDiff2) * curXDisDiff2).toInt()
            // The fling goes to a side edge only when the panel has room to travel that way and
            // its centre would cross the screen middle at `toYPos`. Leftward motion is checked by
            // the mirror rule.
            if (curXDisDiff2 > 0 && node.x < maxX - viewWidth && xInter + viewWidth / 2 > screenWidth / 2) {
                intersectPosX = true
            } else if (curXDisDiff2 < 0) {
                if (node.x > minX + viewWidth && xInter + viewWidth / 2 < screenWidth / 2) {
                    intersectPosX = true
                }
            }
        } else {
            // Purely horizontal motion always lands on a side edge.
            intersectPosX = true
        }
        val posX: Int
        var posY: Int
        if (intersectPosX) {
            // `toTop` is reused here to mean leftward: a negative x difference picks `minX`.
            toTop = curXDisDiff2 < 0
            posX = if (toTop) minX else maxX
            if (curXDisDiff2 == 0) {
                posY = 0
            } else {
                // This is the y where the sampled line reaches `posX`, clamped to the y range. For
                // example, with node3 (100,500), step (60,-30) and posX 900, the result is 500 -
                // 400 = 100 before clamping.
                posY = node3.y + (Math.abs(posX - node3.x).toDouble() / Math.abs(curXDisDiff2) * curYDisDiff2).toInt()
                if (posY > maxY) {
                    posY = maxY
                }
                if (minY >= posY) {
                    posY = minY
                }
            }
        } else {
            // Otherwise y is extrapolated by five times the sampled step. For example, node3.y 400
            // with step 40 gives 600. The side is picked from where the current centre lies.
            posY = node3.y + curYDisDiff2 * 5
            if (node.x + viewWidth / 2 > screenWidth / 2) {
                posX = maxX
            } else {
                posX = minX
            }
            if (posY > maxY) {
                posY = maxY
            }
            if (minY >= posY) {
                posY = minY
            }
        }
        val point = Point(posX, posY)
        FSLog.d(TAG, "Point(positionX, positionY): $point")
        return point
    }

    /**
     * A centre exactly at mid-screen counts as `RIGHT`. For example, with width 1080 and viewWidth
     * 300, endX 389 gives a centre of 539 and `LEFT`, while endX 390 gives 540 and `RIGHT`.
     */
    fun getPanelPosition(endX: Int): PanelPosition {
        return if (screenWidth / 2 > (endX + viewWidth / 2)) {
            PanelPosition.LEFT
        } else {
            PanelPosition.RIGHT
        }
    }

    /**
     * Clamps into [min,max]. If min exceeds max, min wins.
     */
    fun getPositionX(endX: Int): Int {
        val minPositionX = getMinPositionX()
        val maxPositionX = getMaxPositionX()
        val hopeX = if (endX > maxPositionX) {
            maxPositionX
        } else {
            endX
        }

        return if (minPositionX > hopeX) {
            minPositionX
        } else {
            hopeX
        }
    }

    fun getPositionY(y: Int): Int {
        val minPositionY = minPositionY()
        val maxPositionY = getMaxPositionY()
        val hopeY = if (y > maxPositionY) {
            maxPositionY
        } else {
            y
        }

        return if (minPositionY > hopeY) {
            minPositionY
        } else {
            hopeY
        }
    }

    fun finalX(panelPosition: PanelPosition): Int {
        val pX = getMinPositionX()
        val nX = getMaxPositionX()
        return when (panelPosition) {
            PanelPosition.LEFT -> pX
            else -> nX
        }
    }

    /**
     * Uses the same y clamp as `getPositionY`. This one is applied to the release point.
     */
    fun finalY(y: Int): Int {
        val minY = minPositionY()
        val maxY = getMaxPositionY()
        val hopeY = if (y > maxY) {
            maxY
        } else {
            y
        }
        return if (minY >= hopeY) {
            minY
        } else {
            hopeY
        }
    }

    // 实际可有效微调位置
    private fun minPositionY(): Int {
        // On a desktop-mode display the panel may reach y 0. Otherwise it stays below the status
        // bar.
        return if (FileStationManager.isInDesktopModeDisplay(DragDropApplication.context)) {
            0
        } else {
            SystemUtil.getStatusBarHeight(DragDropApplication.context)
        }
    }

    private fun getMaxPositionY(): Int {
        // A non-tablet in natural rotation uses the full height. Other cases also keep the panel
        // above the navigation bar.
        return if (!BoardUtils.isTabletDevice(DragDropApplication.context) && ScreenSizeManager.getOrientation() == Surface.ROTATION_0) {
            screenHeight - viewHeight
        } else {
            (screenHeight - viewHeight) - SystemUtil.getNavigationBarHeight(DragDropApplication.context)
        }
    }

    /**
     * A ratio of 1 gives 0. With ratio 0.5 and viewWidth 300 it gives -150, leaving half the panel
     * off the left edge.
     */
    private fun getMinPositionX(): Int {
        return ((widthShowingRatio - 1) * viewWidth).toInt()
    }

    /**
     * With ratio 0.5 and viewWidth 300 this is screenWidth - 150, the mirror of the left limit.
     */
    private fun getMaxPositionX(): Int {
        return screenWidth - (viewWidth * widthShowingRatio).toInt()
    }

    fun setWidthShowingRatio(widthShowingRatio: Float) {
        this.widthShowingRatio = widthShowingRatio
    }

    companion object {
        private const val TAG = "WindowTouchHelper"

        /**
         * The observed root's click (also the static form ClickRouter's default kind calls):
         * touch-detected clicks call performClick with isHandlingClick set, so only other
         * performClick callers reach onClick.
         */
        @JvmStatic
        fun onCaptionClick(helper: WindowTouchHelper, touchCallback: TouchCallback, view: View?) {
            if (!helper.isHandlingClick) {
                touchCallback.onClick()
            }
        }
    }
}
