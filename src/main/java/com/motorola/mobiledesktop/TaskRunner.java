package com.motorola.mobiledesktop;

import android.os.Handler;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.motorola.controller.trackpad.TrackpadActivity;
import com.motorola.readyfor.webcam.WebcamFragment;
import com.motorola.readyforassist.webrtc.TextureViewRenderer;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import javax.net.ssl.SSLException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single Runnable whose kind picks the action in run(); target must be the type that case casts
 * to, or run() throws ClassCastException.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Menu menu;
        k06 menuBuilder;
        long nanoTime;
        switch (this.kind) {
            case 0:
                ((HotspotController) this.target).refresh();
                return;
            case 1:
                QueuedTask queuedTask = (QueuedTask) this.target;
                queuedTask.owner.complete(queuedTask);
                return;
            case 2:
                Log.d("ResizeCoverWindow", "CheckIfNeedRemove");
                ((ResizeCoverWindow) this.target).removeIfNeeded();
                return;
            case 3:
                ((StaggeredGridLayoutManager) this.target).e();
                return;
            case 4:
                // Runs tasks until c() returns null; c() is called under the runner's lock, but
                // the task itself runs outside it.
                while (true) {
                    w39 runner = (w39) this.target;
                    r39 task;
                    synchronized (runner) {
                        task = runner.c();
                    }
                    if (task == null) {
                        return;
                    }
                    v39 queue = task.c;
                    Intrinsics.checkNotNull(queue);
                    w39 currentRunner = (w39) this.target;
                    // The start time is only taken when FINE logging is on; otherwise it is -1 and
                    // never read.
                    boolean isLoggable = w39.j.isLoggable(Level.FINE);
                    if (isLoggable) {
                        t39 owner = queue.a.a;
                        nanoTime = System.nanoTime();
                        ju4.c(task, queue, "starting");
                    } else {
                        nanoTime = -1;
                    }
                    try {
                        w39.a(currentRunner, task);
                    } catch (Throwable th) {
                        try {
                            ((ThreadPoolExecutor) currentRunner.a.b).execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                t39 owner2 = queue.a.a;
                                ju4.c(task, queue, "failed a run in ".concat(ju4.t(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        t39 owner3 = queue.a.a;
                        ju4.c(task, queue, "finished run in ".concat(ju4.t(System.nanoTime() - nanoTime)));
                    }
                }
            case 5:
                ((TextureViewRenderer) this.target).requestLayout();
                return;
            case 6:
                long currentTimeMillis = System.currentTimeMillis();
                CountdownTimer countdownTimer = (CountdownTimer) this.target;
                // Fires once at least timeoutMillis has passed, e.g. startTime 10000 and timeout
                // 5000 fire on the first check at 15000 or later, up to about a second late.
                if (currentTimeMillis - countdownTimer.startTime >= countdownTimer.timeoutMillis) {
                    TimeoutListener timeoutListener = (TimeoutListener) countdownTimer.listener;
                    // With no listener nothing is stopped and no further check is posted, so
                    // polling just ends.
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                        countdownTimer.stop();
                        return;
                    }
                    return;
                }
                ((Handler) countdownTimer.handler).postDelayed(this, 1000L);
                return;
            case 7:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 8:
                sb9 actionBar = (sb9) this.target;
                xj callback = actionBar.b;
                menu = actionBar.u();
                if (menu instanceof k06) {
                    menuBuilder = (k06) menu;
                } else {
                    menuBuilder = null;
                }
                // Item-change dispatch is paused while the menu is rebuilt, and the finally
                // resumes it even if a callback throws.
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 9:
                ((TrackpadActivity) this.target).imeVisible = false;
                return;
            case 10:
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
            case 11:
                ((vr9) this.target).s(0);
                return;
            case 12:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 14:
                ((WebcamFragment) this.target).updateTools(true);
                return;
            default:
                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.target;
                // Counts down once per second. With count 3, runs at 2 and 1 repost, and the run
                // that reaches 0 stops the host service. If timedOut is set, the countdown ends
                // without stopping it.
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
                return;
        }
    }
}
