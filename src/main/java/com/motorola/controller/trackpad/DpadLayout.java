/*
 * Directional pad of five AirCustomView buttons that report to this view as their callback.
 * handleKey takes a button id and a pressed flag. A press posts repeatRunnable with a direction on
 * the main thread, and a release posts a DpadRunnable with an action code to a background input
 * thread. dispatchMove posts a three-step pointer move that starts from TrackpadController's
 * pointer position. The input thread exists only between onAttachedToWindow and
 * onDetachedFromWindow. The view is visible only in the DPAD state.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.motorola.mobiledesktop.ContinuousScrollRunnable;
import com.motorola.mobiledesktop.DispatchMoveRunnable;
import com.motorola.mobiledesktop.DpadListener;
import com.motorola.mobiledesktop.DpadRunnable;
import com.motorola.mobiledesktop.ExtendInputManager;
import com.motorola.mobiledesktop.GlobalLayoutListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DisplayEmptyEvent;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.TrackpadState;

public class DpadLayout extends BaseTrackpadLayout implements DpadListener {
    public static final int DEFAULT_INDEX = 0;
    public boolean activeFlag;
    public AirCustomView downButton;
    public AirCustomView endButton;
    public boolean enabledFlag;
    public View container;
    public HandlerThread inputThread;
    public Handler inputHandler;
    public long lastEventTime;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TrackpadController pointerSource;
    public boolean pressed;
    public final DisplayEmptyEvent repeatRunnable;
    public AirCustomView startButton;
    public AirCustomView upButton;

    public AirCustomView okButton;
    public ExtendInputManager expandInputManager;
    public final int maxSteps;
    public final float[] touchPoint;

    public final ContinuousScrollRunnable touchRunnable;
    public final int repeatDelay;

    public DpadLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        touchPoint=new float[2];
        maxSteps=2;
        repeatDelay=30;
        repeatRunnable=new DisplayEmptyEvent(this);
        touchRunnable=new ContinuousScrollRunnable(this);
        lastEventTime=0L;
        pressed=false;
        activeFlag=true;
        enabledFlag=true;
        // Uses the application context to get the shared controller that gives pointer positions
        // and the display id.
        pointerSource = TrackpadController.getInstance(context.getApplicationContext());
    }

    public void setExpandInputManager(ExtendInputManager expandInputManager) {
        this.expandInputManager = expandInputManager;
    }

    public final void handleKey(int keyCode, boolean pressed) {
        if (pressed) {
            DisplayEmptyEvent repeat = this.repeatRunnable;
            // Press direction codes are up 0, down 1, start 2 and end 3. Any other id, including
            // remote_ok, is ignored on press.
            int dir = 0;
            if (keyCode == R.id.dpad_up) {
                dir = 0;
            } else if (keyCode == R.id.dpad_start) {
                dir = 2;
            } else if (keyCode == R.id.dpad_end) {
                dir = 3;
            } else if (keyCode == R.id.dpad_down) {
                dir = 1;
            } else {
                return;
            }
            // The direction is stored on the shared runnable before it is posted, so the runnable
            // reads this press's direction.
            repeat.arg = dir;
            this.activeFlag = true;
            this.mainHandler.post(repeat);

            return;
        }
        // Release codes differ from press codes: ok 0, up 1, end 2, start 3 and down 4.
        // inputHandler exists only after onAttachedToWindow, so releases must arrive while
        // attached.
        if (keyCode == R.id.dpad_up) {
            this.inputHandler.post(new DpadRunnable(this, 1));
        } else if (keyCode == R.id.dpad_start) {
            this.inputHandler.post(new DpadRunnable(this, 3));
        } else if (keyCode == R.id.remote_ok) {
            this.inputHandler.post(new DpadRunnable(this, 0));
        } else if (keyCode == R.id.dpad_end) {
            this.inputHandler.post(new DpadRunnable(this, 2));
        } else if (keyCode == R.id.dpad_down) {
            this.inputHandler.post(new DpadRunnable(this, 4));
        }

    }

    public final void dispatchMove(int dx, int dy) {
        float[] src = this.pointerSource.getPointerPosition();
        // Integer division truncates toward zero. For example, dx = 10 and dy = -7 give
        // intermediate offsets (3, -2) and (6, -4) and a final offset of (10, -7).
        int stepX = dx/3;
        int stepY = dy/3;
        int Xu = dx*2/3;
        int Yu = dy*2/3;
        float srcX = src[0];
        float srcY = src[1];

        // Moves the pointer in three steps: a third, two thirds, then the full distance.
        this.inputHandler.post(
                new DispatchMoveRunnable(this, src, srcX + stepX, srcY + stepY, srcX + Xu, srcY + Yu, dx + srcX, dy + srcY));
    }

    @Override
    public final void onStateChanged(TrackpadState oldState, TrackpadState newState) {
        // 8 is View.GONE. Storing 2 under TrackpadMode makes ChooserLayout's onClick return to the
        // dpad.
        boolean visible = newState == TrackpadState.DPAD;
        setVisibility(visible ? DEFAULT_INDEX : 8);
        if (visible) {
            Prefs.putInt(getContext(), "TrackpadMode", 2);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is created on each attach. Priority 10 is Thread.MAX_PRIORITY.
        HandlerThread thread = new HandlerThread("ThreadRemoteInput");
        this.inputThread = thread;
        thread.setPriority(10);
        this.inputThread.start();
        this.inputHandler = new Handler(this.inputThread.getLooper());
        // A new global layout listener is added on each attach.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, 4));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // inputThread is null only if the view was never attached.
        if (this.inputThread == null) {
            return;
        }
        // Pending moves and key runnables are dropped first, so quitSafely has nothing queued to
        // run before the looper ends.
        this.inputHandler.removeCallbacksAndMessages(null);
        this.inputThread.quitSafely();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all five ids as AirCustomView, because the callbacks below are
        // set without null checks.
        this.upButton = (AirCustomView) findViewById(R.id.dpad_up);
        this.startButton = (AirCustomView) findViewById(R.id.dpad_start);
        this.endButton = (AirCustomView) findViewById(R.id.dpad_end);
        this.downButton = (AirCustomView) findViewById(R.id.dpad_down);
        this.okButton = (AirCustomView) findViewById(R.id.remote_ok);
        this.container = findViewById(R.id.dpad_container);
        this.upButton.setCustomViewCallback(this);
        this.startButton.setCustomViewCallback(this);
        this.endButton.setCustomViewCallback(this);
        this.downButton.setCustomViewCallback(this);
        this.okButton.setCustomViewCallback(this);
    }
}
