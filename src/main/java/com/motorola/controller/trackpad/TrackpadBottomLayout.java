/*
 * Bottom bar of the trackpad overlay that hides itself by state and routes clicks from up to four
 * optional buttons. In TUTORIAL it is GONE, in CHOOSER it is INVISIBLE but keeps its space, and
 * otherwise it is VISIBLE. Back and menu clicks post a TrackpadSensitivityUpdater to a
 * max-priority thread that is created on attach and quit on detach. Home refreshes the desktop
 * splash screen, and the chooser button opens ModeChooserFragment.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.TrackpadSensitivityUpdater;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.chooser.ModeChooserFragment;

public class TrackpadBottomLayout extends BaseTrackpadLayout {
    public static final int DEFAULT_MODE = 0;
    public View backButton;
    public View homeButton;
    public HandlerThread inputThread;
    public Handler inputHandler;
    public View menuButton;
    public View chooserButton;

    public TrackpadBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(TrackpadState old, TrackpadState state) {
        if (state == TrackpadState.TUTORIAL) {
            setVisibility(View.GONE);
        } else if (state == TrackpadState.CHOOSER) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread starts on every attach, so a detach and attach cycle replaces the one quit
        // in onDetachedFromWindow.
        inputThread = new HandlerThread("ThreadTrackpadInput");
        inputThread.setPriority(Thread.MAX_PRIORITY);
        inputThread.start();
        inputHandler = new Handler(inputThread.getLooper());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (inputThread != null) {
            // Clears the queue before quitSafely, so queued back or menu work never runs after
            // detach.
            inputHandler.removeCallbacksAndMessages(null);
            inputThread.quitSafely();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the bar is fully VISIBLE, which covers the INVISIBLE CHOOSER
        // state.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (v == backButton) {
            inputHandler.post(new TrackpadSensitivityUpdater(this, 0));
        } else if (v == homeButton) {
            SplashScreenManager.getInstance(getContext()).updateDesktopSplashScreen();
        } else if (v == chooserButton) {
            ModeChooserFragment.start(getContext());
        } else if (v == menuButton) {
            inputHandler.post(new TrackpadSensitivityUpdater(this, 1));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each button is optional in the layout; a missing id leaves its field null, and no
        // listener is set on it.
        backButton = findViewById(R.id.back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        homeButton = findViewById(R.id.home);
        if (homeButton != null) {
            homeButton.setOnClickListener(this);
        }
        chooserButton = findViewById(R.id.chooser);
        if (chooserButton != null) {
            chooserButton.setOnClickListener(this);
        }
        menuButton = findViewById(R.id.menu);
        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }
    }
}
