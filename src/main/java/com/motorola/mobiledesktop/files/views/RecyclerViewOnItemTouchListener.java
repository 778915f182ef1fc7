/*
 * Feeds each touch event that a RecyclerView offers for interception into a GestureDetector, and
 * turns its gestures into item callbacks with the touched view and its adapter position.
 * onInterceptTouchEvent records the RecyclerView and re-enables long press on every event before
 * passing the event on. The gesture handler looks up the child under the event point and reports
 * down, single tap up, double tap or long press. skipDown links onDoubleTap to the following
 * onDown, so the second tap of a double tap is not also reported as a down. The listener's own
 * onTouchEvent and onRequestDisallowInterceptTouchEvent only log.
 */
package com.motorola.mobiledesktop.files.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopLog;

public class RecyclerViewOnItemTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener = null;
    private GestureDetector gestureDetector = null;
    /**
     * The detector calls back into this handler; the handler learns which RecyclerView to query
     * from onInterceptTouchEvent.
     */
    private GestureHandler gestureHandler = null;

    public RecyclerViewOnItemTouchListener(Context context, OnItemClickListener listener) {
        super();
        this.listener = listener;
        this.gestureHandler = new GestureHandler();
        gestureDetector = new GestureDetector(context, this.gestureHandler);
    }

    /**
     * Inner class to handle gesture detection
     */
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Null until the first intercepted event; until then every gesture callback does nothing.
         */
        private RecyclerView recyclerView = null;

        /**
         * Set after a double tap lands on an item, and cleared by the next onDown or
         * onSingleTapUp.
         */
        private boolean skipDown = false;

        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * To handle double tap on Item
         *
         * @param e The event observed.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onDoubleTap:");

            // Long press stays off only until onInterceptTouchEvent passes the next event, because
            // that call turns it back on.
            gestureDetector.setIsLongpressEnabled(false);
            if (recyclerView != null && listener != null) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // findChildViewUnder gives null when no item is under the point, and the position
                // is then negative, so the callback is skipped.
                int position = recyclerView.getChildAdapterPosition(childView);
                if (position >= 0) {
                    listener.onItemDoubleTap(childView, position);
                    // The detector calls onDoubleTap during the second tap's down event, before
                    // onDown for that same event, so this flag stops that down from also being
                    // reported.
                    skipDown = true;
                }
            }

            return false;
        }

        /**
         * To handle 'down' Item
         * @param e The event observed.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onDown - skipDown:" + skipDown);
            if (recyclerView != null && listener != null && !skipDown) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = recyclerView.getChildAdapterPosition(childView);
                if (position >= 0) {
                    listener.onItemDown(childView, position);
                }
            }

            // Reset after every down, so at most one down is skipped per double tap.
            skipDown = false;

            return false;
        }

        /**
         * To handle 'long click' Item
         *
         * @param e the initial on down motion event that started the longpress.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onLongPress:");
            if (recyclerView != null && listener != null) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = recyclerView.getChildAdapterPosition(childView);
                if (position >= 0) {
                    listener.onItemLongClick(childView, position);
                }
            }
        }

        /**
         * To handle 'single tap up' Item
         * @param e The event observed.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onSingleTapUp - skipDown:" + skipDown);

            if (recyclerView != null && listener != null) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = recyclerView.getChildAdapterPosition(childView);

                if (position >= 0) {
                    listener.onItemSingleTapUp(childView, position);
                }
            }

            // Also cleared here, so a flag left over from a double tap cannot suppress a later,
            // unrelated down.
            skipDown = false;

            return false;
        }
    }

    //***********************************************************************************
    //
    //    Overridden methods
    //
    //***********************************************************************************
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onInterceptTouchEvent:");
        // Stored on every event, so the handler always queries the RecyclerView that is forwarding
        // events.
        gestureHandler.setRecyclerView(recyclerView);
        // Undoes any disable from onDoubleTap, so each new event can again lead to a long press.
        gestureDetector.setIsLongpressEnabled(true);
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Only logs; the request is not acted on.
        MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onRequestDisallowInterceptTouchEvent:");
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Only logs; all gesture handling happens in onInterceptTouchEvent.
        MotoDesktopLog.d("RecyclerViewOnItemTouchListener", "onTouchEvent:");
    }

    //***********************************************************************************
    //
    //    Nested classes
    //
    //***********************************************************************************
    /**
     * Interface to handle item events
     */
    public interface OnItemClickListener {
        /**
         * Every callback gets the touched child view and its adapter position, which is never
         * negative.
         */
        void onItemDoubleTap(View view, int position);

        void onItemDown(View view, int position);
        void onItemLongClick(View view, int position);
        void onItemSingleTapUp(View view, int position);
    }
}
