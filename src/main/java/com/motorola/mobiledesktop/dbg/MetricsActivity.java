/*
 * Debug screen that mirrors the default display into a virtual display through MediaProjection.
 * onAttachedToWindow reads the real screen size and scales it to fit inside clientWidth by
 * clientHeight, storing even values in displayWidth and displayHeight. The start button asks the
 * user for capture consent, and onActivityResult turns the granted projection into a virtual
 * display drawn on surfaceView's surface at those sizes. The stop button and onDestroy release the
 * display and then stop the projection, and a third button toggles a CaptureCountDownTimer whose
 * presence in timer marks it as running.
 */
package com.motorola.mobiledesktop.dbg;

import com.motorola.mobiledesktop.LogFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RdpNetworkManager;


public class MetricsActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "MetricsActivity";
    /**
     * Sent with the consent request and matched in onActivityResult; other request codes are
     * ignored there.
     */
    private static final int REQUEST_CODE_SCREEN_CAPTURE = 1000;
    public VirtualDisplay virtualDisplay;
    public MediaProjectionManager projectionManager;
    public MirrorDisplayLayout mirrorLayout;
    public MediaProjection mediaProjection;
    public int screenWidth;
    public int screenHeight;
    public int displayWidth;
    public int displayHeight;
    public SurfaceView surfaceView;
    /**
     * Target box for the mirror; the computed display size keeps the screen's aspect ratio and
     * fits inside it.
     */
    public int clientWidth = 1920;
    public int clientHeight = 1080;
    public RdpNetworkManager networkManager;

    /**
     * Non-null after the timer button starts a countdown, until it is cancelled there or in
     * onDestroy.
     */
    public CaptureCountDownTimer timer;
    public TextView timerText;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metrics_activity);
        Button startButton = findViewById(R.id.button_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "startMirror");
                // Shows the system consent dialog; the projection is only created later, in
                // onActivityResult, and only if the user grants it.
                startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_CAPTURE);
            }
        });
        Button stopButton = findViewById(R.id.button_stop);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same teardown as releaseProjection: the virtual display is released before the
                // projection that owns it is stopped, then StopMirrorRunnable is posted to the UI
                // thread.
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
                runOnUiThread(new StopMirrorRunnable(MetricsActivity.this));
            }
        });
        Button switchButton = findViewById(R.id.button_timer);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live timer means this click stops it; otherwise any leftover is cancelled, the
                // text is cleared and a fresh countdown is started.
                boolean isStart = ((timer != null) ? 1 : 0) != 0;
                if (isStart) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timerText.setText("");
                    timer = new CaptureCountDownTimer(MetricsActivity.this);
                    timer.start();
                }
            }
        });

        timerText = (TextView) findViewById(R.id.text_timer);
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mirrorLayout = (MirrorDisplayLayout) findViewById(R.id.mirror_display_layout);

        startService(new Intent(this, ProjectionService.class));
        networkManager = RdpNetworkManager.getInstance(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayManager displayManager = ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE));
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        Point realsize = new Point();
        display.getRealSize(realsize);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        Configuration configuration = getResources().getConfiguration();
        // Update the screen size
        int newWidth = realsize.x, newHeight = realsize.y;
        boolean changed = false;
        // changed only feeds the log below; the scaling runs on every attach.
        if ((screenWidth != newWidth) || (screenHeight != newHeight)) {
            screenWidth = newWidth;
            screenHeight = newHeight;
            changed = true;
        }
        Log.i(TAG, "updateScreenSize screenWidth: " + screenWidth
                + " screenHeight: " + screenHeight + " orientation: " + configuration.orientation
                + " changed: " + changed);
        // Scale is the smaller of two ratios, the same in either orientation. Example for a
        // 2400x1080 landscape screen: clientScale = 1920/2400 = 0.8 and scale = 1080/1080 = 1.0,
        // so 0.8 gives about 1920x864. For a 1080x2400 portrait screen the result is 486x1080.
        int clientValue = clientHeight;
        float clientScale = (float) clientWidth / (float) screenWidth;

        float scale = (float) clientValue / (float) screenHeight;
        if (clientScale < scale) {
            scale = clientScale;
        }
        displayWidth = (int) ((float) screenWidth * scale);
        displayHeight = (int) ((float) screenHeight * scale);

        // Odd results are rounded up by one so both sizes are even; for example, 865 becomes 866.
        if ((displayWidth & 1) != 0) {
            displayWidth += 1;
        }
        if ((displayHeight & 1) != 0) {
            displayHeight += 1;
        }

        Log.d(TAG, LogFormatter
                .startMessage("mScreenWidth:")
                .append(screenWidth)
                .append(", mScreenHeight:")
                .append(screenHeight)
                .append("mClientWidth:")
                .append(clientWidth)
                .append(", mClientHeight:")
                .append(clientHeight)
                .append(" mDisplayWidth:")
                .append(displayWidth)
                .append(", mDisplayHeight:")
                .append(displayHeight)
                .toString());
        // Posted only after the size fields hold their final values.
        runOnUiThread(new ScreenSizeUpdater(this));
    }

    @Override
    protected final void onDestroy() {
        // The countdown is cancelled before the projection is released, so no timer keeps running
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseProjection();
        super.onDestroy();
    }

    /**
     * The null checks let this run repeatedly; it is called on destroy and before a newly granted
     * projection replaces the old one.
     */
    private void releaseProjection() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCREEN_CAPTURE:
                // surfaceView must be set by now, and displayWidth and displayHeight are still 0
                // if onAttachedToWindow has not run.
                Surface surface = surfaceView.getHolder().getSurface();
                int width = displayWidth;
                int height = displayHeight;
                // Returns null unless resultCode is RESULT_OK, so a denied request falls through
                // with id -1.
                MediaProjection projection = projectionManager.getMediaProjection(resultCode, data);
                // The old display and projection are released only when a new projection exists,
                // so a refused request leaves a running mirror in place.
                if (projection != null) {
                    releaseProjection();
                    mediaProjection = projection;
                }
                int id = -1;
                if (projection != null) {
                    // AUTO_MIRROR with PUBLIC makes the virtual display show the default display's
                    // content, rendered at DENSITY_DEFAULT (160 dpi).
                    virtualDisplay = mediaProjection.createVirtualDisplay("MetricsActivity",
                            width, height,
                            DisplayMetrics.DENSITY_DEFAULT,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
                                    | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            surface, null, null);
                    id = virtualDisplay != null ? virtualDisplay.getDisplay().getDisplayId() : -1;
                }
                Log.d(TAG, new StringBuilder("startMirrorWithPermission <")
                        .append(width).append(", ")
                        .append(height).append("> display Id")
                        .append(id).toString());
                break;
        }
    }
}
