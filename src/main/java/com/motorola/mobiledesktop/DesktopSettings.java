package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import com.motorola.mobiledesktop.service.beans.DisplayData;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The screen the RDP server shows its client: the desktop display (mode 1, a virtual display of
 * the client's size) or the phone's own screen mirrored into it (mode 2), captured through an
 * H.264 encoder whose frames go to the server (RdpServerManager.updateClientByByteViaH264).
 * Its settings (fixed resolution, display mode, left-handed mouse) are kept in the "rdpconfig"
 * preferences, where RdpInputManager reads show_device_pointer.
 */
public class DesktopSettings {
    private static final String TAG = "ScreenManager";
    private static final String PREFS = "rdpconfig";
    private static final int BITRATE = 8_000_000;
    private static final int DENSITY = 160;
    public static DesktopSettings instance;

    public final Context context;
    /** The link the client came over (ConnectivityManager2.getNetworkType); 4 when unknown. */
    public int networkType = 4;
    public HandlerThread captureThread;
    public Handler captureHandler;
    public HandlerThread adjustThread;
    public Handler adjustHandler;
    public DisplayManager displayManager;
    /** 1 the desktop on a virtual display, 2 the phone's screen mirrored. */
    public int displayMode = 1;
    public ArrayList supportedConfigs = new ArrayList();
    public int width;
    public int height;
    public boolean initialized = false;
    /** What the server is told: the desktop size, its scale and the picture's offsets in it. */
    public int resolutionWidth;
    public int resolutionHeight;
    public float resolutionScale = 1.0f;
    public int resolutionDpi;
    public int resolutionFlags;
    public int displayId = -1;
    public int primaryDisplayId = -1;
    public int secondaryDisplayId = -1;
    public long lastFrameGapTime;
    public boolean frameGapDetected = false;
    public BroadcastReceiver screenReceiver;
    public VirtualDisplay virtualDisplay;
    public MediaCodec encoder;
    public Surface encoderSurface;
    public volatile boolean capturing = false;

    /** Displays the core service reports (type 1 the desktop): a second display is followed too. */
    public final DisplayInfoListener displayListener = new DisplayInfoListener() {
        @Override
        public void onDisplayAdded(int type, DisplayData.DisplayInfo displayInfo) {
            MotoDesktopLog.debug(TAG, "onDisplayAdded type:" + type);
            if (type != 1) {
                secondaryDisplayId = type;
            }
        }

        @Override
        public void onDisplayChanged(int type, DisplayData.DisplayInfo displayInfo) {
            MotoDesktopLog.debug(TAG, "onDisplayChanged type:" + type);
        }

        @Override
        public void onDisplayRemoved(int type) {
            MotoDesktopLog.debug(TAG, "onDisplayRemoved type:" + type);
            if (type == secondaryDisplayId) {
                secondaryDisplayId = -1;
            }
        }
    };

    private final Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            drainEncoder();
        }
    };

    public DesktopSettings(Context context) {
        this.context = context;
    }

    public static synchronized DesktopSettings getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopSettings(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFixedResolution() {
        return prefs().getBoolean("fixed_resolution", false);
    }

    public int detectDisplayMode() {
        return prefs().getInt("display_mode", 1);
    }

    /** In mirror mode the phone's own screen (display 0) is shown, whose pointer keeps its size. */
    public boolean isDefaultPointerSize() {
        return displayMode == 2;
    }

    public boolean isLeftHanded() {
        return prefs().getBoolean("left_handed", false);
    }

    /** Takes down the previous session's display and encoder before a new size is set. */
    public synchronized void resetDisplay() {
        releaseEncoder();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        displayId = -1;
    }

    /** The desktop fills the client in mode 1; in mode 2 the phone's screen is scaled into it and centred. */
    public synchronized void updateResolution() {
        resolutionWidth = width;
        resolutionHeight = height;
        resolutionScale = 1.0f;
        resolutionDpi = 0;
        resolutionFlags = 0;
        if (displayMode == 2) {
            DisplayMetrics metrics = new DisplayMetrics();
            displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics);
            if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
                resolutionScale = Math.min((float) width / metrics.widthPixels, (float) height / metrics.heightPixels);
                resolutionDpi = (int) ((width - metrics.widthPixels * resolutionScale) / 2);
                resolutionFlags = (int) ((height - metrics.heightPixels * resolutionScale) / 2);
            }
        }
        MotoDesktopLog.debug(TAG, "updateResolution " + resolutionWidth + "x" + resolutionHeight + " scale:" + resolutionScale);
    }

    /** Creates the display the client sees (not yet drawn into: the encoder's surface comes at capture). */
    public synchronized void startDisplay() {
        int flags = displayMode == 2 ? DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
                : DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
        try {
            virtualDisplay = displayManager.createVirtualDisplay("RdpDesktop", width, height, DENSITY, null, flags);
        } catch (RuntimeException e) {
            MotoDesktopLog.error(TAG, "createVirtualDisplay failed: " + e);
        }
        if (displayMode == 2 || virtualDisplay == null) {
            displayId = Display.DEFAULT_DISPLAY;
        } else {
            displayId = virtualDisplay.getDisplay().getDisplayId();
        }
        primaryDisplayId = displayId;
        RdpServerManager.nativeSetDisplayId(displayId);
        if (screenReceiver == null) {
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        pauseCapture();
                    } else {
                        resumeCapture(true);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(screenReceiver, filter);
        }
        MotoDesktopLog.debug(TAG, "startDisplay displayId:" + displayId + ", mode:" + displayMode);
    }

    /** Starts the encoder at the desktop size and draws the display into it (CaptureStartTask). */
    public synchronized void startCapture() {
        if (encoder == null) {
            try {
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, BITRATE);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                encoderSurface = encoder.createInputSurface();
                encoder.start();
            } catch (Exception e) {
                MotoDesktopLog.error(TAG, "encoder not started: " + e);
                releaseEncoder();
                return;
            }
        }
        resumeCapture(true);
    }

    public synchronized void pauseCapture() {
        MotoDesktopLog.debug(TAG, "pauseCapture");
        capturing = false;
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(null);
        }
        RdpServerManager.nativeSuspendClientDisplay();
    }

    /** Draws into the encoder again; syncFrame asks for a key frame so the client can start over. */
    public synchronized void resumeCapture(boolean syncFrame) {
        if (encoder == null) {
            return;
        }
        MotoDesktopLog.debug(TAG, "resumeCapture");
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(encoderSurface);
        }
        if (syncFrame) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            encoder.setParameters(params);
        }
        capturing = true;
        if (captureHandler != null) {
            captureHandler.removeCallbacks(drainTask);
            captureHandler.post(drainTask);
        }
    }

    /** Halves the bitrate while the client reports frame gaps (onFrameGaps), full rate after. */
    public synchronized void updateBitrate() {
        if (encoder != null) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, frameGapDetected ? BITRATE / 2 : BITRATE);
            encoder.setParameters(params);
        }
    }

    /** Hands each encoded frame to the server, then looks again 10 ms later while capturing. */
    private void drainEncoder() {
        MediaCodec codec;
        synchronized (this) {
            codec = encoder;
            if (codec == null || !capturing) {
                return;
            }
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            int index;
            while ((index = codec.dequeueOutputBuffer(info, 0)) >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                if (buffer != null && info.size > 0) {
                    byte[] frame = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(frame, 0, info.size);
                    RdpServerManager.updateClientByByteViaH264(frame);
                }
                codec.releaseOutputBuffer(index, false);
            }
        } catch (IllegalStateException e) {
            MotoDesktopLog.error(TAG, "drainEncoder: " + e);
            return;
        }
        Handler handler = captureHandler;
        if (handler != null && capturing) {
            handler.postDelayed(drainTask, 10);
        }
    }

    public synchronized void releaseEncoder() {
        capturing = false;
        if (captureHandler != null) {
            captureHandler.removeCallbacks(drainTask);
        }
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(null);
        }
        if (encoder != null) {
            try {
                encoder.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            encoder.release();
            encoder = null;
        }
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }
    }

    /** Takes the client's screen down; keepDisplay leaves the display itself up. */
    public synchronized void releaseScreen(boolean keepDisplay) {
        MotoDesktopLog.debug(TAG, "releaseScreen keepDisplay:" + keepDisplay);
        releaseEncoder();
        if (!keepDisplay && virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            displayId = -1;
            primaryDisplayId = -1;
        }
    }
}
