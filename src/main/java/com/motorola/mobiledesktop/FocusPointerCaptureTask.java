/*
 * Runs one of three steps for a PointerCaptureListener, chosen by mode. Mode 1 requests pointer
 * capture on the capture view when an external pointer device is present, then posts a mode-2
 * task. Mode 0 and any value other than 1 only log the view's state.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class FocusPointerCaptureTask implements Runnable {
    public final int mode;
    public final PointerCaptureListener listener;

    public FocusPointerCaptureTask(PointerCaptureListener pointerCaptureListener, int mode) {
        this.mode = mode;
        this.listener = pointerCaptureListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.listener.logViewState("hideCursor: after request (post)");
                return;
            case 1:
                PointerCaptureListener pointerCaptureListener = this.listener;
                if (pointerCaptureListener.hasExternalPointerDevice()) {
                    pointerCaptureListener.logViewState("onWindowFocusChanged: before request");
                    View view = pointerCaptureListener.captureView;
                    view.requestPointerCapture();
                    // Posting runs the second log from the view's message queue, after this
                    // request call has returned.
                    view.post(new FocusPointerCaptureTask(pointerCaptureListener, 2));
                    return;
                }
                return;
            default:
                this.listener.logViewState("onWindowFocusChanged: after request (post)");
                return;
        }
    }
}
