package com.motorola.mobiledesktop;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.Timer;

/**
 * The "Reconnecting" dialog ScreenShareActivity shows while the share link is being restored. Once
 * shown it counts the attempts once a second (DelayedActionTask kind 3, which updates progressText
 * through handler); the 31st attempt, or the link dropping, ends it (TaskRunnable). Its cancel
 * button (ViewClickDispatcher kind 24) stops the timer and the share.
 */
public final class ReconnectDialogController extends Dialog {
    public ScreenShareActivity activity;
    public ScreenShareActivity owner;
    public String message;
    public int type;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean darkTheme;
    public Timer timer;
    public int retryCount;
    public TextView progressText;

    public ReconnectDialogController(ScreenShareActivity activity) {
        super(activity);
        this.activity = activity;
        this.owner = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_share_reconnect_dialog);
        progressText = findViewById(R.id.reconnect_progress);
        if (message != null) {
            progressText.setText(message);
        }
        findViewById(R.id.reconnect_cancel).setOnClickListener(new ViewClickDispatcher(this, 24));
        applyTheme();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (timer == null) {
            retryCount = 0;
            timer = new Timer("ss-reconnect");
            timer.schedule(new DelayedActionTask(this, 3), 1000L, 1000L);
        }
    }

    @Override
    public void dismiss() {
        Timer running = timer;
        if (running != null) {
            running.cancel();
            timer = null;
        }
        super.dismiss();
    }

    public void setDarkMode(boolean dark) {
        darkTheme = dark;
        applyTheme();
    }

    private void applyTheme() {
        if (progressText != null) {
            progressText.setTextColor(darkTheme ? 0xFFFFFFFF : 0xFF000000);
            progressText.getRootView().setBackgroundColor(darkTheme ? 0xFF202124 : 0xFFFFFFFF);
        }
    }
}
