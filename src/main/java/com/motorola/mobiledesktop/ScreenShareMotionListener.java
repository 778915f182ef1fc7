/*
 * Forwards pointer events from a screen-share view to the activity's view model, passing the
 * activity's mTouchpadCapture with each event. One instance can serve both generic motion and
 * captured pointer input. The view model and capture value are read from the activity at each
 * event, not at construction.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 forwards generic motion to the view model. Any other mode first calls
 * notifyPointerActivity. Both consume the event. As the captured-pointer listener the events go the
 * same way as generic motion.
 */
public final class ScreenShareMotionListener implements View.OnGenericMotionListener, View.OnCapturedPointerListener {
    public final ScreenShareActivity activity;
    /**
     * Fixed at construction, and only 0 skips notifyPointerActivity.
     */
    public final int mode;

    public ScreenShareMotionListener(ScreenShareActivity screenShareActivity, int i) {
        this.mode = i;
        this.activity = screenShareActivity;
    }

    @Override // android.view.View.OnCapturedPointerListener
    public final boolean onCapturedPointer(View view, MotionEvent motionEvent) {
        // Captured pointer events arrive only while the view holds pointer capture.
        return onGenericMotion(view, motionEvent);
    }

    @Override // android.view.View.OnGenericMotionListener
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        ScreenShareActivity screenShareActivity = this.activity;
        switch (this.mode) {
            case 0: {
                ScreenShareViewModel screenShareViewModel = screenShareActivity.screenShareViewModel;
                // The view model must be assigned before motion arrives; otherwise the Kotlin
                // helper throws UninitializedPropertyAccessException.
                if (screenShareViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                    throw null;
                }
                screenShareViewModel.dispatchTouchEvent(motionEvent, screenShareActivity.mTouchpadCapture);
                return true;
            }
            default: {
                int i = ScreenShareActivity.NO_FLAG;
                // Runs before the view model check, so the activity is notified even when the
                // dispatch then throws.
                screenShareActivity.notifyPointerActivity();
                ScreenShareViewModel screenShareViewModel = screenShareActivity.screenShareViewModel;
                if (screenShareViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                    throw null;
                }
                screenShareViewModel.dispatchTouchEvent(motionEvent, screenShareActivity.mTouchpadCapture);
                return true;
            }
        }
    }
}
