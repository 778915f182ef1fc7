/*
 * Debug screen that mirrors the display and runs a countdown. onAttach reads the real size of the
 * default display and scales it to fit a client size, giving even display dimensions. onCreateView
 * binds the start, stop and timer buttons, starts ProjectionService unless in metrics-only mode,
 * and creates the surface view on the UI thread. The countdown is a single MetricsCountDownTimer
 * held in mCountDownTimer; startTimer replaces it, and stopTimer and onDestroyView cancel it.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.ButtonClickListener;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MetricsCountDownTimer;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import com.motorola.mobiledesktop.dbg.MirrorDisplayLayout;
import com.motorola.mobiledesktop.dbg.ProjectionService;

public class MetricsFragment extends Fragment {
    public static final long COUNT_DOWN_INTERVAL = 2;
    public static final long COUNT_DOWN_TIME = 60000;
    private static final String TAG = "MetricsFragment";

    private Button mStartButton;
    private Button mStopButton;
    private Button mTimerButton;
    private CountDownTimer mCountDownTimer;
    public MirrorDisplayLayout mMirrorDisplayLayout;
    private View rootView;

    /**
     * Target size that the screen is scaled to fit within; 1920 by 1080 by default.
     */
    private int mClientWidth = 1920;
    private int mClientHeight = 1080;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Scaled size written by updateDisplaySizeInfo; both values are even after it runs.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    private boolean mMonitorMetricsOnly = false;

    public TextView mTimerText;

    private void createSurfaceView() {
        // Called from onCreateView, which already runs on the UI thread, so runOnUiThread executes
        // the task at once instead of queueing it.
        getActivity().runOnUiThread(new TaskRunnable(this, 15));
    }

    public final boolean isTimerStarted() {
        return mCountDownTimer != null;
    }

    public static MetricsFragment newInstance(String param1) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("text", param1);
        MetricsFragment fragment = new MetricsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void startTimer() {
        // Cancels any running timer first, so at most one countdown is active; the text is cleared
        // before the new timer starts.
        stopTimer();
        mTimerText.setText("");
        mCountDownTimer = new MetricsCountDownTimer(this);
        mCountDownTimer.start();
    }

    public final void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Scales the screen by the smaller of clientWidth/screenWidth and clientHeight/screenHeight so
     * both sides fit the client size, truncates, rounds odd sides up, and returns true when the
     * size changed. Example: a 1080 by 2400 screen gives factors 1.78 and 0.45, so 0.45 wins and
     * the display becomes 486 by 1080. mScreenWidth and mScreenHeight must be set first.
     */
    private boolean updateDisplaySizeInfo() {
        int origDisplayWidth = mDisplayWidth;
        int origDisplayHeight = mDisplayHeight;
        float clientWidthFactor;
        int max;
        boolean alreadyChecked;

        // The same factors apply in either orientation.
        clientWidthFactor = (float) mClientWidth / mScreenWidth;

        max = mClientHeight;

        // use the smaller scale so the screen fits into the client size
        float heightFactor = (float) max / mScreenHeight;
        // Written as !(a < b), so equal factors and a NaN width factor both take the height
        // factor.
        if (!(clientWidthFactor < heightFactor)) {
            clientWidthFactor = heightFactor;
        }
        mDisplayWidth = (int) (mScreenWidth * clientWidthFactor);
        mDisplayHeight = (int) (mScreenHeight * clientWidthFactor);

        // An odd side is raised by one, so a computed 485 becomes 486.
        if ((mDisplayWidth & 1) != 0) {
            mDisplayWidth++;
        }
        if ((mDisplayHeight & 1) != 0) {
            mDisplayHeight++;
        }

        // On the first call the previous size is 0 by 0, so any nonzero result counts as changed.
        alreadyChecked = mDisplayHeight == origDisplayHeight && mDisplayWidth == origDisplayWidth;

        LogFormatter2.logMessage(new StringBuilder("mScreenWidth:").append(mScreenWidth)
                .append(", mScreenHeight:").append(mScreenHeight)
                .append("mClientWidth:").append(mClientWidth)
                .append(", mClientHeight:").append(mClientHeight)
                .append(" mDisplayWidth:").append(mDisplayWidth)
                .append(", mDisplayHeight:"), mDisplayHeight, TAG);

        return !alreadyChecked;
    }

    /**
     * Reads the real size of the default display, including areas used by system decorations. It
     * stores the size when it differs from the last reading and returns whether it changed; the
     * orientation is read only for the log line.
     */
    private boolean updateScreenSize() {
        DisplayManager displayManager = (DisplayManager) getActivity().getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        Point displaySize = new Point();
        display.getRealSize(displaySize);

        int screenWidth = displaySize.x;
        int screenHeight = displaySize.y;

        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        Configuration config = getResources().getConfiguration();
        boolean hasChanged = false;
        if (mScreenWidth != screenWidth || mScreenHeight != screenHeight) {
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            hasChanged = true;
        }
        Log.i(TAG, ToolHelper.concatTwoInts(screenWidth, screenHeight, "updateScreenSize screenWidth: ", " screenHeight: ", " orientation: ")
                .append(config.orientation).append(" changed: ").append(hasChanged).toString());

        return hasChanged;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The screen size must be read before updateDisplaySizeInfo, which divides by it; both
        // return values are ignored here.
        updateScreenSize();
        updateDisplaySizeInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dbg_metrics, container, false);
        mStartButton = (Button) rootView.findViewById(R.id.button_start);
        // In metrics-only mode the start and stop buttons are hidden but still receive their
        // listeners.
        if (mMonitorMetricsOnly) {
            mStartButton.setVisibility(View.GONE);
        }
        mStartButton.setOnClickListener(new ButtonClickListener(1));
        mStopButton = (Button) rootView.findViewById(R.id.button_stop);
        if (mMonitorMetricsOnly) {
            mStopButton.setVisibility(View.GONE);
        }
        mStopButton.setOnClickListener(new ButtonClickListener(2));
        mTimerButton = (Button) rootView.findViewById(R.id.button_timer);
        mTimerButton.setOnClickListener(new ViewClickDispatcher(this, 15));
        mTimerText = (TextView) rootView.findViewById(R.id.text_timer);
        mMirrorDisplayLayout = (MirrorDisplayLayout) rootView.findViewById(R.id.mirror_display_layout);

        if (!mMonitorMetricsOnly) {
            getActivity().startService(new Intent(getActivity(), ProjectionService.class));
        }
        createSurfaceView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view is torn down, so no timer keeps running for a
        // destroyed view.
        stopTimer();
        super.onDestroyView();
        rootView = null;
    }
}
