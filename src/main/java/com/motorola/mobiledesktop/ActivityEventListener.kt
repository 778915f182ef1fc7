package com.motorola.mobiledesktop

import android.content.pm.ActivityInfo
import android.view.KeyEvent
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity

/**
 * The screen-share activity's two event callbacks, chosen by kind.
 *
 * Kind 0 is the root layout's pre-IME key listener: a key not on the pass-through list goes to the
 * peer and is consumed before the IME sees it (true); pass-through keys, and anything that is not a
 * KeyEvent, fall through to normal dispatch (false).
 *
 * Kind 1 observes the session's share type (ScreenShareConnection2.shareTypeNotifier, through
 * DelegatingObserver kind 1): the activity records the new mode and sets the orientation the way
 * onCreate does for it (mirror locks to landscape, extend follows the user's rotation).
 */
class ActivityEventListener(val activity: ScreenShareActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val event = value as? KeyEvent ?: return false
                if (event.keyCode in KeyCodeFilter.passThroughKeyCodes) {
                    return false
                }
                activity.screenShareViewModel.sendKeyEvent(event)
                return true
            }
            else -> {
                val shareType = value as? String ?: return Unit
                LogHelper.debug(activity.TAG, "share type changed: $shareType")
                activity.screenMode = shareType
                if (shareType == "mirror") {
                    activity.applyMirrorOrientation()
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                }
                return Unit
            }
        }
    }
}
