/*
 * Sends touches from two views of a ScreenShareActivity to its view model. Both kinds do the same
 * thing: close any open menus, forward the event together with the activity's touchpad capture
 * state, and consume it.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareTouchListener implements View.OnTouchListener {
    // Selects which view of the activity this listener is attached to.
    public final int kind;
    public final ScreenShareActivity target;

    public ScreenShareTouchListener(ScreenShareActivity screenShareActivity, int kind) {
        this.kind = kind;
        this.target = screenShareActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ScreenShareActivity screenShareActivity = this.target;
        switch (this.kind) {
            case 0:
                int flag = ScreenShareActivity.NO_FLAG;
                // Menus are closed before the touch is forwarded, so a touch on the shared screen
                // dismisses them.
                screenShareActivity.closeAllMenus();
                ScreenShareViewModel screenShareViewModel = screenShareActivity.screenShareViewModel;
                if (screenShareViewModel != null) {
                    screenShareViewModel.dispatchTouchEvent(motionEvent, screenShareActivity.mTouchpadCapture);
                    // Returning true consumes the event, so the view gets no default touch
                    // handling.
                    return true;
                }
                // The view model is a Kotlin lateinit property. A touch that arrives before it is
                // assigned throws UninitializedPropertyAccessException instead of being dropped.
                Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                throw null;
            default:
                int otherFlag = ScreenShareActivity.NO_FLAG;
                screenShareActivity.closeAllMenus();
                ScreenShareViewModel otherViewModel = screenShareActivity.screenShareViewModel;
                if (otherViewModel != null) {
                    otherViewModel.dispatchTouchEvent(motionEvent, screenShareActivity.mTouchpadCapture);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                throw null;
        }
    }
}
