/*
 * Feeds touch events to a RecyclerEdgeScroller that drags or swipes RecyclerView items.
 * handleTouch records where a gesture starts, can pick up an item whose recover animation is still
 * running under the finger, and returns whether a holder is selected. dispatchTouch moves the
 * selected holder, hands tracking over when the active finger lifts, and clears the selection on
 * up or cancel. Both methods pass every event to the gesture detector and the velocity tracker.
 * activePointerId of −1 means no pointer is being tracked.
 */
package com.motorola.mobiledesktop;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SwipeTouchListener implements TouchListener {
    public final RecyclerEdgeScroller touchHelper;

    public SwipeTouchListener(RecyclerEdgeScroller recyclerEdgeScroller) {
        this.touchHelper = recyclerEdgeScroller;
    }

    /**
     * Enabling clears any current selection by selecting null with action state 0; disabling
     * leaves state as it is.
     */
    @Override // com.motorola.mobiledesktop.TouchListener
    public final void onEnabledChanged(boolean enabled) {
        if (enabled) {
            this.touchHelper.select(null, 0);
        }
    }

    /**
     * The gesture detector sees the event before any state here changes, and the method returns
     * whether a holder is selected after the event.
     */
    @Override // com.motorola.mobiledesktop.TouchListener
    public final boolean handleTouch(MotionEvent motionEvent) {
        SwipeAnimation swipeAnimation = null;
        RecyclerEdgeScroller recyclerEdgeScroller = this.touchHelper;
        ((GestureDetector) recyclerEdgeScroller.gestureHolder.detector).onTouchEvent(motionEvent);
        int actionMasked = motionEvent.getActionMasked();
        // A down starts a new gesture from the first pointer.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // The first pointer's position becomes the origin for later movement.
            recyclerEdgeScroller.activePointerId = motionEvent.getPointerId(0);
            recyclerEdgeScroller.initialX = motionEvent.getX();
            recyclerEdgeScroller.initialY = motionEvent.getY();
            VelocityTracker velocityTracker = recyclerEdgeScroller.velocityTracker;
            if (velocityTracker != null) {
                // The old tracker is recycled before a new one is obtained, so each gesture starts
                // with an empty velocity history.
                velocityTracker.recycle();
            }
            recyclerEdgeScroller.velocityTracker = VelocityTracker.obtain();
            // A down looks for a running recover animation only while nothing is selected.
            if (recyclerEdgeScroller.selectedHolder == null) {
                ArrayList arrayList = recyclerEdgeScroller.recoverAnimations;
                if (!arrayList.isEmpty()) {
                    View findViewUnder = recyclerEdgeScroller.findViewUnder(motionEvent);
                    // The scan runs from the end of the list backwards, so the matching entry
                    // nearest the end wins.
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        SwipeAnimation candidate = (SwipeAnimation) arrayList.get(size);
                        if (candidate.holder.itemView == findViewUnder) {
                            swipeAnimation = candidate;
                            break;
                        }
                    }
                }
                if (swipeAnimation != null) {
                    // Shifting the origin by the animation's offset keeps the item where it is: a
                    // down at x=300 with dX=120 gives initialX 180, so x − initialX is still 120.
                    recyclerEdgeScroller.initialX -= swipeAnimation.dX;
                    recyclerEdgeScroller.initialY -= swipeAnimation.dY;
                    RecyclerView.ViewHolder holder = swipeAnimation.holder;
                    recyclerEdgeScroller.releaseHolder(holder, true);
                    // remove returns true only if the view was pending recovery, so clearView runs
                    // only in that case.
                    if (recyclerEdgeScroller.recoverViews.remove(holder.itemView)) {
                        recyclerEdgeScroller.callback.clearView(recyclerEdgeScroller.recyclerView, holder);
                    }
                    // The item is reselected with its saved swipe state and moved to the current
                    // finger position, so the drag continues from the item's current offset.
                    recyclerEdgeScroller.select(holder, swipeAnimation.swipeState);
                    recyclerEdgeScroller.moveTo(recyclerEdgeScroller.actionState, 0, motionEvent);
                }
            }
        } else if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP) {
            // Up or cancel before a selection ends the gesture and clears any selection.
            recyclerEdgeScroller.activePointerId = -1;
            recyclerEdgeScroller.select(null, 0);
        } else {
            // Other actions are processed only while a pointer is tracked and that pointer appears
            // in this event; findPointerIndex gives a negative index for a pointer that is absent.
            int i = recyclerEdgeScroller.activePointerId;
            if (i != -1) {
                int findPointerIndex = motionEvent.findPointerIndex(i);
                if (findPointerIndex >= 0) {
                    recyclerEdgeScroller.processPointerEvent(actionMasked, findPointerIndex, motionEvent);
                }
            }
        }
        // The tracker is fed after the state changes, so after a down the new tracker already
        // holds that down event.
        VelocityTracker velocityTracker2 = recyclerEdgeScroller.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(motionEvent);
        }
        return recyclerEdgeScroller.selectedHolder != null;
    }

    @Override // com.motorola.mobiledesktop.TouchListener
    public final void dispatchTouch(MotionEvent motionEvent) {
        RecyclerEdgeScroller recyclerEdgeScroller = this.touchHelper;
        ((GestureDetector) recyclerEdgeScroller.gestureHolder.detector).onTouchEvent(motionEvent);
        VelocityTracker velocityTracker = recyclerEdgeScroller.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        // Without a tracked pointer, nothing else happens beyond feeding the detector and the
        // tracker.
        if (recyclerEdgeScroller.activePointerId == -1) {
            return;
        }
        int actionMasked = motionEvent.getActionMasked();
        int findPointerIndex = motionEvent.findPointerIndex(recyclerEdgeScroller.activePointerId);
        if (findPointerIndex >= 0) {
            recyclerEdgeScroller.processPointerEvent(actionMasked, findPointerIndex, motionEvent);
        }
        RecyclerView.ViewHolder selected = recyclerEdgeScroller.selectedHolder;
        if (selected == null) {
            return;
        }
        // Up and cancel fall through to the
        // deselect at the end.
        if (actionMasked != MotionEvent.ACTION_UP) {
            // POINTER_UP of the tracked finger hands tracking to the pointer at index 1 if the
            // lifted one was at index 0, and otherwise to index 0; e.g. lifting the first of two
            // fingers moves tracking to the second.
            if (actionMasked != MotionEvent.ACTION_MOVE) {
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                        int actionIndex = motionEvent.getActionIndex();
                        if (motionEvent.getPointerId(actionIndex) == recyclerEdgeScroller.activePointerId) {
                            recyclerEdgeScroller.activePointerId = motionEvent.getPointerId(actionIndex == 0 ? 1 : 0);
                            recyclerEdgeScroller.moveTo(recyclerEdgeScroller.actionState, actionIndex, motionEvent);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    // Cancel drops the collected velocity before falling through to the deselect
                    // below.
                    VelocityTracker velocityTracker2 = recyclerEdgeScroller.velocityTracker;
                    if (velocityTracker2 != null) {
                        velocityTracker2.clear();
                    }
                }
            } else if (findPointerIndex >= 0) {
                // On a move, the item follows the finger and the move is reported. Any pending
                // post of the scroll task is removed before it runs now, so it does not also run
                // later from the queue. The view is then invalidated to redraw.
                recyclerEdgeScroller.moveTo(recyclerEdgeScroller.actionState, findPointerIndex, motionEvent);
                recyclerEdgeScroller.notifyMoved(selected);
                ViewGroup viewGroup = recyclerEdgeScroller.recyclerView;
                TaskRunnable taskRunnable = recyclerEdgeScroller.scrollTask;
                viewGroup.removeCallbacks(taskRunnable);
                taskRunnable.run();
                recyclerEdgeScroller.recyclerView.invalidate();
                return;
            } else {
                return;
            }
        }
        // Up and cancel both end here: selection is cleared and tracking stops.
        recyclerEdgeScroller.select(null, 0);
        recyclerEdgeScroller.activePointerId = -1;
    }
}
