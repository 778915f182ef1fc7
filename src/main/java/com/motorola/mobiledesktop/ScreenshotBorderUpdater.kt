/*
 * Adjusts a screenshot ImageView's ConstraintLayout params when run, and the constructor's
 * argument order fixes which job it does. View first sets mode 0, which reads display 0's rotation
 * and cutout, stores the rotation on the handler and sets a margin that keeps the view off the
 * notch. Handler first sets mode 1, which sizes and places the view so that it frames the task
 * bounds with a border. Both modes assign the params back to the view.
 */
package com.motorola.mobiledesktop

import android.graphics.Point
import android.util.Log
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.motorola.moto_features_library.R
import motorola.core_services.window.MotoWindowManager

class ScreenshotBorderUpdater: Runnable {
    val mode : Int
    val view: ImageView
    val handler: ScreenshotHandler

    constructor(view : ImageView, handler : ScreenshotHandler)
    {
        this.mode = 0
        this.view = view
        this.handler = handler
    }

    constructor(handler: ScreenshotHandler, view: ImageView) {
        this.mode = 1
        this.view = view
        this.handler = handler
    }

    override fun run()
    {
        when (mode) {
            0 ->
            {
                val prevPosition = this.view.layoutParams as ConstraintLayout.LayoutParams
                if (DebugFlags.debuggable) {
                    Log.d(ScreenshotHandler.TAG, "isPackageInBoxMode " + handler.packageName)
                }
                val edge = DisplayUtils3.getDisplayById(handler.context, 0).cutout
                val firstDisplayRotation: Int =
                    DisplayUtils3.getDisplayById(handler.context, 0).rotation
                // Stored before the branch, because the landscape case below reads
                // handler.rotation to pick a side.
                handler.rotation = firstDisplayRotation

                // Keep the view clear of the cutout on the side it sits in the current rotation.
                if (if (firstDisplayRotation == 0 || firstDisplayRotation == 2) true else false) {
                    if (handler.hasNotch())
                    {
                        // A non-null cutout is assumed whenever hasNotch is true.
                        prevPosition.setMargins(0, edge!!.safeInsetTop, 0, 0)
                    }
                    else
                    {
                        prevPosition.setMargins(0, 0, 0, 0)
                    }
                } else if (handler.hasNotch()) {

                    // Rotation 1 puts the notch on the left. Any other landscape value, such as 3,
                    // uses the right inset.
                    if (handler.rotation == 1) {
                        prevPosition.setMargins(edge!!.safeInsetLeft, 0, 0, 0)
                    } else {
                        prevPosition.setMargins(0, 0, edge!!.safeInsetRight, 0)
                    }
                } else {
                    prevPosition.setMargins(0, 0, 0, 0)
                }
                this.view.layoutParams = prevPosition
            }
            else ->
            {
                // Fit the border around the task bounds unless the task fills the whole display.
                val bound = MotoWindowManager.getInstance(handler.context).getTaskBound(handler.helper.preferences.getInt("task_id", 0))

                Log.d(
                    ScreenshotHandler.TAG,
                        (" rect is null : " + (bound == null))
                )
                val display = DisplayUtils3.getDisplayById(handler.context, this.handler.displayId)
                val point = Point()
                display.getRealSize(point)
                val prevPosition=  bound.let { this.view.layoutParams as ConstraintLayout.LayoutParams }

                // Border thickness in pixels, added on every side of the task bounds.
                val w_by_2 = this.handler.context.resources.getDimension(R.dimen.screenshot_border_width).toInt()

                // A null bound leaves the params as they are before they are reassigned.
                if (bound != null) {

                    // A task that covers exactly the real display size keeps its current params.
                    if (bound.left != 0 || bound.top != 0 || bound.bottom != point.y || bound.right != point.x) {
                        // With bound (100,200,500,800) and a border of 4, the width is 408 and the
                        // height is 608. The margins are 96 on the left and 196 on the top, and
                        // the right and bottom margins are the display size minus 504 and minus
                        // 804.
                        prevPosition.width = w_by_2 * 2 + bound.right - bound.left
                        prevPosition.height = w_by_2 * 2 + bound.bottom - bound.top
                        prevPosition.setMargins(
                            bound.left - w_by_2,
                            bound.top - w_by_2,
                            point.x - bound.right - w_by_2,
                            point.y - bound.bottom - w_by_2
                        )
                    }
                }
                this.view.layoutParams = prevPosition
            }
        }
    }
}
