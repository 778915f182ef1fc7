/*
 * Shows a remote app stream in a `SessionTextureView`. `onCreate` reads the session and device ids
 * from the launch extras and looks up the matching `AppStreamViewModel2` from `AppStreamManager`.
 * It wires the view to that model, creates the EGL context and starts the WebRTC client at the
 * stream size, then sets the task icon and label. Lifecycle callbacks forward to the model:
 * start/stop toggle `isStreaming` and report the foreground app, resume/pause send stream
 * resume/pause, and destroy stops the stream unless `keepStreamOnDestroy` is set. Key events other
 * than Back go to the model. The view is rescaled on resume and on size or orientation changes.
 */
package com.motorola.readyforassist.appstream;

import android.content.pm.ActivityInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DisplayUtils;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.VideoQuality;
import com.motorola.mobiledesktop.SurfaceSizer;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

public class AppStreamClientActivity extends AppCompatActivity {
    public WindowManager windowManager = null;
    public SessionTextureView sessionView;
    public AppStreamViewModel2 streamViewModel;

    public EglBase eglBase;
    /**
     * Stream size comes from the launch extras. It stays 0 when there is no view model, and a zero
     * size makes `updateSessionViewScale` do nothing.
     */
    public int streamHeight = 0;
    public int streamWidth = 0;
    public long serverSessionId = 0;
    public String realDeviceId = "";
    public AppStreamManager sessionManager;

    public int appSource;
    public String appIcon;
    public String appName;

    /**
     * When true, `onDestroy` leaves the remote stream running.
     */
    public boolean keepStreamOnDestroy = false;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Snapshot of the last configuration, diffed against each new one to detect size or
     * orientation changes.
     */
    public final Configuration configuration = new Configuration();


    @Override // android.app.Activity, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AssistLog.logInfo("AppStreamClientActivity", "onConfigurationChanged ");

        // Real metrics cover the whole display, including the system bars.
        getDisplay().getRealMetrics(displayMetrics);

        AssistLog.logInfo("AppStreamClientActivity", "AppStreamActivity onConfigurationChanged mDisplayMetrics:" + displayMetrics);
        // The diff must be taken before the snapshot is overwritten on the next line; otherwise it
        // would always be empty.
        int diff = newConfig.diff(configuration);
        configuration.setTo(newConfig);

        if ((diff & (ActivityInfo.CONFIG_SCREEN_SIZE | ActivityInfo.CONFIG_ORIENTATION)) != 0) {
            updateSessionViewScale(displayMetrics);
        }
    }

    /**
     * Picks one zoom so the stream frame fits both dimensions. Example, non-Quest: display
     * 1080x2400, status bar 80, navigation bar 120, stream 1920x1080. Then h = 2200, heightScale =
     * 2200/1080 ≈ 2.04, widthScale = 1080/1920 = 0.5625, and the zoom is 0.5625.
     */
    public final void updateSessionViewScale(DisplayMetrics metrics) {
        int navigationBarHeight = DisplayUtils.getNavigationBarHeight(windowManager, this);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(windowManager, this);

        int h;
        // On Quest devices the full height is used, with no bar heights subtracted.
        if (CommonUtils.isQuestDevice()) {
            h = metrics.heightPixels;
        } else {
            h = metrics.heightPixels - statusBarHeight - navigationBarHeight;
        }

        // Both the display size and the stream size from the launch extras are checked for zero.
        if (metrics.heightPixels != 0 && metrics.widthPixels != 0 && streamHeight != 0 && streamWidth != 0) {
            float heightScale = h * 1.0F / streamHeight;
            float widthScale = metrics.widthPixels * 1.0F / streamWidth;
            AssistLog.logInfo("AppStreamClientActivity", "updateSessionViewScale heightScale:" + heightScale + ",widthScale:" + widthScale);
            // Taking the smaller scale keeps the whole frame visible.
            sessionView.setZoom(Math.min(heightScale, widthScale));
            sessionView.frameWidth2 = streamWidth;
            sessionView.frameHeight2 = streamHeight;
            // Minimum size is the raw stream size in pixels, not the zoomed size.
            sessionView.setMinimumWidth(sessionView.frameWidth2);
            sessionView.setMinimumHeight(sessionView.frameHeight2);
            sessionView.requestLayout();
        }
    }

    /**
     * `appSource` 0 means `appInfo` is an image file path; any other value means it is Base64
     * image data (flag 2 is `Base64.NO_WRAP`). A null or empty `appInfo`, or an image that fails
     * to decode, leaves the task description unchanged.
     */
    public final void updateTaskDescription(int appSource, String appInfo, String label) {
        AssistLog.logInfo("AppStreamClientActivity", "updateTaskDescription source:" + appSource);

        if (!TextUtils.isEmpty(appInfo)) {
            Bitmap icon = null;
            if (appSource == 0) {
                icon = BitmapFactory.decodeFile(appInfo);
            } else {
                byte[] iconData = Base64.decode(appInfo, 2);
                icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
            }
            if (icon != null) {
                setTaskDescription(new ActivityManager.TaskDescription(label, icon));
            }
        }
    }


    @Override // androidx.activity.ComponentActivity
    public final void onBackPressed() {
        // Moves the task to the back instead of finishing it, so the activity and its stream stay
        // alive.
        moveTaskToBack(true);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_stream_session);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Without extras there is no session to show; the task is removed and every field keeps
        // its default, so `onDestroy` sees a null view model.
        if (extras == null || extras.isEmpty()) {
            finishAndRemoveTask();
            return;
        }

        char[] chars = DisplayUtils.HEX_DIGITS;
        serverSessionId = extras.getLong("key_server_session_id");
        realDeviceId = extras.getString("key_real_device_id");
        sessionManager = AppStreamManager.getInstance(this);
        AssistLog.logInfo("AppStreamClientActivity", "mServerSessionId:" + serverSessionId);
        sessionView = findViewById(R.id.sessionView);
        // May return null. In that case the whole stream setup is skipped, but the task label and
        // icon are still applied below.
        streamViewModel = sessionManager.getViewModelBySessionId(serverSessionId, realDeviceId);
        if (streamViewModel != null) {
            streamViewModel.textureView = sessionView;
            streamViewModel.textureView.setSessionViewListener(streamViewModel);
            streamViewModel.streamActivity = this;
            streamHeight = extras.getInt("key_app_stream_height");
            streamWidth = extras.getInt("key_app_stream_width");
            int mediaFormat = extras.getInt("key_media_format");

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics deviceBounds = DisplayUtils.getGlobalDeviceBounds(this);
            // Initial zoom uses height only: with height 2400, bars 120 + 80 and a stream height
            // of 1080, it is 2200/1080 ≈ 2.04. The float division by zero yields Infinity rather
            // than throwing, and that value is not applied. `onResume` later replaces this zoom
            // with the two-axis value.
            float scale = ((deviceBounds.heightPixels - DisplayUtils.getNavigationBarHeight(wm, this) - DisplayUtils.getStatusBarHeight(wm, this)) * 1.0F) / streamHeight;
            if (streamHeight != 0) {
                sessionView.setZoom(scale);
            }
            SurfaceSizer.setSize(streamWidth, streamHeight);
            // The EGL context is created first because the view and the WebRTC client both use it.
            eglBase = EglBase.create();
            sessionView.initialize(this.eglBase.getEglBaseContext(), null);
            sessionView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            streamViewModel.initWebRtcClient(this, new VideoQuality(streamWidth, streamHeight), sessionView, eglBase);

            sessionView.frameWidth2 = streamWidth;
            sessionView.frameHeight2 = streamHeight;
            sessionView.setMinimumWidth(sessionView.frameWidth2);
            sessionView.setMinimumHeight(sessionView.frameHeight2);
            sessionView.requestLayout();
        }
        appSource = extras.getInt("KEY_APP_SOURCE");
        appIcon = extras.getString("KEY_APP_ICON");
        appName = extras.getString("KEY_APP_NAME");
        // Needed by `updateSessionViewScale`, which first runs from `onResume`, after `onCreate`.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        updateTaskDescription(appSource, appIcon, appName);
        AssistLog.logInfo("AppStreamClientActivity", "AppStreamActivity get current displayId:" + getDisplay().getDisplayId());
        Configuration currentConfiguration = getResources().getConfiguration();
        // Seeds the snapshot that `onConfigurationChanged` diffs against.
        configuration.setTo(currentConfiguration);
    }


    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        AssistLog.logInfo("AppStreamClientActivity", "onDestroy");
        if (!this.keepStreamOnDestroy && this.streamViewModel != null) {
            this.streamViewModel.stopStream();
        }
        // Clearing the model makes any later key callbacks fall through to the default handling.
        this.streamViewModel = null;
    }

    @Override // android.app.Activity
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.logValue(keyCode, "onKeyDown keyCode:", "AppStreamClientActivity");
        // Back goes to the default handling, which leads to `onBackPressed` and moves the task to
        // the back.
        if (this.streamViewModel == null || keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return this.streamViewModel.onSessionKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        LogUtil.logValue(keyCode, "onKeyMultiple keyCode:", "AppStreamClientActivity");
        if (this.streamViewModel == null || keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }
        this.streamViewModel.onSessionKeyMultiple(event);
        // The event is forwarded but reported as not handled.
        return false;
    }

    @Override // android.app.Activity
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.logValue(keyCode, "onKeyUp keyCode:", "AppStreamClientActivity");
        if (this.streamViewModel == null || keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return streamViewModel.onSessionKeyUp(keyCode, event);
    }


    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        AssistLog.logInfo("AppStreamClientActivity", "onPause, pause stream");
        if (this.streamViewModel != null) {
            // Pause is sent for this session id and the device id of the model's current device.
            this.streamViewModel.appStreamHelper.sendStreamPause(this.serverSessionId, this.streamViewModel.currentDevice.getRealDeviceId());
        }
    }

    @Override // androidx.activity.ComponentActivity
    public final void onRestart() {
        super.onRestart();
        AssistLog.logInfo("AppStreamClientActivity", "onRestart");
    }


    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        super.onResume();
        AssistLog.logInfo("AppStreamClientActivity", "onResume, resume stream");
        if (this.streamViewModel != null) {
            this.streamViewModel.appStreamHelper.sendStreamResume(this.serverSessionId, this.streamViewModel.currentDevice.getRealDeviceId());
        }

        // Rescales on every resume, because the display may have changed while paused.
        getDisplay().getRealMetrics(displayMetrics);
        AssistLog.logInfo("AppStreamClientActivity", "AppStreamActivity onResume mDisplayMetrics:" + displayMetrics);
        updateSessionViewScale(displayMetrics);
    }


    @Override // androidx.activity.ComponentActivity
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AssistLog.logInfo("AppStreamClientActivity", "AppStreamActivity onSaveInstanceState");
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStart() {
        super.onStart();
        AssistLog.logInfo("AppStreamClientActivity", "onStart");

        if (this.streamViewModel != null) {
            // Each start marks the model as streaming, resets `startTime` and reports the app as
            // foreground; `onStop` clears the flag and reports again.
            this.streamViewModel.isStreaming = true;
            this.streamViewModel.startTime = System.currentTimeMillis();
            this.streamViewModel.reportForegroundApp();
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStop() {
        super.onStop();
        AssistLog.logInfo("AppStreamClientActivity", "onStop");
        if (this.streamViewModel != null) {
            this.streamViewModel.isStreaming = false;
            this.streamViewModel.reportForegroundApp();
        }
    }
}
