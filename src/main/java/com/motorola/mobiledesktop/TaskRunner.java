/*
 * Packs several unrelated deferred actions into one Runnable. The kind field picks which action
 * run() performs, and target's expected class depends on that kind. Two paths repost this same
 * object on their target's handler about every second, so one instance acts as a repeating tick
 * until its stop condition holds. A target whose class does not match its kind fails with
 * ClassCastException only when run() executes.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.motorola.controller.trackpad.TrackpadActivity;
import com.motorola.readyfor.webcam.WebcamFragment;
import com.motorola.readyforassist.webrtc.TextureViewRenderer;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLException;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair each kind with the exact class that its case casts target to.
     */
    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HotspotController) this.target).refresh();
                return;
            case 2:
                Log.d("ResizeCoverWindow", "CheckIfNeedRemove");
                ((ResizeCoverWindow) this.target).removeIfNeeded();
                return;
            case 5:
                ((TextureViewRenderer) this.target).requestLayout();
                return;
            case 6:
                long currentTimeMillis = System.currentTimeMillis();
                CountdownTimer countdownTimer = (CountdownTimer) this.target;
                // This compares elapsed time since startTime with timeoutMillis. For example, with
                // startTime 1000 and timeoutMillis 5000, a tick at 5999 reposts and a tick at 6000
                // fires the timeout.
                if (currentTimeMillis - countdownTimer.startTime >= countdownTimer.timeoutMillis) {
                    TimeoutListener timeoutListener = (TimeoutListener) countdownTimer.listener;
                    // If the timeout is reached with no listener, the method returns without a
                    // callback, without stopping and without reposting, so the ticking ends.
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                        countdownTimer.stop();
                        return;
                    }
                    return;
                }
                countdownTimer.handler.postDelayed(this, 1000L);
                return;
            case 7:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 9:
                ((TrackpadActivity) this.target).imeVisible = false;
                return;
            case 10:
                // The pending-rebind flag is cleared under this runnable's lock, not the
                // binding's, before any binding work starts.
                synchronized (this) {
                    ((ViewDataBinding) this.target).mPendingRebind = false;
                }
                ViewDataBinding.processReferenceQueue();
                ViewDataBinding binding = (ViewDataBinding) this.target;
                if (!binding.mRoot.isAttachedToWindow()) {
                    // Rebind once the root view is attached again.
                    ((ViewDataBinding) this.target).mRoot.removeOnAttachStateChangeListener(ViewDataBinding.ROOT_REATTACHED_LISTENER);
                    ((ViewDataBinding) this.target).mRoot.addOnAttachStateChangeListener(ViewDataBinding.ROOT_REATTACHED_LISTENER);
                    return;
                } else {
                    ((ViewDataBinding) this.target).executePendingBindings();
                    return;
                }
            case 14:
                ((WebcamFragment) this.target).updateTools(true);
                return;
            // The default branch handles kind 15 and every unlisted value, such as 1, 3, 4, 8, 11,
            // 12 and 13. count drops on every tick, even after timedOut is set. If timedOut is
            // false, the tick reposts while count stays above zero, and stops the host service
            // when count reaches zero. Starting from 3, the first two ticks repost and the third
            // stops the service.
            default:
                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.target;
                webcamStateMachine.count--;
                WebcamStateMachine webcamStateMachine2 = (WebcamStateMachine) this.target;
                if (!webcamStateMachine2.timedOut) {
                    WebcamStateMachine webcamStateMachine3 = (WebcamStateMachine) this.target;
                    if (webcamStateMachine3.count > 0) {
                        webcamStateMachine3.handler.postDelayed(this, 1000L);
                        return;
                    }
                    MotoDesktopLog.debug("WebcamServiceHelper", "Connecting timeout, go to stop.");
                    ((WebcamStateMachine) this.target).stopHostService();
                    return;
                }
                // Once timedOut is set, the chain ends here without calling stopHostService.
                return;
        }
    }
}
