/*
 * A WebRTC texture renderer that shows a remote session frame scaled by a zoom factor and turns
 * local input into session input sent through a BaseViewModel2 listener. Touch and hover points
 * are mapped through the inverse zoom matrix into frame pixels before they are sent. A touch that
 * starts in the left, right or bottom band goes to the edge handler for the whole gesture.
 * Otherwise multi-touch mode reports each pointer's down, up and move by id, and single-touch mode
 * runs a press, long-press and scroll state machine on the shared TouchEventState with timed
 * handler messages. Keys, wheel scrolls and hover moves are forwarded, and frames are re-rotated
 * by yuvRotation before rendering.
 */
package com.motorola.readyforassist.rdpclient.presentation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.BaseViewModel2;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.SessionInput;
import com.motorola.mobiledesktop.TouchEventState;
import com.motorola.mobiledesktop.SessionGestureListener;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.beans.InputData;
import com.motorola.readyforassist.service.InputServiceHelper;
import com.motorola.readyforassist.webrtc.TextureViewRenderer;

import java.util.Stack;

import org.webrtc.VideoFrame;

/**
 * The session view for user finally interact with.
 */
public class SessionTextureView extends TextureViewRenderer {
    /**
     * Rotation added to each rendered frame; setYuvViewRotation sets it back to this value for
     * ROTATION_0 or any unrecognised input.
     */
    public static final int DEFAULT_ROTATION = 0;

    /**
     * Holds the single-touch state; onTouchEvent reads and writes its fields and handler directly,
     * and its listener's target is this view.
     */
    public final TouchEventState gestureDetector;

    /**
     * Edge band in frame pixels: with frameWidth2 of 1080, a down at x below 15 or above 1065, or
     * at y above frameHeight2 - 15, starts an edge touch.
     */
    public final int touchPaddingWidth = 15;
    public final int touchPaddingHeight = 15;
    /**
     * Scales by zoom, while inverseZoomMatrix scales by 1/zoom; both are set only in setZoom, and
     * touch mapping uses the inverse one.
     */
    public final Matrix zoomMatrix;
    public final Matrix inverseZoomMatrix;
    public SessionInput sessionViewListener = null;
    /**
     * Set on a down inside the edge band and cleared only on ACTION_UP, so the later moves of that
     * gesture also go to the edge handler even after leaving the band.
     */
    public boolean edgeTouch;
    /**
     * Remote frame size in frame pixels; onMeasure multiplies it by zoom, and edge detection
     * compares mapped touch points against it.
     */
    public int frameWidth2;
    public int frameHeight2;
    public float zoom = 1.0f;
    /**
     * Chooses between per-pointer reporting and the single-pointer gesture path in onTouchEvent.
     */
    public boolean supportMultiTouch = false;
    /**
     * When false, touch and generic motion events are consumed and dropped, while hover moves are
     * still forwarded.
     */
    public boolean touchAble = true;
    public int yuvRotation = DEFAULT_ROTATION;
    /**
     * Set from CommonUtils.isQuestDevice(); when true, multi-touch moves report only the first
     * pointer.
     */
    public boolean singlePointerMove = false;

    public SessionTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AssistLog.logInfo("SessionTextureView", "initSessionView");
        new Stack<>();
        gestureDetector = new TouchEventState(context, new SessionGestureListener(this));
        zoom = 1.0f;
        zoomMatrix = new Matrix();
        inverseZoomMatrix = new Matrix();
        new RectF();
        singlePointerMove = CommonUtils.isQuestDevice();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AssistLog.logInfo("SessionTextureView", "onMeasure width" + frameWidth2 + "x"
                + frameHeight2
                + "touch =" + "0X0" + "scaleFactor = " + zoom);
        AssistLog.logInfo("SessionTextureView", "onMeasure mesureWidth" + getMeasuredWidth()
                + " width:" + getWidth()
                + " mesureHeight:" + getMeasuredHeight() + " height:"
                + getHeight());
        // The measure specs are ignored and the size is always frame size times zoom: a 1080x2400
        // frame at zoom 0.5 measures 540x1200, and the int casts truncate toward zero.
        setMeasuredDimension((int) (frameWidth2 * zoom), (int) (frameHeight2 * zoom));
        Log.v("SessionTextureView", "onMeasure mesureWidth" + getMeasuredWidth()
                + " width:" + getWidth()
                + " mesureHeight:" + getMeasuredHeight() + " height:"
                + getHeight());
    }

    private float getScreenDensity() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.density;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        // With zero rotation the frame passes through as is; otherwise a new VideoFrame wraps the
        // same buffer and timestamp with the two rotations added, so 90 + 270 gives 360, which is
        // not reduced here.
        if (yuvRotation == 0) {
            super.onFrame(videoFrame);
        } else {
            super.onFrame(new VideoFrame(videoFrame.getBuffer(),
                    videoFrame.getRotation() + yuvRotation, videoFrame.getTimestampNs()));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.logWithInt(keyCode, "onKeyDown keyCode:", "SessionTextureView");
        // With a listener set, its result alone decides whether the key counts as consumed, and
        // the superclass handler is skipped.
        if (sessionViewListener != null) {
            return ((BaseViewModel2) sessionViewListener).onSessionKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.logWithInt(keyCode, "onKeyUp keyCode:", "SessionTextureView");
        if (sessionViewListener != null) {
            return ((BaseViewModel2) sessionViewListener).onSessionKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Both padding getters return 0, independent of the touchPadding fields.
     */
    public int getTouchPointerPaddingHeight() {
        return 0;
    }

    public int getTouchPointerPaddingWidth() {
        return 0;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        LogUtil.logWithInt(keyCode, "onKeyMultiple keyCode:", "SessionTextureView");
        // The event is forwarded, but false is returned, so it is reported as unhandled.
        if (sessionViewListener != null) {
            ((BaseViewModel2) sessionViewListener).onSessionKeyMultiple(event);
            return false;
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Returning true makes a disabled view consume the event instead of passing it on.
        if (!touchAble) {
            AssistLog.logInfo("SessionTextureView", "onGenericMotionEvent: Do not handle touch.");
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            // Wheel event
            final float verticalOffset = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // Only the vertical axis is read; a negative AXIS_VSCROLL counts as scrolling down.
            boolean isScrollDown = verticalOffset < 0;

            if (sessionViewListener != null) {
                BaseViewModel2 viewModel = (BaseViewModel2) sessionViewListener;
                AssistLog.logInfo("BaseViewModel", "onSessionViewScroll isScrollDown:" + isScrollDown);
                DeviceBean deviceBean = viewModel.currentDevice;
                // Sent only when the device has a real id and a display is set (not -1); otherwise
                // the scroll is still consumed with nothing sent.
                if (deviceBean.getRealDeviceId() != null && viewModel.displayId != -1) {
                    // Runs before viewModel.connection is read for the send below.
                    viewModel.ensureConnection();
                    InputServiceHelper inputServiceHelper = viewModel.streamManager;
                    String realDeviceId = deviceBean.getRealDeviceId();
                    int displayId = viewModel.displayId;
                    AssistLog.logInfo("InputServiceHelper", "sendInputScrollEvent deviceId:" + realDeviceId
                            + " displayId:" + displayId + " isScrollDown:" + isScrollDown);
                    // The wheel event carries no pointer position (0, 0), only the display id and
                    // direction.
                    inputServiceHelper.sendInputData(realDeviceId, viewModel.connection, 5,
                            new InputData.MouseButton(displayId, (short) 4, 0, 0, isScrollDown));
                }
            }
            // Scroll events are consumed even when no listener is set.
            return true;
        }


        return super.onGenericMotionEvent(event);
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        // Only hover moves are forwarded, mapped into frame pixels; touchAble is not checked here.
        if (sessionViewListener != null && event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            MotionEvent mappedEvent = mapTouchEvent(event);
            final int x = (int) mappedEvent.getX();
            final int y = (int) mappedEvent.getY();
            ((BaseViewModel2) sessionViewListener).onSessionViewMove(x, y);
        }

        return super.onHoverEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!touchAble) {
            AssistLog.logInfo("SessionTextureView", "onTouchEvent: Do not handle touch.");
            return true;
        }
        MotionEvent mappedEvent = mapTouchEvent(event);

        final int touchX = (int) mappedEvent.getX();
        final int touchY = (int) mappedEvent.getY();
        boolean ret = false;
        int action = event.getAction();

        // Edge detection runs only on the first down, since getAction() of a second pointer's down
        // carries index bits and is not ACTION_DOWN; the top edge is never checked.
        if (action == MotionEvent.ACTION_DOWN) {
            if (((touchX < touchPaddingWidth) || touchX > (frameWidth2 - touchPaddingWidth))
                    || (touchY > frameHeight2 - touchPaddingHeight)) {
                edgeTouch = true;
            }
        }

        if (edgeTouch) {
            // Touches that start near the left, right or bottom edge are sent as edge events
            int eventType = 11;
            // Recomputed on every event from the current point, with the bottom band checked
            // first: a point at x 5 near the bottom gives 12, one at x 5 higher up gives 10, and
            // anything else, including the right band or a point that moved back inward, gives 11.
            if (touchY > frameHeight2 - touchPaddingHeight) {
                eventType = 12;
            } else if (touchX < touchPaddingWidth) {
                eventType = 10;
            }
            // An edge touch needs a listener set, since it is cast and used without a null check.
            BaseViewModel2 viewModel = (BaseViewModel2) sessionViewListener;
            // When edge touches are blocked, the event is still consumed, and the flag still
            // clears on ACTION_UP.
            if (!viewModel.edgeTouchBlocked) {
                viewModel.handleEdgeTouch(mappedEvent, eventType);
            }

            if (action == MotionEvent.ACTION_UP) {
                edgeTouch = false;
            }
            ret = true;

            return ret;
        }

        if (supportMultiTouch) {
            int actionCode;
            int pointerIndex;
            int pointerId;

            // Unified num of pointers for ACTION_MOVE
            final int pointerCount = mappedEvent.getPointerCount();
            // Masking strips the pointer-index bits so that secondary-pointer down and up match
            // below, while getActionIndex gives the acting pointer.
            actionCode = mappedEvent.getAction() & MotionEvent.ACTION_MASK;

            // Down and up send the acting pointer's position and id, with 1 for pressed and 0 for
            // released; secondary pointers below use the same values.
            if (actionCode == MotionEvent.ACTION_DOWN) {
                pointerIndex = mappedEvent.getActionIndex();
                pointerId = mappedEvent.getPointerId(pointerIndex);
                ((BaseViewModel2) sessionViewListener).onSessionViewTouch((int) mappedEvent.getX(pointerIndex),
                        (int) mappedEvent.getY(pointerIndex), pointerId, (short) 1);
                ret = true;
            }

            if (actionCode == MotionEvent.ACTION_UP) {
                pointerIndex = mappedEvent.getActionIndex();
                pointerId = mappedEvent.getPointerId(pointerIndex);
                LogUtil.logWithInt(pointerId,
                        "onTouchEvent mappedEvent ACTION_UP getPointerId:", "SessionTextureView");
                ((BaseViewModel2) sessionViewListener).onSessionViewTouch((int) mappedEvent.getX(pointerIndex),
                        (int) mappedEvent.getY(pointerIndex),
                        pointerId,
                        (short) 0);

                ret = true;
            }

            if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
                pointerIndex = mappedEvent.getActionIndex();
                pointerId = mappedEvent.getPointerId(pointerIndex);
                LogUtil.logWithInt(pointerId,
                        "onTouchEvent mappedEvent ACTION_POINTER_DOWN getPointerId:",
                        "SessionTextureView");
                ((BaseViewModel2) sessionViewListener).onSessionViewTouch((int) mappedEvent.getX(pointerIndex),
                        (int) mappedEvent.getY(pointerIndex),
                        pointerId,
                        (short) 1);

                ret = true;
            }

            if (actionCode == MotionEvent.ACTION_POINTER_UP) {
                pointerIndex = mappedEvent.getActionIndex();
                pointerId = mappedEvent.getPointerId(pointerIndex);
                LogUtil.logWithInt(pointerId,
                        "onTouchEvent mappedEvent ACTION_POINTER_UP getPointerId:",
                        "SessionTextureView");
                ((BaseViewModel2) sessionViewListener).onSessionViewTouch((int) mappedEvent.getX(pointerIndex),
                        (int) mappedEvent.getY(pointerIndex),
                        pointerId,
                        (short) 0);

                ret = true;
            }

            if (actionCode == MotionEvent.ACTION_MOVE) {
                // getX() and getY() with no index read pointer 0, and getActionIndex() is 0 for a
                // move, so only the first pointer is reported.
                if (singlePointerMove) {
                    pointerId = mappedEvent.getPointerId(mappedEvent.getActionIndex());
                    ((BaseViewModel2) sessionViewListener).onSessionViewTouchMove((int) mappedEvent.getX(),
                            (int) mappedEvent.getY(), pointerId);
                    ret = true;
                } else {
                    // Each pointer is reported with its pointer id, as down and up use.
                    for (int i = 0; i < pointerCount; i++) {
                        ((BaseViewModel2) sessionViewListener).onSessionViewTouchMove((int) mappedEvent.getX(i),
                                (int) mappedEvent.getY(i), mappedEvent.getPointerId(i));
                        ret = true;
                    }
                }
            }

            // In multi-touch mode the event is always reported handled, including action codes
            // that send nothing, such as cancel.
            ret = true;
        } else {
            // Unlike the other paths, the tap region and scroll deltas here use raw view
            // coordinates; the mapping into frame pixels happens only when a press or release is
            // reported.
            TouchEventState detector = gestureDetector;
            int rawAction = event.getAction();
            float y = event.getY();
            float x = event.getX();
            int actionMasked = rawAction & MotionEvent.ACTION_MASK;
            Handler handler = detector.handler;
            SessionGestureListener listener = detector.listener;

            if (actionMasked == MotionEvent.ACTION_DOWN) {
                detector.lastMotionX = x;
                detector.lastMotionY = y;
                // The earlier down copy is recycled before a new copy is stored, and the tap
                // region and long-press flag are reset for the new gesture.
                MotionEvent previousDownEvent = detector.currentDownEvent;
                if (previousDownEvent != null) {
                    previousDownEvent.recycle();
                }
                detector.currentDownEvent = MotionEvent.obtain(event);
                detector.alwaysInTapRegion = true;
                detector.inLongPress = false;
                // Message 2 is timed 200 ms after the down time and message 1 100 ms after it; any
                // earlier message 2 is removed first so that a quick second press leaves only one
                // queued.
                if (detector.longPressEnabled) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageAtTime(2, detector.currentDownEvent.getDownTime() + 100L + 100);
                }
                handler.sendEmptyMessageAtTime(1, detector.currentDownEvent.getDownTime() + 100L);
                // The press is reported at once as a left-button down at the mapped point, before
                // either timed message fires.
                SessionTextureView view = listener.target;
                MotionEvent viewMappedEvent = view.mapTouchEvent(event);
                ((BaseViewModel2) view.sessionViewListener).onSessionViewLeftTouch((int) viewMappedEvent.getX(),
                        (int) viewMappedEvent.getY(), true);
                ret = true;
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                MotionEvent upEvent = MotionEvent.obtain(event);
                // If a long press is running, message 3 is dropped and the long-press flags on
                // both the listener and the detector are cleared.
                if (detector.inLongPress) {
                    handler.removeMessages(3);
                    SessionTextureView view = listener.target;
                    MotionEvent viewMappedEvent = view.mapTouchEvent(event);
                    ((BaseViewModel2) view.sessionViewListener).onSessionViewLeftTouch((int) viewMappedEvent.getX(),
                            (int) viewMappedEvent.getY(), false);
                    listener.longPressActive = false;
                    detector.inLongPress = false;
                }
                // A copy of this release is kept as previousUpEvent, and the one it replaces is
                // recycled.
                MotionEvent previousUpEvent = detector.previousUpEvent;
                if (previousUpEvent != null) {
                    previousUpEvent.recycle();
                }
                detector.previousUpEvent = upEvent;
                handler.removeMessages(1);
                handler.removeMessages(2);
                SessionTextureView view = listener.target;
                MotionEvent viewMappedEvent = view.mapTouchEvent(event);
                ((BaseViewModel2) view.sessionViewListener).onSessionViewLeftTouch((int) viewMappedEvent.getX(),
                        (int) viewMappedEvent.getY(), false);
                ret = true;
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                // With ignoreMultitouch set, moves made with two or more pointers down are
                // ignored.
                if (!detector.ignoreMultitouch || event.getPointerCount() <= 1) {
                    float scrollX = detector.lastMotionX - x;
                    float scrollY = detector.lastMotionY - y;
                    if (detector.alwaysInTapRegion) {
                        // Distance is measured from the down point: a move of 6 and 8 pixels gives
                        // 36 + 64 = 100, which leaves the region if the slop square is 64 but not
                        // if it is 144.
                        int deltaX = (int) (x - detector.currentDownEvent.getX());
                        int deltaY = (int) (y - detector.currentDownEvent.getY());
                        // Leaving the tap region cancels pending press messages
                        if (deltaY * deltaY + deltaX * deltaX > detector.touchSlopSquare) {
                            detector.lastMotionX = x;
                            detector.lastMotionY = y;
                            detector.alwaysInTapRegion = false;
                            handler.removeMessages(3);
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                        }
                        // Inside the tap region every move goes to onScroll whatever its size, and
                        // the last position is updated only at the moment the region is left.
                        listener.onScroll(event);
                        return true;
                    }
                    // Outside the tap region, moves under one pixel on both axes are skipped
                    // without updating the last position, so small moves add up until one reaches
                    // a pixel.
                    if (Math.abs(scrollX) >= 1.0F || Math.abs(scrollY) >= 1.0F) {
                        listener.onScroll(event);
                        detector.lastMotionX = x;
                        detector.lastMotionY = y;
                        return true;
                    }
                }
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                // A cancel resets the detector and is reported as unhandled.
                detector.cancel();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                // A second finger ends the gesture when multitouch is ignored.
                if (detector.ignoreMultitouch) {
                    detector.cancel();
                }
            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP && detector.ignoreMultitouch
                    && event.getPointerCount() == 2) {
                // Continue tracking from the pointer that is still down
                int remainingIndex = (rawAction & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT != 0 ? 0 : 1;
                // The lifted pointer's index comes from the action bits: if it is not 0, tracking
                // continues from index 0, otherwise from index 1.
                detector.lastMotionX = event.getX(remainingIndex);
                detector.lastMotionY = event.getY(remainingIndex);
            }
        }

        // The single-touch path reports handled for down, up and moves that scrolled, and
        // unhandled for everything else.
        return ret;
    }


    /**
     * Returns a new MotionEvent copied from the input and scaled by 1/zoom, leaving the input
     * unchanged: at zoom 2, a view point of (400, 600) becomes (200, 300).
     */
    public final MotionEvent mapTouchEvent(MotionEvent eventIn) {
        MotionEvent event = MotionEvent.obtain(eventIn);
        // Mapping coordinate to scaled frame
        float[] point2 = new float[]{event.getX(), event.getY()};
        Matrix matrix2 = inverseZoomMatrix;
        matrix2.mapPoints(point2);
        // transform applies the matrix to every pointer in the copy, not just the first.
        event.transform(matrix2);
        return event;
    }

    public void setSupportMultiTouch(boolean supportMultiTouch) {
        this.supportMultiTouch = supportMultiTouch;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    public void setSessionViewListener(SessionInput sessionViewListener) {
        this.sessionViewListener = sessionViewListener;
    }

    /**
     * zoom must be non-zero, because the inverse matrix uses 1/zoom; requestLayout makes onMeasure
     * rebuild the size from the new zoom.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        zoomMatrix.setScale(zoom, zoom);
        inverseZoomMatrix.setScale(1 / this.zoom, 1 / this.zoom);
        requestLayout();
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * deg is compared with Surface rotation constants, not degrees, and each maps to the opposite
     * rotation: ROTATION_90 gives 270, ROTATION_270 gives 90 and ROTATION_180 gives 180; onFrame
     * adds the result to each frame's rotation.
     */
    public void setYuvViewRotation(int deg) {
        if (deg == Surface.ROTATION_90) {
            yuvRotation = 270;
        } else if (deg == Surface.ROTATION_270) {
            yuvRotation = 90;
        } else if (deg == Surface.ROTATION_180) {
            yuvRotation = 180;
        } else {
            yuvRotation = 0;
        }
        LogFormatter2.logWithValue(new StringBuilder("setYuvViewRotation:"), yuvRotation,
                "SessionTextureView");
    }
}
