/*
 * Dpad remote screen whose four direction buttons and OK button report presses through handleKey.
 * Pressing a direction starts DpadRunnable on the main thread, which posts a direction task to the
 * input thread every 50 ms until release clears dpadRunning; the release then posts one more task
 * for that key, and OK acts only on release. The input thread lives from attach to detach. Pointer
 * type 2 shows the view, along with a first-time tooltip that hides after 5 seconds.
 * PointerRunnable moves a pointer from lastPos in repeated steps and doubles the step size 3
 * seconds after lastTouchTime.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.t0_2;
import androidx.camera.core.o_2;
import androidx.camera.core.impl.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.DpadListener;
import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.desktop.pc.DelayedCommandTask;
import tasks.DpadEndTask;
import com.motorola.mobiledesktop.webcam.DpadStartTask;

import com.motorola.mobiledesktop.ExtendInputManager;
import motion.SwipeGestureTask;

/**
 * Root view of the dpad remote mode.
 */
public class DpadRootView extends ConstraintLayout implements DpadListener,
        ITrackpadView, View.OnClickListener {
    public int moveSpeed = 30;
    public int dpadStep = 2;
    public HandlerThread inputThread;
    public Handler inputHandler;
    public static final int INVALID_INDEX = 0;

    public final TrackpadController trackpadController;
    public View tooltipsContainer;
    public TextView tooltipsText;
    public ExtendInputManager helperRef;
    public AirCustomView dpadUp;
    public AirCustomView dpadStart;
    public AirCustomView dpadEnd;
    public AirCustomView dpadDown;
    public AirCustomView remoteOk;

    /**
     * PointerRunnable stops at its next tick once this is false.
     */
    public boolean pointerRunning = true;
    /**
     * Cleared on key release so the running DpadRunnable stops at its next tick.
     */
    public boolean dpadRunning = true;

    /**
     * Repeat timers run on the main looper, and the actual input work is posted from there to
     * inputHandler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Position that PointerRunnable advances from; each step writes the new position back here.
     */
    public float[] lastPos = new float[2];

    public DpadRunnable dpadR = new DpadRunnable();
    public PointerRunnable pointerR = new PointerRunnable();

    public long lastTouchTime = 0;
    /**
     * Becomes true once 3000 ms have passed since lastTouchTime; after that the time check is
     * skipped.
     */
    public boolean accelerated = false;
    public final Runnable hideTooltips = new Runnable() {
        @Override
        public void run() {
            tooltipsContainer.setVisibility(GONE);
        }
    };

    public DpadRootView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        trackpadController = TrackpadController.getInstance(context);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        dpadUp = (AirCustomView) findViewById(R.id.dpad_up);
        dpadStart = (AirCustomView) findViewById(R.id.dpad_start);
        dpadEnd = (AirCustomView) findViewById(R.id.dpad_end);
        dpadDown = (AirCustomView) findViewById(R.id.dpad_down);
        remoteOk = (AirCustomView) findViewById(R.id.remote_ok);
        dpadUp.setCustomViewCallback(this);
        dpadStart.setCustomViewCallback(this);
        dpadEnd.setCustomViewCallback(this);
        dpadDown.setCustomViewCallback(this);
        remoteOk.setCustomViewCallback(this);

        tooltipsContainer = findViewById(R.id.remote_tooltips_container);
        tooltipsText = (TextView) findViewById(R.id.remote_tv_tooltips);
        findViewById(R.id.close).setOnClickListener(this);
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        inputThread = new HandlerThread("ThreadRemoteInput");
        inputThread.setPriority(Thread.MAX_PRIORITY);
        inputThread.start();
        inputHandler = new Handler(inputThread.getLooper());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both repeat loops are cancelled first, even when the early return below is taken.
        mainHandler.removeCallbacks(dpadR);
        mainHandler.removeCallbacks(pointerR);
        if (inputThread == null) {
            return;
        }

        inputHandler.removeCallbacksAndMessages(null);
        inputThread.quitSafely();
        // hideTooltips is posted on this view's own queue, so it is removed here rather than from
        // mainHandler.
        removeCallbacks(hideTooltips);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==  R.id.close) {
            tooltipsContainer.setVisibility(GONE);
        }
    }

    /**
     * Splits the offset into three points at one third, two thirds and the full distance from the
     * current pointer position; integer division happens before the float add, so xdown 10 gives
     * steps of 3, 6 and 10.
     */
    public final void postTrackpadGesture(int xdown, int ydown) {
        float[] pos = trackpadController.getPointerPosition();
        float x1 = pos[0] + xdown / 3;
        float y1 = pos[1] + ydown / 3;
        float x2 = pos[0] + xdown * 2 / 3;
        float y2 = pos[1] + ydown * 2 / 3;
        float x3 = pos[0] + xdown;
        float y3 = pos[1] + (ydown);

        inputHandler.post(new SwipeGestureTask(this, pos, x1, y1, x2, y2, x3, y3));
    }

    @Override
    public final void handleKey(int keycode, boolean down) {
        // keycode is a view id; result is set only for the four directions, so OK starts no repeat
        // on press.
        boolean result = false;
        if (down) {
            if (keycode == R.id.dpad_up) {
                dpadR.direction = DpadRunnable.DPAD_UP;
                result = true;
            } else if (keycode == R.id.dpad_start) {
                dpadR.direction = DpadRunnable.DPAD_START;
                result = true;
            } else if (keycode == R.id.dpad_end) {
                dpadR.direction = DpadRunnable.DPAD_END;
                result = true;
            } else if (keycode == R.id.dpad_down) {
                dpadR.direction = DpadRunnable.DPAD_DOWN;
                result = true;
            }

            if (result) {
                dpadRunning = true;
                // The first run happens right away, and the runnable then reschedules itself every
                // 50 ms.
                mainHandler.post(dpadR);
            }
        } else {
            // The flag is cleared before the final task is posted, so the repeat ends and the
            // release still sends one last command for the key.
            dpadRunning = false;
            if (keycode == R.id.dpad_up) {
                inputHandler.post(new DelayedCommandTask(this, 1));
            } else if (keycode == R.id.dpad_start) {
                inputHandler.post(new DpadStartTask(this, 2));
            } else if (keycode == R.id.remote_ok) {
               // OK sends its command only here, on release.
               inputHandler.post(new j_2(this, 2));
            } else if (keycode == R.id.dpad_end) {
                inputHandler.post(new DpadEndTask(this, 2));
            } else if (keycode == R.id.dpad_down) {
                inputHandler.post(new t0_2(this, 4));
            }
        }
    }

    @Override
    public final void onShowCurrentMode(int pointerType) {
        boolean isDpad = pointerType == 2;
        setVisibility(isDpad ? VISIBLE : GONE);

        if (isDpad) {
            TrackpadController.getInstance(mContext).notifyOrientationChanged(1);

            // The flag is stored before the tooltip shows, so it appears only the first time the
            // stored preference is unset; the earlier pending hide is removed so the 5000 ms count
            // starts now.
            if (!Prefs.getBoolean(getContext(), Prefs.Key.TRACK_PAD_REMOTE_TOOLTIPS, false)) {
                Prefs.putBoolean(getContext(), Prefs.Key.TRACK_PAD_REMOTE_TOOLTIPS, true);
                tooltipsText.setText(R.string.air_tooltips_scroll_text);
                tooltipsContainer.setVisibility(VISIBLE);
                removeCallbacks(hideTooltips);
                postDelayed(hideTooltips, 5000);
            }
        } else {
            // Leaving dpad mode cancels the pending hide and hides the tooltip.
            removeCallbacks(hideTooltips);
            tooltipsContainer.setVisibility(GONE);
        }
    }

    @Override
    public final void onModeClick() {
        setVisibility(GONE);
    }

    @Override
    public final void onHelpClick() {
        setVisibility(GONE);
    }

    public final class DpadRunnable implements Runnable {

        /**
         * Direction codes: up 0, down 1, start 2, end 3; handleKey sets direction before each
         * start.
         */
        private static final int DPAD_UP = 0;
        private static final int DPAD_START = 2;
        private static final int DPAD_END = 3;
        private static final int DPAD_DOWN = 1;
        public int direction;

        @Override
        public void run() {
            if (!dpadRunning) {
                // Also removes any copy already queued, so a release stops the loop at once.
                mainHandler.removeCallbacks(dpadR);
                return;
            }

            // A direction outside the four codes posts nothing but still reschedules.
            switch (direction) {
                case DPAD_UP:
                    inputHandler.post(new DelayedCommandTask(DpadRootView.this, 1));
                    break;
                case DPAD_DOWN:
                    inputHandler.post(new t0_2(DpadRootView.this, 4));
                    break;
                case DPAD_END:
                    inputHandler.post(new DpadEndTask(DpadRootView.this, 2));
                    break;
                case DPAD_START:
                    inputHandler.post(new DpadStartTask(DpadRootView.this, 2));
                    break;
            }

            // A 50 ms period sends about 20 commands per second while a key is held.
            mainHandler.postDelayed(dpadR, 50);
        }
    }

    public final class PointerRunnable implements Runnable {
        public int dx;
        public int dy;

        @Override
        public void run() {
            if (!pointerRunning) {
                mainHandler.removeCallbacks(pointerR);
                return;
            }

            long offsetX = dx;
            long offsetY = dy;

            // Example: lastTouchTime 1000 and now 4500 gives 3500 ≥ 3000, so the mode switches to
            // accelerated and a dx of 5 becomes an offset of 10.
            if (!accelerated) {
                accelerated = SystemClock.elapsedRealtime() - lastTouchTime >= 3000;
            }

            if (accelerated) {
                offsetX = dx * 2;
                offsetY = dy * 2;
            }

            float newX = lastPos[0] + offsetX;
            float newY = lastPos[1] + offsetY;
            // Posts the move event to the input thread and reschedules itself every 2 ms.
            MotionEvent event = trackpadController.buildTouchEvent(MotionEvent.ACTION_MOVE, newX, newY);
            inputHandler.post(new o_2(this, event, 2));
            mainHandler.postDelayed(pointerR, 2);

            // Updated after posting so the next tick continues from this point rather than from
            // the controller's pointer.
            lastPos[0] = newX;
            lastPos[1] = newY;
        }
    }

}
