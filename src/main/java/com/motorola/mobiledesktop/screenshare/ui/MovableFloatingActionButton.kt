/*
 * Lets a floating action button be dragged inside its parent and tells a tap apart from a drag.
 * The button is its own touch listener. ACTION_DOWN records the raw touch point and the offset
 * from it to the view's corner. ACTION_MOVE places the view at the finger plus that offset,
 * clamped inside the parent. ACTION_UP either clicks or snaps the button to an edge. While either
 * dialog of the attached activity is showing, moves are ignored but releases are still handled.
 */
package com.motorola.mobiledesktop.screenshare.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovableFloatingActionButton(context: Context?, attrs: AttributeSet?) : FloatingActionButton(context!!, attrs), View.OnTouchListener {

  private val logTag = MovableFloatingActionButton::class.simpleName

  /**
   * Raw screen coordinates of the last ACTION_DOWN; ACTION_UP measures the gesture against them to
   * choose between a click and a drag.
   */
  private var downRawX = 0f
  private var downRawY = 0f

  /**
   * View position minus the touch point at ACTION_DOWN, so the finger keeps its spot on the
   * button: with view.x 100 and rawX 150, offsetX is -50, and a move to rawX 200 puts the view at
   * 150.
   */
  private var offsetX = 0f
  private var offsetY = 0f

  /**
   * When true, a released drag pins the button to the top margin instead of the nearer side.
   */
  var lockYAxis = false

  var activity: ScreenShareActivity? = null

  init {
    setOnTouchListener(this)
  }

  override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
    val action = motionEvent.action
    // Returning true claims the gesture, so the later MOVE and UP events reach this listener.
    if (action == MotionEvent.ACTION_DOWN) {
      downRawX = motionEvent.rawX
      downRawY = motionEvent.rawY
      offsetX = view.x - downRawX
      offsetY = view.y - downRawY
      return true
    }

    // While one of the activity's dialogs is showing, the button is not dragged.
    var dialogShowing = false
    val localActivity = activity
    if (localActivity != null) {
      val menuDialog = localActivity.mDialog
      if (menuDialog != null && menuDialog.isShowing) {
        dialogShowing = true
      }

      val secondaryDialog = localActivity.mSecondaryDialog
      if (!dialogShowing && secondaryDialog != null && secondaryDialog.isShowing) {
        dialogShowing = true
      }
    }

    // Clamping keeps the whole button inside the parent: with parent width 1000 and view width
    // 100, a target of 950 becomes 900 and a target of -20 becomes 0.
    if (!dialogShowing && action == MotionEvent.ACTION_MOVE) {
      val viewWidth = view.width
      val viewHeight = view.height
      val viewParent = view.parent as View
      val parentWidth = viewParent.width
      val parentHeight = viewParent.height
      val newX =
        min((parentWidth - viewWidth).toFloat(), max(0f, motionEvent.rawX + offsetX))
      val newY =
        min((parentHeight - viewHeight).toFloat(), max(0f, motionEvent.rawY + offsetY))

      view.animate()
        .x(newX)
        .y(newY)
        .setDuration(0)
        .start()
      return true
    }
    if (action == MotionEvent.ACTION_UP) {
      Log.e(logTag, "lockYAxis:$lockYAxis    motionEvent.rawX:${motionEvent.rawX}   motionEvent.rawY:${motionEvent.rawY}")

      val upRawX = motionEvent.rawX
      val upRawY = motionEvent.rawY
      val upDX = upRawX - downRawX
      val upDY = upRawY - downRawY
      // A tap needs under 10 px of movement on both axes, so a 6 px drift still calls
      // performClick, and its result is returned.
      return if (abs(upDX) < CLICK_DRAG_TOLERANCE && abs(upDY) < CLICK_DRAG_TOLERANCE) {
        performClick()
      } else {
        if (!lockYAxis) {
          if (view.parent != null) {
            var upX = FLOATING_ACTION_BUTTON_MARGIN
            val viewParent = view.parent as View
            val parentWidth = viewParent.width
            val parentLocation = IntArray(2)
            viewParent.getLocationOnScreen(parentLocation)
            // Parent-local x decides the side. With the parent at screen x 0 and width 1080, a
            // release at 600 is at least 540, so the button goes to the right edge less the
            // margin; a release at 300 keeps upX at 10.
            if (motionEvent.rawX - parentLocation[0] >= (parentWidth / 2)) {
              upX = (parentWidth - view.width - FLOATING_ACTION_BUTTON_MARGIN.toInt()).toFloat()
            }
            Log.e(logTag, "parentWidth:$parentWidth, view.width:${view.width}, jumpX:$upX")
            view.animate()
              .x(upX)
              .setDuration(0)
              .start()
          }
        } else {
          // Only y changes, so x stays where the drag left it.
          view.animate()
            .y(FLOATING_ACTION_BUTTON_MARGIN)
            .setDuration(0)
            .start()
        }
        true
      }
    } else {
      // CANCEL, and a MOVE made while a dialog is showing, go to the button's own touch handling.
      return super.onTouchEvent(motionEvent)
    }
  }

  companion object {
    // Movement below this distance on both axes counts as a click.
    private const val CLICK_DRAG_TOLERANCE = 10f

    // Gap kept between the button and the parent's edge.
    private const val FLOATING_ACTION_BUTTON_MARGIN = 10f
  }
}
