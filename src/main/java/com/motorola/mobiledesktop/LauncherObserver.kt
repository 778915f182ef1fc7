/*
 * Reacts to LiveData changes for a DesktopModeLauncherActivity, where the constructor's kind
 * decides which value type arrives. Kind 0 carries a Boolean that asks for the framework mode
 * chooser, first through a service and otherwise through a broadcast. Kind 1 carries a Boolean
 * that relaunches the app recorded in loadingState. Every other kind carries a FocusRequest whose
 * rowId picks a scroll, a row animation and flag changes on the activity. All three read and write
 * shared state in the app list view model and in the activity's static fields.
 */
package com.motorola.mobiledesktop

import androidx.lifecycle.Observer
import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity

/**
 * kind must match the observed value's type: a Boolean for 0 and 1, a FocusRequest otherwise, or
 * the cast in onChanged fails.
 */
class LauncherObserver(activity: DesktopModeLauncherActivity, kind: Int) : Observer<Any?> {
	val kind: Int
	val activity: DesktopModeLauncherActivity

	init {
		this.kind = kind
		this.activity = activity
	}

	override fun onChanged(value: Any?) {
		when (kind) {
			OBSERVE_LAUNCH_FW -> {
				val launchFW = value as Boolean?
				if (launchFW == true) {
					// Resets modeChooserRequest to false before a chooser is looked for, so this
					// happens even when no chooser component exists.
					DisplayConfigHolder.getAppListViewModel().modeChooserRequest.value = false
					val display = activity.display
					val displayId = display?.displayId

					val componentName: ComponentName?
					val intent: Intent?
					val displayManager = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

					componentName = ComponentName(
						"com.motorola.systemui.desk",
						"com.motorola.taskbar.ExternalCommunicateService"
					)

					intent = Intent()
					intent.component = componentName
					val packageManager: PackageManager = activity.packageManager
					val services = packageManager.queryIntentServices(intent, 0)
					// The service route is tried first; the broadcast is built only when no
					// service matches the explicit component.
					if (services.size > 0) {
						Log.i(DesktopModeLauncherActivity.logTag, "Service FW chooser component available.")
						// The chooser is started only when the display id is unknown or not the
						// default display; on the default display nothing is sent, but the
						// launcher mode is still set at the end.
						if ((displayId == null) || (displayId != Display.DEFAULT_DISPLAY)) {
							intent.putExtra("action_type", 1)
							intent.putExtra("display_id", displayId)
							activity.startService(intent)

							AppModeUtils.incrementCheckinEventCount(activity, "ac_ch")
						}
					} else {
						val chooserIntent = Intent()
						chooserIntent.setAction("com.motorola.systemui.desk.ACTION_START_MODE_CHOOSER_ACTIVITY")
						chooserIntent.setPackage("com.motorola.systemui.desk")

						val receivers = packageManager.queryBroadcastReceivers(chooserIntent, 0)
						if (receivers.size > 0) {
							Log.i(DesktopModeLauncherActivity.logTag, "Broadcast FW chooser component available.")

							if ((displayId == null) || (displayId != Display.DEFAULT_DISPLAY)) {
								// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the
								// package even while it is stopped, and the permission limits
								// delivery to receivers holding it.
								chooserIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
								chooserIntent.putExtra("DISPLAY_ID", displayId)

								activity.sendBroadcast(chooserIntent, "com.motorola.permission.ACCESS_DESKTOP")

								AppModeUtils.incrementCheckinEventCount(activity, "ac_ch")
							}
						} else {
							Log.i(DesktopModeLauncherActivity.logTag, "FW chooser component not available")
						}
					}
					// Runs whenever launchFW is true, whether or not a chooser was found or
					// started.
					activity.mMLLPreferenceManager.setLauncherMode(0)
				}
			}

			OBSERVE_LAUNCH_LAST_APP -> {
				val launchLastApp = value as Boolean?
				if (launchLastApp == true) {
					val last = DisplayConfigHolder.getAppListViewModel().loadingState.value
					// lastAppLaunchRequest is reset only when a last app is recorded, so with no
					// record the request stays set.
					if (last != null) {
						DisplayConfigHolder.getAppListViewModel().lastAppLaunchRequest.value = false
						Log.d(
							DesktopModeLauncherActivity.logTag,
							"launchLastOpenedApp, pkg: " + last.packageName + ", id:" + last.userId
						)
						AppModeUtils.launchApp(activity.mAppsListUpdater, activity, last.packageName, last.userId, activity.launchMode)
					}
				}
			}

			else -> {
				val focusRequest = value as FocusRequest?
				if (focusRequest != null) {
					// Focus changes are ignored while the activity's content is hidden.
					if (!DesktopModeLauncherActivity.contentHidden) {
						if (BuildFlags.isDevBuild) {
							Log.d(
								DesktopModeLauncherActivity.logTag,
								MiscUtils.appendInt(
									focusRequest.rowId,
									"Row focus change observer = "
								)
							)
						}
						// 104 scrolls to the container and plays row_focused; 101 scrolls but
						// plays row_not_focused; 102, 103, 106 and 108 mark a pending launch; 105
						// and 107 drop the chooser's focus; other ids do nothing.
						when (focusRequest.rowId) {
							111 -> animateRow(
								activity,
								activity.binding.mainContent.container,
								R.animator.row_not_focused
							)

							101 -> {
								val container: ViewGroup = activity.binding.mainContent.container
								// Target y is the container's top plus the top of its grandparent
								// view, e.g. 40 + 200 = 240, so from a scroll position of 100 the
								// view scrolls down by 140.
								val rootTop = (container.parent.parent as View).top
								val scrollY = container.top + rootTop
								val scrollView: NestedScrollView = activity.binding.scrollView
								// smoothScrollBy takes deltas, so subtracting the current offsets
								// moves the view to x 0 and the computed y.
								scrollView.smoothScrollBy(0 - scrollView.scrollX, scrollY - scrollView.scrollY)
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
							}

							102 -> {
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
								DesktopModeLauncherActivity.launchPending = true
							}

							103 -> {
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
								DesktopModeLauncherActivity.launchPending = true
							}

							104 -> {
								val container: ViewGroup = activity.binding.mainContent.container
								val rootTop = (container.parent.parent as View).top
								val scrollY = container.top + rootTop
								val scrollView: NestedScrollView = activity.binding.scrollView
								scrollView.smoothScrollBy(0 - scrollView.scrollX, scrollY - scrollView.scrollY)
								// clearFocus is called only when the chooser actually holds focus.
								if (activity.binding.chooser.hasFocus()) activity.binding.chooser.clearFocus()
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_focused
								)
							}

							105 -> {
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
								if (activity.binding.chooser.hasFocus()) activity.binding.chooser.clearFocus()
							}

							106 -> {
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
								DesktopModeLauncherActivity.launchPending = true
							}

							107 -> {
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
								if (activity.binding.chooser.hasFocus()) activity.binding.chooser.clearFocus()
							}

							108 -> {
								animateRow(
									activity,
									activity.binding.mainContent.container,
									R.animator.row_not_focused
								)
								DesktopModeLauncherActivity.launchPending = true
							}

							else -> {}
						}
					}
				}
			}
		}
	}

	private fun animateRow(activity: DesktopModeLauncherActivity, header: ConstraintLayout, animId: Int) {
		// A new Animator is inflated and started on each call; animators already running on the
		// same view are not cancelled here.
		val animator: Animator = AnimatorInflater.loadAnimator(activity, animId)
		animator.setTarget(header)
		animator.start()
	}

	companion object {
		/**
		 * Values compared with kind in onChanged; any kind other than these two is treated as a
		 * focus observer.
		 */
		private const val OBSERVE_LAUNCH_FW = 0
		private const val OBSERVE_LAUNCH_LAST_APP = 1
	}
}
