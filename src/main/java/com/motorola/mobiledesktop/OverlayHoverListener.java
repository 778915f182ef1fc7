/*
 * Handles hover events for several edge regions of an overlay, with kind choosing each region's
 * behaviour at construction. The branches act on ACTION_HOVER_ENTER, and branch 2 also acts on
 * exit. They share the service's handler, its triggerHoverActive flag and one timer token: branch
 * 2 and the default branch post delayed OverlayActionRunnable work under that token, while branch
 * 0, branch 3 and branch 2 on exit remove everything posted under it. Every branch returns true,
 * so each hover event is reported as consumed.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.motorola.leanbacklauncher.overlay.OverlayService;

public final class OverlayHoverListener implements View.OnHoverListener {
    public final OverlayService service;
    public final int kind;

    /**
     * Kind values 0 to 3 select specific branches; any other value falls to the default toolbar
     * branch.
     */
    public OverlayHoverListener(OverlayService overlayService, int i) {
        this.kind = i;
        this.service = overlayService;
    }

    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        OverlayService overlayService = this.service;
        switch (this.kind) {
            case 0: {
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    String description = null;
                    if (view != null) {
                        CharSequence contentDescription = view.getContentDescription();
                        if (contentDescription != null) {
                            description = contentDescription.toString();
                        }
                    }
                    String message = MiscUtils.concat2("hover event, ACTION: ENTER top left overlay ", description);
                    Log.d(OverlayService.TAG, message);
                    // After the service is notified, any pending timed action is cancelled, so a
                    // timer started from another region cannot fire while the pointer is here.
                    OverlayService.onTopLeftHoverEnter(overlayService);
                    Handler handler = overlayService.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages("toolkit_timer_token");
                    }
                }
                return true;
            }
            case 1: {
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    // Only the enter action is acted on; moves and exits in this region are
                    // consumed and ignored.
                    OverlayService.onHoverEnter(overlayService);
                }
                return true;
            }
            case 2: {
                int action = motionEvent.getAction();
                // The flag keeps repeated enter events from stacking timers: the first enter posts
                // one 1000 ms action, and later enters are ignored until an exit here or branch 3
                // clears the flag.
                if (action == MotionEvent.ACTION_HOVER_ENTER && !overlayService.triggerHoverActive) {
                    if (DebugFlags.debuggable) {
                        String description = null;
                        if (view != null) {
                            CharSequence contentDescription = view.getContentDescription();
                            if (contentDescription != null) {
                                description = contentDescription.toString();
                            }
                        }
                        MiscUtils.logDebug("hover event, full left, ACTION: ENTER ", description, OverlayService.TAG);
                    }
                    overlayService.triggerHoverActive = true;
                    Handler handler = overlayService.handler;
                    if (handler != null) {
                        // Posted under the shared token so that an exit can cancel it. Example: an
                        // enter at 0 ms followed by an exit at 600 ms removes the action before it
                        // runs, while staying past 1000 ms lets it run.
                        handler.postDelayed(new OverlayActionRunnable(overlayService, 1), "toolkit_timer_token", 1000L);
                    }
                }
                // Checked separately from the enter test, so an exit always cancels the token's
                // work and clears the flag, even when no timer was posted.
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    if (DebugFlags.debuggable) {
                        String description = null;
                        if (view != null) {
                            CharSequence contentDescription = view.getContentDescription();
                            if (contentDescription != null) {
                                description = contentDescription.toString();
                            }
                        }
                        MiscUtils.logDebug("hover event, full left, ACTION: EXIT ", description, OverlayService.TAG);
                    }
                    Handler handler2 = overlayService.handler;
                    if (handler2 != null) {
                        handler2.removeCallbacksAndMessages("toolkit_timer_token");
                    }
                    // Cleared after the cancel so that the next enter can post a fresh timer.
                    overlayService.triggerHoverActive = false;
                }
                return true;
            }
            case 3: {
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    if (DebugFlags.debuggable) {
                        String description = null;
                        if (view != null) {
                            CharSequence contentDescription = view.getContentDescription();
                            if (contentDescription != null) {
                                description = contentDescription.toString();
                            }
                        }
                        String message = MiscUtils.concat2("hover event, ACTION: ENTER ", description);
                        Log.d(OverlayService.TAG, message);
                    }
                    // Entering this region cancels any pending full-left timer and resets the
                    // flag, so the full-left action needs a new enter there to start again.
                    Handler handler3 = overlayService.handler;
                    if (handler3 != null) {
                        handler3.removeCallbacksAndMessages("toolkit_timer_token");
                    }
                    overlayService.triggerHoverActive = false;
                }
                return true;
            }
            default: {
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    if (DebugFlags.debuggable) {
                        String description = null;
                        if (view != null) {
                            CharSequence contentDescription = view.getContentDescription();
                            if (contentDescription != null) {
                                description = contentDescription.toString();
                            }
                        }
                        String message = MiscUtils.concat2("hover event, ACTION: ENTER ", description);
                        Log.d(OverlayService.TAG, message);
                    }
                    // Each toolbar field is null-checked, so an absent toolbar is skipped and the
                    // remaining steps still run.
                    ViewGroup toolbar = overlayService.transparentToolbar;
                    if (toolbar != null) {
                        // The main toolbar hides while
                        // the top-left one shows on top.
                        toolbar.setVisibility(View.GONE);
                    }
                    ViewGroup toolbarTopLeft = overlayService.transparentToolbarTopLeft;
                    if (toolbarTopLeft != null) {
                        toolbarTopLeft.setVisibility(View.VISIBLE);
                    }
                    ViewGroup toolbarTopLeft2 = overlayService.transparentToolbarTopLeft;
                    if (toolbarTopLeft2 != null) {
                        // Raised after being made visible so it draws above its sibling views in
                        // the parent.
                        toolbarTopLeft2.bringToFront();
                    }
                    Handler handler4 = overlayService.handler;
                    if (handler4 != null) {
                        // No flag guards this post, so each enter here adds another 2000 ms action
                        // under the shared token; any of the cancelling branches removes all of
                        // them at once.
                        handler4.postDelayed(new OverlayActionRunnable(overlayService, 2), "toolkit_timer_token", 2000L);
                    }
                }
                return true;
            }
        }
    }
}
