/*
 * Click handler for the screen-share floating menu, where the action code picks one of four
 * behaviours on the owner dialog's screen-share activity. Action 0 toggles the floating button
 * between minimized and maximized window modes, resizing and animating it. Action 1 builds a
 * resolution popup and positions it beside the button. Action 2 flips the on-screen keyboard flag
 * sent over the sharing connection. Any other code opens a disconnect confirmation dialog. Actions
 * 0 and 2 and the default close the activity's alert dialog, while action 1 dismisses mDialog and
 * replaces mSecondaryDialog.
 */
package com.motorola.mobiledesktop

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import org.json.JSONObject

class ScreenShareClickHandler(val owner: GaussianBlurDialog, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = owner.mScreenShareActivity
        when (action) {
            0 -> {
                Log.d(activity.TAG, "menuOpsItem clicked")
                // Minimizing pins the current height as an explicit layout height and locks
                // vertical movement. It then animates the button to y = 5 over one second.
                if (activity.mWindowMode == WindowMode.MAXIMIZED) {
                    activity.mWindowMode = WindowMode.MINIMIZED
                    val layoutParams = activity.binding.fabMenuConnect.layoutParams
                    layoutParams.height = activity.binding.fabMenuConnect.height
                    activity.binding.fabMenuConnect.lockYAxis = true
                    activity.binding.fabMenuConnect.layoutParams = layoutParams
                    activity.updateFabIcon()
                    activity.binding.fabMenuConnect.requestLayout()
                    activity.binding.fabMenuConnect.animate().y(5f).setDuration(1000).start()
                    activity.binding.fabMenuConnect.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    activity.mWindowMode = WindowMode.MAXIMIZED
                    val layoutParams = activity.binding.fabMenuConnect.layoutParams
                    // Maximizing makes the button four times its current height, for example 48 px
                    // becomes 192 px, and unlocks vertical dragging.
                    layoutParams.height = activity.binding.fabMenuConnect.height * 4
                    activity.binding.fabMenuConnect.lockYAxis = false
                    activity.binding.fabMenuConnect.layoutParams = layoutParams
                    activity.updateFabIcon()
                    activity.binding.fabMenuConnect.requestLayout()
                    val parentWidth: Int
                    val locationX: Float
                    if (activity.binding.fabMenuConnect.parent != null) {
                        val parent = activity.binding.fabMenuConnect.parent as View
                        parentWidth = parent.width
                        val loc = IntArray(2)
                        activity.binding.fabMenuConnect.getLocationOnScreen(loc)
                        LogHelper.debug(activity.TAG, "maximizeMenu parentWidth:$parentWidth,location[0]:${loc[0]}")
                        // Snaps to the nearer horizontal edge. With parent width 1080 and the
                        // button at x 700, 700 > 540, so the target x is 1080 minus the button
                        // width; a button left of the middle goes to 0.
                        locationX = if (loc[0] > parentWidth / 2) {
                            (parentWidth - activity.binding.fabMenuConnect.width).toFloat()
                        } else {
                            0f
                        }
                    } else {
                        locationX = 0f
                    }
                    LogHelper.debug(activity.TAG, "maximizeMenu locationX:$locationX")
                    activity.binding.fabMenuConnect.animate().x(locationX).setDuration(1000).start()
                }
                activity.closeAlertDialog()
            }
            1 -> {
                // Any earlier dialog is dismissed and cleared first, so it does not stay behind
                // the resolution popup.
                activity.mDialog?.run {
                    dismiss()
                    activity.mDialog = null
                }

                val parentView: View = activity.binding.fabMenuConnect
                val inflater = LayoutInflater.from(activity)

                val resolutionListView = inflater.inflate(R.layout.screen_share_resolution_menu, null)
                // measure(0, 0) passes UNSPECIFIED specs, which gives the layout's natural size
                // before it is attached to any window.
                resolutionListView.measure(0, 0)
                val viewHeight = resolutionListView.measuredHeight
                val viewWidth = resolutionListView.measuredWidth
                var measuredWidth = viewWidth
                LogHelper.debug(activity.TAG, "resolutionTag:====showResolutionMenu,Start Width:$viewWidth, Height:$viewHeight")

                val resolutionItemView = inflater.inflate(R.layout.screen_share_resolution_menu_item, null)
                resolutionItemView.measure(0, 0)
                val resolutionItemHeight = resolutionItemView.measuredHeight
                val resolutionItemWidth = resolutionItemView.measuredWidth
                LogHelper.debug(activity.TAG, "resolutionTag:Resolution Menu Item Width:$resolutionItemWidth, Height:$resolutionItemHeight")

                activity.mSecondaryDialog = ScreenShareResolutionDialog(activity)

                val loc = IntArray(2)
                parentView.getLocationOnScreen(loc)
                var locationX = loc[0]
                var locationY = loc[1]
                LogHelper.debug(activity.TAG, "resolutionTag:fab view location: [x, y, w, h] = [${loc[0]}, ${loc[1]}, ${parentView.width}, ${parentView.height}]")

                val resolutionSize = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).resolutionListEx.size
                LogHelper.debug(activity.TAG, "resolutionTag:Resolution list Item size: $resolutionSize")

                // The popup height is a fifth of the menu's measured height times the number of
                // resolutions. For example, a menu height of 500 with 3 entries gives 100 * 3 =
                // 300; the division comes first, so its remainder is dropped.
                var resolutionListHeight = activity.measuredMenuHeight / 5 * resolutionSize
                // The popup is as wide as the list layout plus one item layout side by side.
                val popupContentViewWidth = measuredWidth + resolutionItemWidth
                val popupContentViewHeight = resolutionListHeight
                LogHelper.debug(activity.TAG, "resolutionTag:finalMeasureWidth=$popupContentViewWidth, finalMeasureHeight=$popupContentViewHeight")

                var parentWidth = 0
                var parentHeight = 0
                var gravity: Int
                if (parentView.parent != null) {
                    val parent = parentView.parent as View
                    parentHeight = parent.height
                    parentWidth = parent.width
                    LogHelper.debug(activity.TAG, "resolutionTag:parentWidth=$parentWidth, parentHeight=$parentHeight")
                    LogHelper.debug(activity.TAG, "resolutionTag:popupContentViewWidth=$popupContentViewWidth, popupContentViewHeight=$popupContentViewHeight")
                    gravity = (Gravity.TOP or Gravity.START)
                    // Place the menu below the fab, or above it / on the right side when it would not fit
                    run {
                        // In minimized mode the popup opens directly below the button, with no
                        // side or overflow checks.
                        if (activity.mWindowMode == WindowMode.MINIMIZED) {
                            locationY += parentView.height
                        } else {
                            // In the right half the gravity becomes TOP|END, so x turns into an
                            // offset from the right edge, fixed at 10.
                            if (locationX >= parentWidth / 2) {
                                gravity = Gravity.TOP or Gravity.END
                                locationX = 10
                            }
                            // Opens above the button when it would pass the parent's bottom. With
                            // parent height 2000, button height 150 and popup height 300 the limit
                            // is 1550: a button at y 1600 puts the popup at 1300, and one at y 400
                            // puts it at 550.
                            locationY = if (locationY >= parentHeight - parentView.height - popupContentViewHeight) {
                                locationY - popupContentViewHeight
                            } else {
                                locationY + parentView.height
                            }
                        }
                    }
                } else {
                    // Without a parent, the raw screen location of the button is used unchanged
                    // with TOP gravity.
                    gravity = Gravity.TOP
                }
                val lp = activity.mSecondaryDialog?.window
                lp?.setGravity(gravity)
                // The window attributes are read, changed and then assigned back, since the new x
                // and y take effect only when they are reassigned.
                val layoutParams = lp?.attributes
                if (layoutParams != null) {
                    layoutParams.x = locationX
                    layoutParams.y = locationY
                }
                lp?.attributes = layoutParams
                LogHelper.debug(activity.TAG, "resolutionTag:layoutParams.x=${layoutParams?.x}, layoutParams.y=${layoutParams?.y}")
                activity.mSecondaryDialog?.show()
                LogHelper.debug(activity.TAG, "resolutionTag:====showResolutionMenu,End")
            }
            2 -> {
                // Sends message 62 with setOSK false when the flag is on and true when it is off,
                // then inverts the flag. Nothing is sent if there is no connection or helper.
                if (activity.isScreenSharing) activity.screenShareViewModel.connection?.getScreenShareHelper()?.sendMessage(62, JSONObject().put("setOSK", false).toString())
                else activity.screenShareViewModel.connection?.getScreenShareHelper()?.sendMessage(62, JSONObject().put("setOSK", true).toString())
                activity.isScreenSharing = !activity.isScreenSharing
                activity.closeAlertDialog()
            }
            else -> {
                MotoDesktopLog.debug(activity.TAG, "ManualEnd:handleDisconnect")
                val listener = SwitchedInvoker(activity, 0)
                activity.closeAlertDialog()
                // An existing dialog is dismissed if it is showing, and it is cleared in either
                // case before the new one replaces it.
                if (activity.dialog != null) {
                    if (!activity.dialog!!.isShowing) {
                        activity.dialog = null
                    } else {
                        activity.dialog!!.dismiss()
                        activity.dialog = null
                    }
                }
                val dialog = OverlayController(activity, R.style.FSThemeDialog)
                activity.dialog = dialog
                dialog.show()
                // The listener is attached only after show(), so the new dialog is visible before
                // it can invoke SwitchedInvoker with code 0.
                dialog.listener = (listener)
            }
        }
    }
}
