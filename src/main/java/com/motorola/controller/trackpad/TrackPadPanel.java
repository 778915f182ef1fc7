/*
 * Turns touches on a phone-screen view into mouse and touch input for an external display, acting
 * either as a relative mouse or as a touchscreen mapped onto the focused window. onTouch drives
 * every path: a down records the focused window, scale ratio and pointer anchor and arms delayed
 * runnables, and moves, pointer changes and ups then choose between relative moves through
 * ExtendInputManager and synthetic MotionEvents. gestureState, the three-finger flags and the
 * saved start and down events are shared between onTouch, the helpers and the posted runnables,
 * and resetState returns them to idle at the end of each gesture. Synthetic events and other
 * requests are queued on a handler that runs on its own high-priority HandlerThread.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DispatchRunnable7;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.TrackPadRunnable;
import com.motorola.mobiledesktop.ExtendInputManager;

import java.util.ArrayList;
import java.util.Iterator;

public class TrackPadPanel extends View implements View.OnTouchListener {
    public static final int DEFAULT_ACTION = 0;
    public MotionEvent downEvent;
    public ExtendInputManager expandInputManager;
    public int externalDisplayId;
    public Point externalDisplaySize;
    /**
     * Window area on the external display that touch coordinates map into; set on each
     * ACTION_DOWN, replaced by the full display when empty, and cleared by resetState.
     */
    public Rect focusedRect;
    /**
     * Pointer position on the external display taken at ACTION_DOWN; synthetic touches start here
     * and two-finger endpoints are centred on it.
     */
    public float[] focusPoint;
    public TrackpadController trackPadHelper;
    public MessageDispatchHandler handler;
    public int lastX;
    public int lastY;
    public boolean mouseButtonDown;
    public int rawDownX;
    public int rawDownY;
    /**
     * Per-axis scale from panel pixels to focused-window pixels, computed once per ACTION_DOWN.
     */
    public float[] ratio;
    public int startX;
    public int startY;
    public MotionEvent startEvent;
    /**
     * 0 idle, 1 after a single-finger down, 2 two-finger gesture sent through injectTouchEvent, 3
     * synthetic touch started by sendTouchDown and fed by sendTouchMove.
     */
    public int gestureState;
    public int touchSlop;
    public boolean touchDownSent;
    /**
     * Last synthetic touch position on the external display; sendTouchMove adds panel deltas to
     * it, and sendTouchDown resets it to the focus point.
     */
    public final float[] cursorPosition;
    public boolean reverseMouseButton;
    public final Context context;
    /**
     * Every entry is marked ready on each ACTION_DOWN, and the list is emptied on detach.
     */
    public final ArrayList airMouseLayouts;
    public final PowerManager powerManager;

    public boolean useRelativeMode;
    public boolean pendingLongPress;
    public boolean threeFingerActive;
    public boolean threeFingerAllowed;
    public boolean twoFingerAllowed;
    public boolean scrollLocked;
    public boolean threeFingerUpPending;
    public boolean threeFingerScrollReach;
    public int threeFingerDirection;
    /**
     * Distance, in pixels, that the farthest finger of a three-finger swipe must travel before the
     * gesture counts.
     */
    public final int threeFingerMinDistance;
    /**
     * Slop is four fifths of the minimum distance, using integer division: a minimum of 50 px
     * gives 40, and 52 gives 41.
     */
    public final int threeFingerSlop;
    public final DispatchRunnable7 pointerDownRunnable;
    public final TrackPadRunnable longPressRunnable;
    public final TrackPadRunnable touchDownRunnable;
    public final TrackPadRunnable threeFingerUpRunnable;
    public final TrackPadRunnable threeFingerTimeoutRunnable;
    public final TrackPadRunnable threeFingerScrollRunnable;
    public final SettingsChangeObserver settingsObserver;
    private HandlerThread inputThread;

    /**
     * Starts with both two- and three-finger gestures allowed, builds the delayed runnables once
     * so the same instances can be removed later, and reads the mouse-button setting and layout
     * attributes.
     */
    public TrackPadPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        cursorPosition = new float[2];
        reverseMouseButton = true;
        airMouseLayouts = new ArrayList();
        useRelativeMode = true;
        threeFingerAllowed = true;
        twoFingerAllowed = true;
        pointerDownRunnable = new DispatchRunnable7(this);
        longPressRunnable = new TrackPadRunnable(this, 0);
        touchDownRunnable = new TrackPadRunnable(this, 1);
        threeFingerUpRunnable = new TrackPadRunnable(this, 2);
        threeFingerTimeoutRunnable = new TrackPadRunnable(this, 3);
        threeFingerScrollRunnable = new TrackPadRunnable(this, 4);
        settingsObserver = new SettingsChangeObserver(this, handler, 25);
        this.context = context;
        reverseMouseButton = readReverseMouseButton();
        threeFingerMinDistance = context.getResources().getDimensionPixelSize(R.dimen.trackpad_min_three_finger_gesture_dis);
        threeFingerSlop = (threeFingerMinDistance * 4) / 5;
        powerManager = (PowerManager) context.getSystemService("power");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrackPadPanel);
        // A useMode of 0, which is also the default when the attribute is missing, selects
        // relative mouse mode, and any other value selects touch mode.
        useRelativeMode = a.getColor(R.styleable.TrackPadPanel_useMode, 0) == 0;
        a.recycle();
    }

    private Rect getFocusedRect() {
        return trackPadHelper.getFocusedWindowRect();
    }

    /**
     * Divides the focused rect size, or the whole display size when no rect is set, by the view
     * size: a 1920x1080 rect on a 960x540 panel gives {2.0, 2.0}. A zero-sized view yields
     * infinite or NaN ratios.
     */
    private float[] getRatio() {
        Point point;
        if (focusedRect != null) {
            point = new Point(focusedRect.width(), focusedRect.height());
        } else {
            point = externalDisplaySize;
        }
        float width = getWidth();
        float height = getHeight();
        return new float[]{point.x / width, point.y / height};
    }

    /**
     * Only a three-element array is checked; any other length leaves threeFingerScrollReach as it
     * was, and the flag is never cleared here, only by resetState.
     */
    public final void updateScrollReach(float[] movements) {
        if (movements.length != 3) {
            return;
        }
        // Reached once every finger moved at least the slop and the farthest one the minimum distance.

        float f1 = movements[0];
        float f2 = movements[1];
        float f3 = movements[2];
        float f4 = this.threeFingerSlop;
        // With slop 40 and minimum 50, moves {45, 42, 60} set the flag, {45, 42, 48} do not
        // because none reaches 50, and {30, 70, 70} do not because one finger is below the slop.
        if (!(f1 < f4 || f2 < f4 || f3 < f4)) {
            float largest = Math.max(f1, Math.max(f2, f3));
            if (largest >= (float) this.threeFingerMinDistance) {
                this.threeFingerScrollReach = true;
            }

        }
    }

    /**
     * Builds a touchscreen MotionEvent for the focused window from a one- or two-finger panel
     * event and hands it to the input-thread handler as message 1. It relies on ratio and
     * focusedRect from the last ACTION_DOWN, and does nothing when focusedRect is null.
     */
    public final void injectTouchEvent(MotionEvent sourceEvent, int mappedAction) {
        MotionEvent.PointerCoords[] pointerCoordsArr;
        MotionEvent.PointerProperties[] pointerPropertiesArr;
        Bundle bundle;
        if (this.focusedRect == null) {
            return;
        }
        float[] copyStartPoint = new float[2];
        float[] copyEndPoint = new float[2];
        float[] scale = ratio;
        float scaledX = scale[0] * sourceEvent.getX();
        float scaledY = scale[1] * sourceEvent.getY();
        int copyCount = sourceEvent.getPointerCount();
        // One finger maps directly: with ratio 2 and a rect at (100, 50), a panel touch at (10,
        // 20) becomes (120, 90).
        if (copyCount == 1) {
            Rect rect = focusedRect;
            copyStartPoint[0] = scaledX + rect.left;
            copyStartPoint[1] = scaledY + rect.top;
        } else {
            float pointOneX = sourceEvent.getX(1) * scale[0];
            float pointOneY = sourceEvent.getY(1) * scale[1];
            float deltaX = Math.abs(scaledX - pointOneX);
            float deltaY = Math.abs(scaledY - pointOneY);
            // Two fingers keep their scaled separation but are centred on the focus anchor, each
            // endpoint half the gap away on the side that finger lies on relative to the other.
            copyStartPoint = computeTouchEndpoint(deltaX, deltaY, scaledX < pointOneX, scaledY < pointOneY);
            copyEndPoint = computeTouchEndpoint(deltaX, deltaY, pointOneX < scaledX, pointOneY < scaledY);
        }
        // A mapped action of 0 (a down) or a single source pointer always produces a one-pointer
        // event, whatever the source pointer count.
        if (mappedAction == 0 || copyCount == 1) {
            pointerPropertiesArr = new MotionEvent.PointerProperties[1];
            pointerPropertiesArr[0] = new MotionEvent.PointerProperties();
            pointerPropertiesArr[0].clear();
            pointerPropertiesArr[0].id = 0;
            pointerPropertiesArr[0].toolType = sourceEvent.getToolType(0);
            pointerCoordsArr = new MotionEvent.PointerCoords[1];
            pointerCoordsArr[0] = new MotionEvent.PointerCoords();
            pointerCoordsArr[0].clear();
            pointerCoordsArr[0].x = copyStartPoint[0];
            pointerCoordsArr[0].y = copyStartPoint[1];
            pointerCoordsArr[0].pressure = 1.0f;
            pointerCoordsArr[0].size = 1.0f;
            copyCount = 1;
        } else {
            pointerPropertiesArr = new MotionEvent.PointerProperties[]{
                    new MotionEvent.PointerProperties(),
                    new MotionEvent.PointerProperties()};
            pointerPropertiesArr[0].clear();
            pointerPropertiesArr[0].id = 0;
            pointerPropertiesArr[0].toolType = sourceEvent.getToolType(0);
            pointerPropertiesArr[1].clear();
            pointerPropertiesArr[1].id = 1;
            pointerPropertiesArr[1].toolType = sourceEvent.getToolType(1);
            pointerCoordsArr = new MotionEvent.PointerCoords[]{
                    new MotionEvent.PointerCoords(),
                    new MotionEvent.PointerCoords()};
            pointerCoordsArr[0].clear();
            pointerCoordsArr[0].x = (int) copyStartPoint[0];
            pointerCoordsArr[0].y = (int) copyStartPoint[1];
            pointerCoordsArr[0].pressure = 1.0f;
            pointerCoordsArr[0].size = 1.0f;
            pointerCoordsArr[1].clear();
            pointerCoordsArr[1].x = (int) copyEndPoint[0];
            pointerCoordsArr[1].y = (int) copyEndPoint[1];
            pointerCoordsArr[1].pressure = 1.0f;
            pointerCoordsArr[1].size = 1.0f;
            copyCount = 2;
        }
        // Pointer down and pointer up are recoded with pointer index 1 in the action bits (5
        // becomes 261, 6 becomes 262), because the second synthetic pointer is always index 1.
        if (mappedAction == 5) {
            mappedAction = 261;
        } else if (mappedAction == 6) {
            mappedAction = 262;
        }
        // In touch state 3, a lift of the first pointer is sent as a plain ACTION_UP instead of a
        // second-pointer up.
        if (this.gestureState == 3 && sourceEvent.getActionIndex() == 0 && mappedAction == 262) {
            mappedAction = 1;
        }
        MotionEvent dispatchEvent = MotionEvent.obtain(sourceEvent.getDownTime(), SystemClock.uptimeMillis(), mappedAction, copyCount, pointerPropertiesArr, pointerCoordsArr, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 262144);
        // Each event travels inside a Bundle under the key "motionevent" in a message with what 1;
        // ACTION_DOWN removes all pending messages of this kind.
        Message injectMessage = this.handler.obtainMessage();
        injectMessage.what = 1;
        (bundle = new Bundle()).putParcelable("motionevent", dispatchEvent);
        injectMessage.setData(bundle);
        MessageDispatchHandler messageDispatchHandler = this.handler;
        messageDispatchHandler.sendMessage(injectMessage);
    }

    /**
     * Moves the synthetic touch by the panel movement since the previous call: with cursor at
     * (100, 100), startX 50 and current x 60, the event goes to x 110. Only the first pointer is
     * read, and the deltas are not scaled by ratio.
     */
    public final void sendTouchMove(MotionEvent nativeEvent, int action) {
        MotionEvent touchEvent;
        Message touchMessage;
        Bundle bundle;
        int currentY = (int) nativeEvent.getY(0);
        int currentX = (int) nativeEvent.getX(0);
        int changeX = currentX - this.startX;
        int changeY = currentY - this.startY;
        float[] positions = this.cursorPosition;
        float targetX = positions[0] + changeX;
        float targetY = positions[1] + changeY;
        touchEvent = TrackpadController.obtainTouchEvent(targetX, targetY, action);
        touchMessage = this.handler.obtainMessage();
        touchMessage.what = 1;
        (bundle = new Bundle()).putParcelable("motionevent", touchEvent);
        touchMessage.setData(bundle);
        MessageDispatchHandler holder = this.handler;
        holder.sendMessage(touchMessage);
        // Storing the new start and cursor makes the next call send only the next increment, so
        // calls must stay in event order.
        this.startX = currentX;
        this.startY = currentY;
        float[] savedPositions = this.cursorPosition;
        savedPositions[0] = targetX;
        savedPositions[1] = targetY;
    }

    /**
     * Does nothing unless a three-finger gesture is active; otherwise it stops the pending
     * three-finger timeout and clears the direction, while threeFingerScrollReach stays set until
     * resetState.
     */
    public final void cancelThreeFingerGesture(String reason) {
        if (threeFingerActive) {
            MotoDesktopLog.info("TrackPadPanel", "invalidThreeFingerGesture: " + reason);
            threeFingerActive = false;
            removeCallbacks(threeFingerTimeoutRunnable);
            threeFingerDirection = 0;
        }
    }

    /**
     * Returns true when the setting reads 0 and false for any other value; if the read throws, it
     * returns false.
     */
    public final boolean readReverseMouseButton() {
        int value = 0;
        try {
            value = MotorolaSettings.System.getInt(context.getContentResolver(), "reverse_mouse_primary_button");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return value == 0;
    }

    /**
     * Switches the gesture to touch mode (state 3) and sends a synthetic down at the focus point,
     * then makes that point the base for later sendTouchMove calls.
     */
    public final void sendTouchDown() {
        MotionEvent touchEvent;
        Message downMessage;
        Bundle bundle;
        gestureState = 3;
        // touchDownSent is cleared while the down is built and set only after it is queued; the
        // two-finger move path sends follow-up moves only when it is true.
        touchDownSent = false;
        float[] focusPoint = this.focusPoint;
        float focusX = focusPoint[0];
        float focusY = focusPoint[1];
        touchEvent = TrackpadController.obtainTouchEvent(focusX, focusY, 0);
        downMessage = this.handler.obtainMessage();
        downMessage.what = 1;
        (bundle = new Bundle()).putParcelable("motionevent", touchEvent);
        downMessage.setData(bundle);
        MessageDispatchHandler holder = this.handler;
        holder.sendMessage(downMessage);
        float[] savedPositions = this.cursorPosition;
        savedPositions[0] = focusX;
        savedPositions[1] = focusY;
        touchDownSent = true;
    }

    /**
     * Returns every gesture flag to idle and removes all delayed runnables, so nothing from the
     * finished gesture fires later.
     */
    public final void resetState() {
        focusedRect = null;
        setPressed(false);
        mouseButtonDown = false;
        removeCallbacks(longPressRunnable);
        gestureState = 0;
        threeFingerAllowed = true;
        threeFingerActive = false;
        twoFingerAllowed = true;
        threeFingerScrollReach = false;
        scrollLocked = false;
        threeFingerDirection = 0;
        pendingLongPress = false;
        removeCallbacks(touchDownRunnable);
        removeCallbacks(pointerDownRunnable);
        removeCallbacks(threeFingerUpRunnable);
        removeCallbacks(threeFingerTimeoutRunnable);
        removeCallbacks(threeFingerScrollRunnable);
        // The reset runnable goes on the input-thread handler, so it runs after synthetic events
        // already queued for immediate delivery there.
        handler.post(new TrackPadRunnable(this, 5));
    }

    /**
     * Places a point half of (focusX, focusY) away from the anchor, toward the left or up when the
     * flag is set, then pulls it back inside the focused rect or the display, 10 px in from any
     * edge it crossed. Example: anchor (500, 300), gap (200, 100), both flags true gives (400,
     * 250).
     */
    public final float[] computeTouchEndpoint(float focusX, float focusY, boolean shiftLeft, boolean shiftUp) {
        float[] position = new float[2];
        // Falls back to the live pointer position when no focus point was saved.
        float[] anchor = this.focusPoint != null ? this.focusPoint : trackPadHelper.getPointerPosition();
        position[0] = shiftLeft ? anchor[0] - (focusX / 2) : (focusX / 2) + anchor[0];
        position[1] = shiftUp ? anchor[1] - (focusY / 2) : (focusY / 2) + anchor[1];
        int margin = 10;
        // Clamping uses the focused rect only while the anchor lies inside it; otherwise the whole
        // external display bounds are used.
        if (this.focusedRect != null && this.focusedRect.contains((int) anchor[0], (int) anchor[1])) {
            Rect bounds = this.focusedRect;
            int minX = bounds.left;
            if (position[0] < ((float) minX)) {
                position[0] = minX + margin;
            } else if (position[0] >= ((float) bounds.right)) {
                position[0] = bounds.right - margin;
            }
            int minY = bounds.top;
            if (position[1] < minY) {
                position[1] = minY + margin;
            } else if (position[1] > bounds.bottom) {
                position[1] = bounds.bottom - margin;
            }
            return position;
        }
        // Here externalDisplaySize must be set, which onFinishInflate does only when the display
        // was found.
        Rect expandedRect = new Rect(0, 0, this.externalDisplaySize.x, this.externalDisplaySize.y);
        if (position[0] < expandedRect.left) {
            position[0] = expandedRect.left + margin;
        } else if (position[0] >= expandedRect.right) {
            position[0] = expandedRect.right - margin;
        }
        if (position[1] < expandedRect.top) {
            position[1] = expandedRect.top + margin;
        } else if (position[1] > expandedRect.bottom) {
            position[1] = expandedRect.bottom - margin;
        }
        return position;
    }


    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        context.getContentResolver().registerContentObserver(MotorolaSettings.System.getUriFor("reverse_mouse_primary_button"), true, this.settingsObserver);
        // After inflation the thread already exists, so this branch only runs when the view is
        // reattached after a detach.
        if (inputThread == null) {
            inputThread = new HandlerThread("TrackpadInputThread");
            inputThread.setPriority(Thread.MAX_PRIORITY);
            inputThread.start();
            this.handler = new MessageDispatchHandler(this, inputThread.getLooper(), 26);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Stops the input thread once its pending messages are processed and drops the reference
        // so a later attach creates a new one.
        super.onDetachedFromWindow();
        context.getContentResolver().unregisterContentObserver(settingsObserver);
        airMouseLayouts.clear();
        inputThread.quitSafely();
        inputThread = null;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        externalDisplayId = (this.trackPadHelper = TrackpadController.getInstance(context)).displayId;

        Display display = ((DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(externalDisplayId);
        // With no display found, externalDisplaySize stays null, and code that maps to the display
        // size needs it.
        if (display ==null) {
            MotoDesktopLog.warnNoDetail("TrackPadPanel", "External Display is null, mExternalDisplayId = " +
                    externalDisplayId);
            this.trackPadHelper.notifyListeners();
        }
        else {
            this.externalDisplaySize = new Point();
            display.getRealSize(this.externalDisplaySize);
            MotoDesktopLog.info("TrackPadPanel", "External Display x = " + this.externalDisplaySize.x
                    + "; y = " + this.externalDisplaySize.y);
        }
        setLongClickable(true);
        setOnTouchListener(this);
        // Two-finger and three-finger checks compare movement against this slop, some doubled.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();
        inputThread = new HandlerThread("TrackpadInputThread");
        inputThread.setPriority(Thread.MAX_PRIORITY);
        inputThread.start();
        this.handler = new MessageDispatchHandler(this, inputThread.getLooper(), 26);

    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int tossValue;

        int action = motionEvent.getAction() & motionEvent.getActionMasked();
        // An external display id of 0 disables all handling while still consuming touches.
        if (this.externalDisplayId == 0) {
            return true;
        }
        TrackPadRunnable touchDownRunnable = this.touchDownRunnable;
        TrackPadRunnable longPressRunnable = this.longPressRunnable;

        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                DispatchRunnable7 dispatchRunnable = this.pointerDownRunnable;
                TrackPadRunnable scrollReachRunnable = this.threeFingerTimeoutRunnable;
                TrackPadRunnable scrollRunnable;

                if (action == MotionEvent.ACTION_MOVE) {
                    if (motionEvent.getPointerCount() == 1) {
                        int xdis = ((int) motionEvent.getX()) - this.lastX;
                        int ydis = ((int) motionEvent.getY()) - this.lastY;
                        // Once the finger's raw position passes the system touch slop from where
                        // it went down, the press and the pending long press are dropped.
                        if (isPressed() && (Math.abs(((int) motionEvent.getRawX()) - this.rawDownX) > ViewConfiguration.getTouchSlop() || Math.abs(((int) motionEvent.getRawY()) - this.rawDownY) > ViewConfiguration.getTouchSlop())) {
                            setPressed(false);
                            removeCallbacks(longPressRunnable);
                            pendingLongPress = false;
                        }
                        // Relative mode sends panel deltas as mouse movement, but only while the
                        // gesture is still in the single-finger state 1.
                        if (useRelativeMode) {
                            if (this.gestureState == 1) {
                                this.expandInputManager.sendRelativeMove(xdis, ydis);
                            }
                        } else if (!pendingLongPress) {
                            if (this.mouseButtonDown) {
                                this.expandInputManager.sendRelativeMove(xdis, ydis);


                            } else {
                                if (this.gestureState == 1) {
                                    sendTouchDown();
                                } else {
                                    int state = this.gestureState;
                                    if (state == 3) {
                                        sendTouchMove(motionEvent, 2);
                                    }
                                }

                            }
                        }
                        this.lastX = (int) motionEvent.getX();
                        this.lastY = (int) motionEvent.getY();
                        return true;
                    } else if (motionEvent.getPointerCount() == 2) {

                        // A second finger ends the press and clears the button flag without
                        // sending a release.
                        setPressed(false);
                        this.mouseButtonDown = false;
                        if (this.twoFingerAllowed) {
                            if (motionEvent.getPointerCount() == 2 && motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                                int state = this.gestureState;
                                // While the two-finger gesture is undecided, it is decided once
                                // either finger has moved at least twice the touch slop from where
                                // the second finger landed.
                                if (state != 3 && state != 2) {
                                    Point mPosPoint1 = new Point();
                                    mPosPoint1.x = (int) motionEvent.getRawX(0);
                                    mPosPoint1.y = (int) motionEvent.getRawY(0);
                                    Point mPosPoint2 = new Point();
                                    mPosPoint2.x = (int) motionEvent.getRawX(1);
                                    mPosPoint2.y = (int) motionEvent.getRawY(1);

                                    Point dPoint1 = new Point();
                                    dPoint1.x = (int) this.startEvent.getRawX(0);
                                    dPoint1.y = (int) this.startEvent.getRawY(0);
                                    Point dPoint2 = new Point();
                                    dPoint2.x = (int) this.startEvent.getRawX(1);
                                    dPoint2.y = (int) this.startEvent.getRawY(1);

                                    int xdist1 = mPosPoint1.x - dPoint1.x;
                                    int ydist1 = mPosPoint1.y - dPoint1.y;
                                    double distance1 = Math.sqrt(xdist1 * xdist1 + ydist1 * ydist1);
                                    int xdist2 = mPosPoint2.x - dPoint2.x;
                                    int ydist2 = mPosPoint2.y - dPoint2.y;
                                    if (!(distance1 < this.touchSlop * 2) || !(Math.sqrt(xdist2 * xdist2 + ydist2 * ydist2) < this.touchSlop * 2)) {
                                        int dis1 = (int) TrackpadController.getPointerSpacing(motionEvent);
                                        MotionEvent startEvent = this.startEvent;
                                        // If the gap between the fingers changed by less than
                                        // twice the slop, both moved together and the gesture
                                        // becomes a touch drag; otherwise it becomes the
                                        // two-pointer gesture of state 2.
                                        if (Math.abs(dis1 - ((int) TrackpadController.getPointerSpacing(startEvent))) < this.touchSlop * 2) {
                                            sendTouchDown();
                                        } else {
                                            this.gestureState = 2;
                                            removeCallbacks(dispatchRunnable);
                                            post(dispatchRunnable);
                                        }
                                    }
                                }

                            }
                            // Any two-finger move cancels a pending long press, even before the
                            // gesture is decided.
                            removeCallbacks(longPressRunnable);

                            // Moves are forwarded only after sendTouchDown has completed, in
                            // whichever mode was chosen.
                            if (touchDownSent) {
                                int state = this.gestureState;

                                if (state == 2) {
                                    injectTouchEvent(motionEvent, 2);
                                }
                                if (state == 3) {
                                    sendTouchMove(motionEvent, 2);
                                }
                            }
                        }
                        return true;
                    } else if (motionEvent.getPointerCount() == 3) {
                        setPressed(false);
                        this.mouseButtonDown = false;
                        // Three-finger moves are tracked only after a valid three-finger pointer
                        // down set threeFingerActive, so a cancelled gesture ignores the rest of
                        // its moves.
                        if (this.threeFingerActive && (motionEvent.getPointerCount() == 3 && this.threeFingerActive && motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE)) {
                            Point mPosPoint1 = new Point();
                            mPosPoint1.x = (int) motionEvent.getRawX(0);
                            mPosPoint1.y = (int) motionEvent.getRawY(0);
                            Point mPosPoint2 = new Point();
                            mPosPoint2.x = (int) motionEvent.getRawX(1);
                            mPosPoint2.y = (int) motionEvent.getRawY(1);
                            Point mPosPoint3 = new Point();
                            mPosPoint3.x = (int) motionEvent.getRawX(2);
                            mPosPoint3.y = (int) motionEvent.getRawY(2);

                            Point dPoint1 = new Point();
                            dPoint1.x = (int) this.startEvent.getRawX(0);
                            dPoint1.y = (int) this.startEvent.getRawY(0);
                            Point dPoint2 = new Point();
                            dPoint2.x = (int) this.startEvent.getRawX(1);
                            dPoint2.y = (int) this.startEvent.getRawY(1);
                            Point dPoint3 = new Point();
                            dPoint3.x = (int) this.startEvent.getRawX(2);
                            dPoint3.y = (int) this.startEvent.getRawY(2);

                            float xdis1 = mPosPoint1.x - dPoint1.x;
                            float ydis1 = mPosPoint1.y - dPoint1.y;
                            float xdis2 = mPosPoint2.x - dPoint2.x;
                            float ydis2 = mPosPoint2.y - dPoint2.y;
                            float xdis3 = mPosPoint3.x - dPoint3.x;
                            float ydis3 = mPosPoint3.y - dPoint3.y;
                            // The direction is fixed once, from each finger's displacement since
                            // the pointer down saved in startEvent.
                            if (this.threeFingerDirection == 0) {
                                // While every finger is still within the slop, the event is saved
                                // as the new reference and nothing else happens.
                                if (Math.abs(xdis1) < this.touchSlop && Math.abs(ydis1) < this.touchSlop && Math.abs(xdis2) < this.touchSlop && Math.abs(ydis2) < this.touchSlop && Math.abs(xdis3) < this.touchSlop && Math.abs(ydis3) < this.touchSlop) {
                                    this.downEvent = motionEvent.copy();
                                    return true;
                                }
                                // A direction is set only when all three fingers move mainly along
                                // the same axis and the same way: 3 right, 1 left, 4 down, 2 up.
                                // Mixed motion leaves it 0.
                                if (Math.abs(xdis1) > Math.abs(ydis1) && Math.abs(xdis2) > Math.abs(ydis2) && Math.abs(xdis3) > Math.abs(ydis3)) {
                                    if (xdis1 >= 0.0f && xdis2 >= 0.0f && xdis3 >= 0.0f) {
                                        this.threeFingerDirection = 3;
                                    }
                                    if (xdis1 <= 0.0f && xdis2 <= 0.0f && xdis3 <= 0.0f) {
                                        this.threeFingerDirection = 1;
                                    }
                                }
                                if (Math.abs(xdis1) < Math.abs(ydis1) && Math.abs(xdis2) < Math.abs(ydis2) && Math.abs(xdis3) < Math.abs(ydis3)) {
                                    if (ydis1 >= 0.0f && ydis2 >= 0.0f && ydis3 >= 0.0f) {
                                        this.threeFingerDirection = 4;
                                    }
                                    if (ydis1 <= 0.0f && ydis2 <= 0.0f && ydis3 <= 0.0f) {
                                        this.threeFingerDirection = 2;
                                    }
                                }
                                MotoDesktopLog.info("TrackPadPanel", "Three finger move direction : " + this.threeFingerDirection);
                            }
                            // Any three-finger move removes the three-finger timeout posted at
                            // pointer down.
                            removeCallbacks(scrollReachRunnable);
                            Point dPoint11 = new Point();
                            dPoint11.x = (int) this.downEvent.getRawX(0);
                            dPoint11.y = (int) this.downEvent.getRawY(0);
                            Point dPoint22 = new Point();
                            dPoint22.x = (int) this.downEvent.getRawX(1);
                            dPoint22.y = (int) this.downEvent.getRawY(1);
                            Point dPoint33 = new Point();
                            dPoint33.x = (int) this.downEvent.getRawX(2);
                            dPoint33.y = (int) this.downEvent.getRawY(2);

                            float xdist1 = mPosPoint1.x - dPoint11.x;
                            float ydist1 = mPosPoint1.y - dPoint11.y;
                            float xdist2 = mPosPoint2.x - dPoint22.x;
                            float ydist2 = mPosPoint2.y - dPoint22.y;
                            float xdist3 = mPosPoint3.x - dPoint33.x;
                            float ydist3 = mPosPoint3.y - dPoint33.y;
                            // Displacement since the previous saved event decides whether the
                            // fingers have stopped.
                            if (Math.abs(xdist1) < this.touchSlop && Math.abs(ydist1) < this.touchSlop && Math.abs(xdist2) < this.touchSlop && Math.abs(ydist2) < this.touchSlop && Math.abs(xdist3) < this.touchSlop && Math.abs(ydist3) < this.touchSlop) {
                                // Fingers resting after reaching the swipe distance schedule the
                                // scroll runnable once, 400 ms later; scrollLocked stops each
                                // further still event from rescheduling it.
                                if (this.threeFingerScrollReach && !this.scrollLocked) {
                                    this.scrollLocked = true;
                                    scrollRunnable = this.threeFingerScrollRunnable;
                                    removeCallbacks(scrollRunnable);
                                    postDelayed(scrollRunnable, 400);
                                }
                            } else {
                                // Motion clears the lock so a later stop can schedule again; each
                                // finger must not move back against the chosen direction by more
                                // than the slop.
                                this.scrollLocked = false;
                                float[] xdis = {Math.abs(xdis1), Math.abs(xdis2), Math.abs(xdis3)};
                                float[] ydis = {Math.abs(ydis1), Math.abs(ydis2), Math.abs(ydis3)};
                                float[] xdist = {xdist1, xdist2, xdist3};
                                float[] ydist = {ydist1, ydist2, ydist3};
                                int threeFingerDirection = this.threeFingerDirection;
                                if (threeFingerDirection == 3) {
                                    for (int i = 0; i < 3; i++) {
                                        float xd = xdist[i];
                                        if (xd < 0.0f && Math.abs(xd) > this.touchSlop) {
                                            cancelThreeFingerGesture("The fingers don't slide to the right together");
                                            return true;
                                        }
                                    }
                                    // Reach is judged on the total displacement from startEvent
                                    // along the direction's axis.
                                    updateScrollReach(xdis);
                                } else if (threeFingerDirection == 1) {
                                    for (int i2 = 0; i2 < 3; i2++) {
                                        float xd2 = xdist[i2];
                                        if (xd2 > 0.0f && Math.abs(xd2) > this.touchSlop) {
                                            cancelThreeFingerGesture("The fingers don't slide to the left together");
                                            return true;
                                        }
                                    }
                                    updateScrollReach(xdis);
                                } else if (threeFingerDirection == 4) {
                                    for (int i3 = 0; i3 < 3; i3++) {
                                        float yd = ydist[i3];
                                        if (yd < 0.0f && Math.abs(yd) > this.touchSlop) {
                                            cancelThreeFingerGesture("The fingers don't slide to the bottom together");
                                            return true;
                                        }
                                    }
                                    updateScrollReach(ydis);
                                } else if (threeFingerDirection == 2) {
                                    for (int i4 = 0; i4 < 3; i4++) {
                                        float yd2 = ydist[i4];
                                        if (yd2 > 0.0f && Math.abs(yd2) > this.touchSlop) {
                                            cancelThreeFingerGesture("The fingers don't slide to the up together");
                                            return true;
                                        }
                                    }
                                    updateScrollReach(ydis);
                                }
                                // Only moves that were not rejected become the reference for the
                                // next comparison.
                                this.downEvent = motionEvent.copy();
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }

                } else if (action != MotionEvent.ACTION_CANCEL) {
                    TrackPadRunnable threeFingerUpRunnable = this.threeFingerUpRunnable;
                    if (action != MotionEvent.ACTION_POINTER_DOWN) {
                        if (action == MotionEvent.ACTION_POINTER_UP) {
                            setPressed(false);
                            this.mouseButtonDown = false;
                            removeCallbacks(longPressRunnable);
                            pendingLongPress = false;
                            // Gesture duration runs from the first finger's down to this pointer
                            // up.
                            long duration = motionEvent.getEventTime() - motionEvent.getDownTime();
                            if (motionEvent.getPointerCount() == 2 && !this.threeFingerActive) {
                                int state = this.gestureState;
                                // A two-finger tap released within 200 ms, before any gesture was
                                // chosen, becomes a mouse click instead of a gesture.
                                if (state == 1 && duration <= 200) {
                                    removeCallbacks(dispatchRunnable);

                                    // The right-button code 273 is pressed and released when
                                    // reverseMouseButton is true, which is when the setting reads
                                    // 0; otherwise the left-button code 272 is.
                                    if (reverseMouseButton) {
                                        ExtendInputManager inputManager = this.expandInputManager;
                                        if (inputManager.fd == -1) {
                                            Log.e("ExtendInputManager", "handleMouseRightClicked mFd is -1");
                                        } else {
                                            inputManager.sendKeyEvent((short) 273, 1);
                                            inputManager.sendKeyEvent((short) 273, 0);
                                        }
                                    } else {
                                        ExtendInputManager inputManager = this.expandInputManager;
                                        if (inputManager.fd == -1) {
                                            Log.e("ExtendInputManager", "handleMouseLeftClicked mFd is -1");
                                        } else {
                                            inputManager.sendKeyEvent((short) 272, 1);
                                            inputManager.sendKeyEvent((short) 272, 0);
                                        }
                                    }

                                } else {
                                    // Otherwise the lift ends the chosen gesture: state 2 forwards
                                    // it, and state 3 sends an up and returns to idle.
                                    if (state == 2) {
                                        injectTouchEvent(motionEvent, action);
                                    }
                                    if (this.gestureState == 3) {
                                        sendTouchMove(motionEvent, 1);
                                        this.gestureState = 0;
                                    }
                                }

                            }
                            this.lastX = (int) motionEvent.getX();
                            this.lastY = (int) motionEvent.getY();

                            // Lifting one of three fingers is not final yet: threeFingerUpRunnable
                            // runs after 80 ms unless a third finger returns first.
                            if (this.threeFingerActive) {
                                this.threeFingerUpPending = true;
                                removeCallbacks(threeFingerUpRunnable);
                                postDelayed(threeFingerUpRunnable, 80);
                            }

                        }
                    } else {
                        // The first multi-finger event is kept as the origin for the two- and
                        // three-finger distance checks.
                        this.startEvent = motionEvent.copy();
                        setPressed(false);
                        // A button held by a one-finger drag is released as soon as a second
                        // finger lands.
                        if (this.mouseButtonDown) {
                            this.mouseButtonDown = false;

                            this.expandInputManager.releaseButton();

                        }
                        removeCallbacks(longPressRunnable);
                        pendingLongPress = false;
                        int fingerCount = motionEvent.getPointerCount();
                        // A second finger posts the pointer-down runnable with a copy of this
                        // event after 150 ms, and a two-finger tap up within that time removes it.
                        if (fingerCount == 2) {
                            dispatchRunnable.payload = motionEvent.copy();
                            postDelayed(dispatchRunnable, 150);
                            cancelThreeFingerGesture("Pointer down, fingers :" + fingerCount);
                        } else if (fingerCount == 3) {
                            MotoDesktopLog.debug("TrackPadPanel", "onValidThreeFingerInitialMotion: " + this.threeFingerAllowed);
                            removeCallbacks(touchDownRunnable);
                            removeCallbacks(dispatchRunnable);
                            // A third finger starts a three-finger gesture once per gesture,
                            // disables two-finger handling, and arms a 400 ms timeout that the
                            // first three-finger move removes.
                            if (this.threeFingerAllowed && !this.threeFingerActive) {
                                this.threeFingerActive = true;
                                this.twoFingerAllowed = false;
                                postDelayed(scrollReachRunnable, 400);
                            }
                            // A finger that comes back within the 80 ms window cancels the pending
                            // three-finger lift.
                            if (this.threeFingerActive && this.threeFingerUpPending) {
                                this.threeFingerUpPending = false;
                                removeCallbacks(threeFingerUpRunnable);
                            }
                            this.downEvent = motionEvent.copy();
                        } else {
                            // Four or more fingers cancel an active three-finger gesture.
                            cancelThreeFingerGesture("Pointer down, fingers :" + fingerCount);
                        }
                    }
                } else {
                    // A cancel releases a held button, or ends the two-pointer or synthetic touch
                    // gesture, before state is reset.
                    MotoDesktopLog.info("TrackPadPanel", "handleMultiTouch: ACTION_CANCEL");
                    if (this.mouseButtonDown) {
                        this.expandInputManager.releaseButton();
                    } else if (this.gestureState == 2) {
                        injectTouchEvent(motionEvent, action);
                    }
                    if (this.gestureState == 3) {
                        sendTouchMove(motionEvent, 3);
                    }
                    resetState();
                }
            } else {
                boolean wasPressedWithoutPrimary = isPressed() && !this.mouseButtonDown;
                // A press released within 150 ms without moving past the slop or turning into a
                // gesture queues message 2 and leaves state 1.
                if (this.gestureState == 1 && wasPressedWithoutPrimary && motionEvent.getEventTime() - motionEvent.getDownTime() <= 150) {

                    Message swipeMsg = this.handler.obtainMessage();
                    swipeMsg.what = 2;
                    this.handler.sendMessage(swipeMsg);

                    this.gestureState = 0;
                }
                // A held button takes priority; otherwise an open two-pointer gesture is forwarded
                // as an up.
                if (this.mouseButtonDown) {
                    this.expandInputManager.releaseButton();
                } else if (this.gestureState == 2) {
                    injectTouchEvent(motionEvent, action);
                }
                if (this.gestureState == 3) {
                    sendTouchMove(motionEvent, 1);
                }
                // A three-finger swipe is reported only if it reached the distance and kept a
                // direction; a released swipe below that does nothing.
                if (this.threeFingerActive) {
                    MotoDesktopLog.info("TrackPadPanel", "handleThreeFingerUp: " + this.threeFingerDirection + " mThreeFingerGesture :" + this.threeFingerDirection + " mThreeFingerScrollReach :" + this.threeFingerScrollReach);
                    if (this.threeFingerActive && this.threeFingerScrollReach && (tossValue = this.threeFingerDirection) != 0) {
                        this.trackPadHelper.handleGesture(tossValue);
                    }
                } else if (this.powerManager.isInteractive()) {
                    // Otherwise, with the device interactive, message 3 is queued 250 ms later;
                    // the next ACTION_DOWN removes it if it comes sooner.
                    this.handler.sendEmptyMessageDelayed(3, 250);
                }
                resetState();
            }
        } else {
            // A new gesture first marks each air-mouse layout ready and drops pending synthetic
            // events and delayed message 3 from the previous gesture.
            Iterator it = this.airMouseLayouts.iterator();
            while (it.hasNext()) {
                ((AirMouseLayout) it.next()).ready = true;
            }
            this.handler.removeMessages(1);
            this.handler.removeMessages(3);
            this.gestureState = 1;
            this.focusedRect = getFocusedRect();
            this.focusPoint = this.trackPadHelper.getPointerPosition();
            // Computed after the fallback rect below, so a null or empty rect scales by the display
            // size.
            if (this.focusedRect == null || this.focusedRect.isEmpty()) {
                this.focusedRect = new Rect(0, 0, this.externalDisplaySize.x, this.externalDisplaySize.y);
            }
            // Must follow the fallback above so getRatio never sees an empty rect;
            // injectTouchEvent reuses this ratio for the whole gesture.
            this.ratio = getRatio();
            MotoDesktopLog.info("TrackPadPanel", "mFocusedRect = " + this.focusedRect.toString() + "; mFocusPointerX = " + this.focusPoint[0] + "; Y = " + this.focusPoint[1]);
            // start and last positions share the down point, so the first move delta is measured
            // from it.
            this.startY = (int) motionEvent.getY();
            this.lastY = this.startY;
            this.startX = (int) motionEvent.getX();
            this.lastX = this.startX;
            this.rawDownX = (int) motionEvent.getRawX();
            this.rawDownY = (int) motionEvent.getRawY();
            setPressed(true);
            removeCallbacks(longPressRunnable);

            // The long press fires after the system timeout unless movement or another finger
            // removes it; touchDownRunnable follows after 150 ms.
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            postDelayed(touchDownRunnable, 150);
            this.pendingLongPress = true;
        }
        return true;
    }
    /**
     * Must be called before touch input arrives, because moves, clicks and button releases all go
     * through this manager.
     */
    public void setExpandInputManager(ExtendInputManager expandInputManager) {
        this.expandInputManager = expandInputManager;
    }
}
