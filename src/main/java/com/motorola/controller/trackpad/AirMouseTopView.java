/*
 * Top button bar of the air mouse screen with home, air, back and toolkit buttons. Home calls the
 * controller's proxy directly on the UI thread. Back and toolkit post a key down/up pair to a
 * max-priority handler thread that exists from attach to detach. Air tells the registered mode
 * listeners which mode to switch to. The mode value is read once from XML attributes and decides
 * whether the air button starts activated.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.controller.ITrackpadProxy;
import com.motorola.mobiledesktop.R;

import java.util.ArrayList;


public class AirMouseTopView extends ConstraintLayout implements View.OnClickListener {
    public int mode = 0;
    public    View airButton;
    public    HandlerThread inputThread;
    public    Handler inputHandler;
    public final ArrayList<OnAirMouseModeChangeListener> modeListeners = new ArrayList<>();

    public AirMouseTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AirMouseTopView);
         // The mode attribute is read as an integer with a default of 0.
         mode = ta.getColor(R.styleable.AirMouseTopView_mode, 0);
        ta.recycle();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children are inflated into this view with attachToRoot true, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.air_mouse_top_layout, this, true);

        findViewById(R.id.remote_home).setOnClickListener(this);
        airButton = findViewById(R.id.remote_air);
        airButton.setOnClickListener(this);
        // Only mode 1 marks the air button as activated.
        airButton.setActivated(mode == 1);
        findViewById(R.id.remote_back).setOnClickListener(this);
        findViewById(R.id.remote_toolkit).setOnClickListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a new thread, and detach quits it, so every attach/detach pair gets
        // its own input thread.
        inputThread = new HandlerThread("ThreadAirMouseTopInput");
        inputThread.setPriority(Thread.MAX_PRIORITY);
        inputThread.start();
        inputHandler = new Handler(inputThread.getLooper());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId ==  R.id.remote_home) {
            requestHome();
        } else if (viewId ==  R.id.remote_air) {
            for (OnAirMouseModeChangeListener l : modeListeners) {
                // Mode 0 asks listeners for 1 and any other mode asks for 2; the mode field itself
                // is not changed here.
                l.onAirMouseModeChange(mode == 0 ? 1 : 2);
            }
        } else if (viewId ==  R.id.remote_back) {
            // inputHandler exists only after onAttachedToWindow, so key posts depend on the view
            // being attached.
            inputHandler.post(this::sendPrimaryKeys);
        } else if (viewId ==  R.id.remote_toolkit) {
            inputHandler.post(this::sendSecondaryKeys);
        }
    }

    private void sendPrimaryKeys() {

        // Down is sent before up on the same thread, so the two events form one complete key
        // press.
        TrackpadController.getInstance(mContext).sendKeyPress(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        TrackpadController.getInstance(mContext).sendKeyPress(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    }

    private void sendSecondaryKeys() {

        // Sends the same down-then-up pair for key code 186.
        TrackpadController.getInstance(mContext).sendKeyPress(KeyEvent.ACTION_DOWN, 186);
        TrackpadController.getInstance(mContext).sendKeyPress(KeyEvent.ACTION_UP, 186);
    }

    public final void requestHome() {
        ITrackpadProxy proxy = TrackpadController.getInstance(mContext).proxy;
        // Without a bound proxy the request is logged and dropped; a RemoteException from the call
        // is printed and not rethrown.
        if (proxy == null) {
            Log.w("TrackpadController", "handleAirRemoteHome failed, mITrackpadProxy is null");
            return;
        }
        try {
            proxy.requestBackToHome();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when the view was never attached, so there is nothing to stop.
        if (inputThread == null) {
            return;
        }

        // Pending key posts are discarded before the thread quits, and mode listeners are cleared,
        // so they must register again after a reattach.
        inputHandler.removeCallbacksAndMessages(null);
        inputThread.quitSafely();
        modeListeners.clear();
    }

    /**
     * Static entry points that let code outside the class run the private key senders.
     */
    public static void sendPrimaryKeysFor(AirMouseTopView view) {
        view.sendPrimaryKeys();
    }

    public static void sendSecondaryKeysFor(AirMouseTopView view) {
        view.sendSecondaryKeys();
    }

    public interface OnAirMouseModeChangeListener {
        /**
         * Receives the mode computed in onClick, either 1 or 2.
         */
        void onAirMouseModeChange(int newMode);
    }

}
