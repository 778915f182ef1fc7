/*
 * Shows a remote screen share and turns local input into messages for the connection. The video is
 * drawn either through a WebRTC SurfaceViewRenderer that the remote track sinks into (normal mode)
 * or by a decoder writing straight to a plain SurfaceView (low-delay mode). onCreate picks the
 * mode from a stored preference, wires the connection's callbacks and arms a 20 second timeout. On
 * leaving the foreground a PixelCopy snapshot is taken and, in low-delay mode, the decoder is
 * moved to an offscreen placeholder surface. On return the snapshot is shown over the video until
 * a frame has rendered and isSurfaceReady confirms the output switch. recoveryState, resumed,
 * overlayArmed and overlayFrameReady gate that hand-off, while surface switches run on a dedicated
 * HandlerThread and renderState is shared under its lock.
 */
package com.motorola.mobiledesktop.screenshare

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemProperties
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.PointerIcon
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.motorola.mobiledesktop.R
import com.motorola.mobiledesktop.GaussianBlurDialog
import com.motorola.mobiledesktop.LogHelper
import com.motorola.mobiledesktop.MobileDesktopApplication
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import pub.devrel.easypermissions.AfterPermissionGranted
import com.motorola.mobiledesktop.DisplayUtils
import com.motorola.mobiledesktop.DisplayUtils2
import com.motorola.mobiledesktop.EglProvider
import com.motorola.mobiledesktop.FeatureFlags
import com.motorola.mobiledesktop.ClickHandler2
import com.motorola.mobiledesktop.RequestState
import com.motorola.mobiledesktop.RecoveryState
import com.motorola.mobiledesktop.RenderTarget
import com.motorola.mobiledesktop.ReconnectDialogController
import com.motorola.mobiledesktop.ScreenShareBinding
import com.motorola.mobiledesktop.ScreenShareConfig
import com.motorola.mobiledesktop.ScreenShareConnection2
import com.motorola.mobiledesktop.ScreenShareServiceHelper
import com.motorola.mobiledesktop.ScreenShareViewModel
import com.motorola.mobiledesktop.SettingsChangeObserver
import com.motorola.mobiledesktop.SharedPrefsHelper
import com.motorola.mobiledesktop.KeyCodeFilter
import com.motorola.mobiledesktop.PointerCaptureListener
import com.motorola.mobiledesktop.FocusPointerCaptureTask
import com.motorola.mobiledesktop.ScreenShareSurfaceCallback
import com.motorola.mobiledesktop.ScreenShareRendererEvents
import com.motorola.mobiledesktop.ScreenShareRendererListener
import com.motorola.mobiledesktop.ScreenShareTouchListener
import com.motorola.mobiledesktop.ScreenShareMotionListener
import com.motorola.mobiledesktop.ScreenShareObserver2
import com.motorola.mobiledesktop.ScreenShareTask
import com.motorola.mobiledesktop.ActivityEventListener
import com.motorola.mobiledesktop.SnapshotCopyListener
import com.motorola.mobiledesktop.DelegatingObserver
import com.motorola.mobiledesktop.DispatchRunnable2
import com.motorola.mobiledesktop.TaskDispatcher
import com.motorola.mobiledesktop.TransitionMode
import com.motorola.mobiledesktop.WindowMode
import com.motorola.mobiledesktop.ScreenShareResolutionDialog
import com.motorola.mobiledesktop.LowDelaySurfaceSwitchRequest
import com.motorola.mobiledesktop.StatsRunnable
import com.motorola.mobiledesktop.ScreenShareCloseTask
import com.motorola.mobiledesktop.GattDispatchTask
import com.motorola.mobiledesktop.DeferredTask
import com.motorola.mobiledesktop.screenshare.types.Resolution
import com.motorola.mobiledesktop.screenshare.ui.MovableFloatingActionButton
import com.motorola.mobiledesktop.service.DisplayService

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule

class ScreenShareActivity : AppCompatActivity() {
    /**
     * The three notification views are looked up in onCreate after the layout is set, so reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var notificationLayout: RelativeLayout
    lateinit var notificationText: TextView
    lateinit var notificationLinear: LinearLayout

    /**
     * Latches that a frame arrived while the overlay was up and the render surface was ready.
     * onPause, hideImageView, cancelPendingOverlayHide and every failed surface check clear it, so
     * a later frame has to set it again. It is volatile because frame callbacks and lifecycle
     * methods may run on different threads.
     */
    @Volatile
    @JvmField
    var overlayFrameReady: Boolean = false
    /**
     * ImageView R.id.overlay_snapshot, set in onCreate and nulled in onDestroy. Its VISIBLE state
     * is one of the three arming conditions. It also hosts the delayed retries of
     * scheduleAttachSurfaceRetry, so once it is null those retries are not posted.
     */
    @JvmField
    var overlaySnapshot: ImageView? = null
    // Cached bitmap snapshot taken in onPause/onUserLeaveHint, displayed in onResume
    @JvmField
    var cachedSnapshot: Bitmap? = null
    // Counter for capture requests
    var captureCounter: Int = 0
    // Dedicated handler thread for decoder surface operations
    val surfaceThread = HandlerThread("ss-surface-ops")
    /**
     * Created in onCreate from surfaceThread's looper. dispatchRenderRequest drops requests while
     * it is null. onDestroy removes its queued callbacks before the thread quits.
     */
    var workHandler: Handler? = null

    /**
     * Allows only one PixelCopy at a time and is set by compareAndSet at the start of
     * captureSurfaceSnapshot. Within this class only captureFailed resets it, so any path that
     * returns without calling captureFailed leaves it set.
     */
    @JvmField
    val captureInFlight = AtomicBoolean(false)
    /**
     * Id handed to the most recent capture. captureCounter is incremented before it is read, so
     * the first capture gets 1 and the third gets 3.
     */
    @JvmField
    var lastRequestId: Int = 0

    /**
     * Written only through setRecoveryState, which logs each change. In low-delay mode onPause
     * sets PENDING_OVERLAY; onResume and captureFailed drop it to IDLE when no snapshot exists.
     */
    @JvmField
    var recoveryState: RecoveryState = RecoveryState.IDLE

    /**
     * True only when the activity is resumed, the overlay is VISIBLE and recoveryState is
     * SHOWING_OVERLAY. It is recomputed by armOverlayHideOnForegroundFrame and
     * onForegroundFrameRendered, and cleared by hideImageView, cancelPendingOverlayHide and
     * captureFailed.
     */
    var overlayArmed: Boolean = false

    /**
     * True from the start of onResume until the start of onPause. Frame callbacks, hide attempts
     * and capture-failure fallbacks check it, and all of them do nothing while it is false.
     */
    @Volatile
    @JvmField
    var resumed: Boolean = false

    var autoMode: Boolean = false
    /**
     * The PC's on-screen keyboard toggle of the menu (ScreenShareClickHandler action 2): false until
     * setOSK true is sent, then flips with each toggle.
     */
    var isScreenSharing: Boolean = false
    /**
     * Consumed once by onConnectionStatus: when it is set and the service helper reports a nonzero
     * wsState, it is cleared, the connection is reset and a repeating task is scheduled.
     */
    @JvmField
    var resetPending: Boolean = false
    /**
     * onDestroy dismisses it only if it is showing; the reference is cleared in either case.
     */
    var dialog: Dialog? = null
    /**
     * Main menu dialog built by showMainMenu. closeAlertDialog and closeAllMenus dismiss it and
     * clear the reference.
     */
    @JvmField
    var mDialog: GaussianBlurDialog? = null
    /**
     * Dismissed and cleared by closeAllMenus together with the main menu.
     */
    @JvmField
    var mSecondaryDialog: ScreenShareResolutionDialog? = null
    /**
     * Measured height of the main menu layout, recorded by showMainMenu only when the floating
     * button has a parent.
     */
    var measuredMenuHeight: Int = 0
    /**
     * Read from the system property sys.smartconnect.touchpad_capture in onCreate, with 0 when the
     * property is unset. A value of 1, while mFeatureEnabled is false, turns on pointer capture in
     * onResume and onWindowFocusChanged and turns it off in onPause and onDestroy.
     */
    @JvmField
    var mTouchpadCapture: Int = 0
    /**
     * Single-thread scheduled pool created in onCreate and shut down and nulled in onDestroy.
     * onConnectionStatus checks it before scheduling anything on it.
     */
    var mExecutor: ScheduledExecutorService? = null
    /**
     * The LOW_DELAY default only holds until onCreate reads the "tranMode" preference: a stored 0
     * or 1 gives NORMAL, and any other value, for example 2, gives LOW_DELAY.
     */
    @JvmField
    var mnTransitionMode = TransitionMode.TRANSITION_MODE_LOW_DELAY

    /**
     * closeReconnectDialog cancels its timer before dismissing it. onConfigurationChanged passes
     * night-mode changes to it.
     */
    @JvmField
    var mReconnectDialog: ReconnectDialogController? = null
    @JvmField
    val TAG = "R4SS ScreenShareActivity"
    /**
     * Chooses the floating button icon, where the main menu opens, and how the button is
     * repositioned after a configuration change.
     */
    @JvmField
    var mWindowMode: WindowMode = WindowMode.MAXIMIZED

    /**
     * Reset to false in onCreate just before the 20 second timeout task is posted on uiHandler.
     */
    @JvmField
    var mTimeoutFired: Boolean = false

    /**
     * Last orientation seen, always read and written under mSyncOrientationLock. onCreate seeds it
     * from the configuration, onConfigurationChanged replaces it when the orientation changes,
     * computeResolution reads it, and onDestroy sets it to -1.
     */
    @JvmField
    var mInitialOrientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE

    // add for orientation sync
    @JvmField
    val mSyncOrientationLock = Any()

    /**
     * Bound in onCreate by DataBindingUtil.bindActivity right after setContentView with the same
     * layout. Every surface, renderer and button access goes through it.
     */
    lateinit var binding: ScreenShareBinding

    /**
     * onStreamAdd removes every pending callback and message on this handler when a stream
     * arrives.
     */
    @JvmField
    val mainHandler = android.os.Handler(Looper.getMainLooper())

    /**
     * Initialized when the activity object is built. If EglProvider has no EglBase yet, one is
     * created and stored on the provider, so later readers share the same instance. The value is
     * null only when EglProvider.getInstance() returns null. Normal mode passes its context to the
     * SurfaceViewRenderer.
     */
    val eglBase: EglBase? = EglProvider.getInstance()?.let { provider ->
        if (provider.eglBase == null) {
            Log.d("EglProvider", "getEglBase: EglBase create")
            provider.eglBase = EglBase.create()
        }
        provider.eglBase!!
    }

    // Decoder id
    @JvmField
    var mDecoderId: Long = 0
    /**
     * Obtained in onCreate through ViewModelProvider and holds the connection. Several methods
     * dereference connection with !!, so they throw if the view model has none.
     */
    lateinit var screenShareViewModel: ScreenShareViewModel

    // Output surface for low-delay rendering
    @JvmField
    var mOutputSurface: Surface? = null

    // Placeholder surface used while the activity is in the background (low-delay mode)
    var placeholderSurface: Surface? = null
    /**
     * Offscreen SurfaceTexture that backs placeholderSurface. It is created only in low-delay mode
     * and released in onDestroy after the surface built on it.
     */
    var texture: SurfaceTexture? = null

    // Rendering state flags derived from renderState
    @Volatile
    @JvmField
    var outputSurfaceValid: Boolean = false

    /**
     * Updated together with outputSurfaceValid by updateRenderState: true only while renderState
     * targets PLACEHOLDER and placeholderSurface is valid.
     */
    @Volatile
    @JvmField
    var placeholderSurfaceValid: Boolean = false
    /**
     * Holds only the UI_MODE_NIGHT_MASK bits, and is -1 until onCreate. onConfigurationChanged
     * compares against it to detect a switch between light and dark.
     */
    @JvmField
    var uiMode = -1

    /**
     * Copied from connection.shareType in onCreate. "mirror" locks the activity to landscape;
     * "extend" combined with portrait makes computeResolution report a tall resolution.
     */
    @JvmField
    var screenMode: String = "extend"

    /**
     * Carries the 20 second timeout task. It is emptied in onCreate before posting and again in
     * onDestroy.
     */
    @JvmField
    val uiHandler = Handler(Looper.getMainLooper())

    // To store Configuration changes
    val mCurrentConfiguration: android.content.res.Configuration = android.content.res.Configuration()

    /**
     * Fetched when the activity is built and may be null, so every use goes through ?. or a null
     * check. Its notifiers are observed with this activity as lifecycle owner.
     */
    val mL2pm: ScreenShareConnection2? = ScreenShareConnection2.defaultBuffer.getConnection(MobileDesktopApplication.instance);

    /**
     * When false and mTouchpadCapture is 1, the activity grabs pointer input while it is in the
     * foreground.
     */
    val mFeatureEnabled: Boolean = FeatureFlags.screenShareEnabled

    val delayedHandler = Handler(Looper.getMainLooper())
    val focusPostDelayMs: Long = 500

    /**
     * Mirrors ACCELEROMETER_ROTATION == 1 and is read once in onCreate. applyMirrorOrientation
     * uses sensor landscape when it is true and fixed landscape when it is false.
     */
    @JvmField
    var autoRotate: Boolean = true
    /**
     * Registered in onCreate on the ACCELEROMETER_ROTATION URI with descendants, and unregistered
     * in onDestroy.
     */
    val settingsObserver = SettingsChangeObserver(this, 21)
    /**
     * Shared between the UI thread and the surface thread, so fields are read and written inside
     * synchronized(renderState.lock). createRequest, setPlaceholderRequest and resetOutputRequest
     * return LowDelaySurfaceSwitchRequest objects or null, and dispatchRenderRequest ignores null.
     */
    @JvmField
    val renderState = RequestState()
    /**
     * Built in onCreate around the background view. setInputGrab and onWindowFocusChanged request
     * and release pointer capture through it, and using it before onCreate throws.
     */
    lateinit var inputCaptureProvider: PointerCaptureListener

    companion object {
        /** Flag value 0 (no window or pointer flags). */
        const val NO_FLAG = 0

        /**
         * Does nothing when the view model has no connection or the connection has no service
         * helper; otherwise it calls stopScreenShare(false) on the helper. Reading
         * screenShareViewModel before onCreate throws.
         */
        @JvmStatic
        fun stopScreenShare(activity: ScreenShareActivity) {
            LogHelper.debug(activity.TAG, "stopScreenShare")
            val connection: ScreenShareConnection2? = activity.screenShareViewModel.connection
            if (connection != null) {
               LogHelper.debug("R4SS Connection", "++++++stopScreenShare")

               val serviceHelper : ScreenShareServiceHelper? =  connection.getScreenShareHelper()
               if (serviceHelper != null) {
                  serviceHelper.stopScreenShare(false)
               }
            }
        }
    }

    /**
     * Assigned to the connection's sourceStatsBuffer in onCreate and called with the remote track.
     * It dismisses the reconnect dialog and drops all pending mainHandler work. Only normal mode
     * needs a sink, because in low-delay mode the decoder draws directly into the SurfaceView. It
     * then asks for the high refresh rate.
     */
    fun onStreamAdd(videoTrack: VideoTrack) {
        closeReconnectDialog()
        mainHandler.removeCallbacksAndMessages(null)
        LogHelper.debug(TAG, "====onStreamAdd---mnTransitionMode=" + mnTransitionMode)
        // addSink is only used in normal mode (SurfaceViewRenderer).
        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            videoTrack.addSink(binding.surfaceViewRenderer)
        }
        setHighRefreshRate(true)
    }


    /**
     * Captures the current video surface into a bitmap via PixelCopy.
     */
    fun captureSurfaceSnapshot() {
        // A second call while a copy is pending returns at once and does not call captureFailed,
        // so the running capture keeps the guard.
        if (!captureInFlight.compareAndSet(false, true)) {
            LogHelper.debug(TAG, "captureSurfaceSnapshot: skip because capture already in flight")
            logTimingAssert("parallel_capture_guard", "request skipped because another capture is in flight", true)
            return
        }
        val requestId = ++captureCounter
        lastRequestId = requestId
        logTimingTrace("capture_start", "requestId=$requestId, resumed=$resumed, state=$recoveryState")
        try {
            // Copies from whichever view renders in the current mode: the renderer in normal mode,
            // the plain SurfaceView in low-delay mode.
            val sv: SurfaceView? = if (this.mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) binding.surfaceViewRenderer else binding.surfaceView
            if (sv == null) {
                captureFailed("targetView-null")
                return
            }
            val surface = sv.holder.surface
            // Each early exit goes through captureFailed, which releases captureInFlight and may
            // fall back to an already cached snapshot.
            if (surface == null || !surface.isValid) {
                captureFailed("surface-invalid")
                return
            }

            // Uses the laid-out size; a view that has not been measured yet reports 0 and the
            // capture fails. The bitmap has the same size, so a 2400 by 1080 view at ARGB_8888 (4
            // bytes per pixel) needs 10,368,000 bytes.
            val w = sv.width
            val h = sv.height
            if (w <= 0 || h <= 0) {
                captureFailed("surface-size-invalid")
                return
            }

            val snap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

            try {
                // The window position of the view goes to SnapshotCopyListener together with the
                // bitmap, the request id and the size.
                val loc = IntArray(2)
                sv.getLocationInWindow(loc)
                val rect = Rect(loc[0], loc[1], loc[0] + w, loc[1] + h)

                // Copy the surface content into a new bitmap.
                try {
                    // PixelCopy reports its result asynchronously through the listener on the
                    // main-looper handler, so captureInFlight stays set until that result is
                    // handled. If request itself throws, no callback will come, so the bitmap is
                    // recycled here and the guard is released.
                    PixelCopy.request(
                        surface,
                        snap,
                        SnapshotCopyListener(this@ScreenShareActivity, requestId, snap, loc[0], loc[1], w, h),
                        Handler(Looper.getMainLooper())
                    )
                } catch (e: Exception) {
                    LogHelper.error(TAG, "captureSurfaceSnapshot: PixelCopy(surface) exception " + e.message)
                    snap.recycle()
                    captureFailed("surface-pixelcopy-exception")
                }
            } catch (e: Exception) {
                LogHelper.error(TAG, "captureSurfaceSnapshot: exception " + e.message)
                captureFailed("surface-capture-exception")
            }
        } catch (e: Exception) {
            // Every failure path, inner or outer, ends in captureFailed with its own reason
            // string.
            LogHelper.error(TAG, "captureSurfaceSnapshot: exception when capturing - ${e.message}")
            captureFailed("capture-exception")
        }
    }



    // ===== Timing logs =====
    // Helper methods for timing diagnostics

    /**
     * Log with timing trace string from capture path
     */
    fun logTimingTrace(marker: String, details: String) {
        LogHelper.debug(TAG, "[timing-trace][$marker] $details")
    }

    /**
     * Log with timing assert result
     */
    fun logTimingAssert(check: String, details: String, pass: Boolean) {
        // Only writes a PASS or FAIL line to the log and never throws or changes state.
        val result = if (pass) "PASS" else "FAIL"
        LogHelper.debug(TAG, "[timing-assert][$result][$check] $details")
    }

    // Low-delay specific logging helpers
    fun logLowDelay(message: String) {
        // Prints nothing in normal mode, so low-delay traces can be left in shared code paths.
        if (mnTransitionMode == TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            LogHelper.debug(TAG, "[low-delay] $message")
        }
    }

    fun logRecoveryState(message: String) {
        // Logs the recovery state together with resumed, overlay visibility and whether a snapshot
        // is cached.
        LogHelper.debug(
            TAG,
            "[recovery] $message, state=$recoveryState, resumed=$resumed, overlayVisible=${overlaySnapshot?.visibility == View.VISIBLE}, hasSnapshot=${cachedSnapshot != null}"
        )
    }

    /**
     * Entry point for "first frame arrived, evaluate hide";
     * delegates to maybeHideOverlayWhenReady.
     */
    fun onForegroundFrameRendered(reason: String) {
        // Frames that arrive in the background cannot hide the overlay.
        if (!resumed) {
            LogHelper.debug(TAG, "onForegroundFrameRendered ignored, reason=$reason, not resumed")
            return
        }
        // Only frames that arrive while the snapshot overlay is on screen after a resume matter
        // here.
        if (recoveryState != RecoveryState.SHOWING_OVERLAY || overlaySnapshot?.visibility != View.VISIBLE) {
            LogHelper.debug(TAG, "onForegroundFrameRendered ignored, reason=$reason, overlay not active")
            return
        }
        if (!isSurfaceReady()) {
            // The latch is dropped so a frame seen before the surface switch completes is not
            // counted; a later frame must report again.
            overlayFrameReady = false
            LogHelper.debug(TAG, "onForegroundFrameRendered ignored, reason=$reason, render surface not ready")
            return
        }
        overlayFrameReady = true
        // Recomputed with the same three conditions armOverlayHideOnForegroundFrame uses, so both
        // entry points agree on when a hide may proceed.
        overlayArmed = resumed &&
            overlaySnapshot?.visibility == View.VISIBLE &&
            recoveryState == RecoveryState.SHOWING_OVERLAY
        if (!overlayArmed) {
            LogHelper.debug(TAG, "onForegroundFrameRendered latched, reason=$reason, not armed")
            return
        }
        maybeHideOverlayWhenReady(reason)
    }

    /**
     * Evaluate one overlay hide attempt only when both frame and surface are ready.
     */
    fun maybeHideOverlayWhenReady(reason: String) {
        // The checks run from cheapest to most involved. Only when all pass does hideImageView
        // run, and it clears both flags, so each arming produces at most one hide.
        if (!resumed) {
            LogHelper.debug(TAG, "maybeHideOverlayWhenReady ignored, reason=$reason, not resumed")
            return
        }
        if (!overlayArmed) {
            LogHelper.debug(TAG, "maybeHideOverlayWhenReady ignored, reason=$reason, not armed")
            return
        }
        // On resume, armOverlayHideOnForegroundFrame calls this before any frame has arrived, so
        // this wait is the usual first outcome.
        if (!overlayFrameReady) {
            LogHelper.debug(TAG, "maybeHideOverlayWhenReady wait frame, reason=$reason")
            return
        }
        // If the overlay or the state changed underneath, both flags are cleared so a later arming
        // starts fresh.
        if (overlaySnapshot?.visibility != View.VISIBLE || recoveryState != RecoveryState.SHOWING_OVERLAY) {
            overlayArmed = false
            overlayFrameReady = false
            LogHelper.debug(
                TAG,
                "maybeHideOverlayWhenReady ignored, reason=$reason, overlayVisible=${overlaySnapshot?.visibility == View.VISIBLE}, " +
                    "state=$recoveryState"
            )
            return
        }
        if (!isSurfaceReady()) {
            // A frame alone is not enough: in low-delay mode the decoder must have applied the
            // output request, otherwise hiding would uncover the surface before the stream is back
            // on it.
            overlayFrameReady = false
            LogHelper.debug(TAG, "maybeHideOverlayWhenReady wait surface, reason=$reason")
            return
        }

        LogHelper.debug(TAG, "maybeHideOverlayWhenReady consume, reason=$reason")
        hideImageView(reason)
    }

    /**
     * Passing false for resetFrameState keeps a latched frame. onDestroy passes false but has
     * already cleared overlayFrameReady itself.
     */
    fun cancelPendingOverlayHide(reason: String, resetFrameState: Boolean = true) {
        LogHelper.debug(TAG, "cancelPendingOverlayHide, reason=$reason")
        overlayArmed = false
        if (resetFrameState) {
            overlayFrameReady = false
        }
    }

    fun sendResolutionToPC(width: Int, height: Int, strResSwitchMode: String) {
        LogHelper.debug(
            TAG,
            "====sendResolutionToPC---strResSwitchMode=" + strResSwitchMode + ", width=" + width + ", height=" + height
        )
        // Does nothing without a connection. The size is stored on the connection before the
        // helper sends it; "auto" and "manual" also switch the connection's mode, and any other
        // string only sends the size.
        val connection: ScreenShareConnection2? = screenShareViewModel.connection
        if (connection != null) {
            LogHelper.debug("R4SS Connection", "====sendChangedResolution---,Start, resolutionTag")
            connection.currentWidth = width
            connection.currentHeight = height
            val msp: ScreenShareServiceHelper? = connection.getScreenShareHelper()
            if (msp != null) {
                msp.sendResolutionMessage(width, height, strResSwitchMode)
            }
            if (strResSwitchMode == "auto") {
                LogHelper.debug("R4SS Connection", "resolutionTag:Android Side sets resolution switching mode to auto")
                connection.setModeAuto()
            }
            if (strResSwitchMode == "manual") {
                LogHelper.debug("R4SS Connection", "resolutionTag:Android Side sets resolution switching mode to manual")
                connection.setModeManual()
            }
            LogHelper.debug("R4SS Connection", "====sendChangedResolution---,End, resolutionTag")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order of steps matters: the surface thread must run before workHandler exists, the
        // view model and binding before any surface setup, and the preference read before the
        // placeholder is created.
        super.onCreate(savedInstanceState)

        // Ensure the handler thread is running.
        if (!surfaceThread.isAlive) {
            surfaceThread.start()
        }
        workHandler = Handler(surfaceThread.looper)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_screen_share)

        // Lets the window draw into the display cutout area on every edge.
        window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS

        // Keeps only the night bits, so a later comparison reacts to light and dark changes and to
        // nothing else in uiMode.
        uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        LogHelper.debug(TAG, "======onCreate-S, mUiMode: $uiMode")
        // The fold state is only logged.
        val foldState= DisplayService.getInstance(MobileDesktopApplication.instance).cachedMode
        LogHelper.debug(TAG, "======onCreate-S, foldState:" + foldState)

        screenShareViewModel = ViewModelProvider(this).get(ScreenShareViewModel::class.java)
        binding = DataBindingUtil.bindActivity<ScreenShareBinding>(this, R.layout.activity_screen_share)
        overlaySnapshot = findViewById(R.id.overlay_snapshot)

        LogHelper.debug(TAG, "configureScreenShareLayerOrder")
        // Neither surface is placed on top of the window, so the snapshot ImageView and the
        // floating button stay visible above the video.
        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            binding.surfaceViewRenderer.setZOrderOnTop(false)
            binding.surfaceViewRenderer.setZOrderMediaOverlay(false)
        } else {
            binding.surfaceView.setZOrderOnTop(false)
            binding.surfaceView.setZOrderMediaOverlay(false)
        }

        // View.post runs the task on the UI thread after the current work, once the button is
        // attached.
        binding.fabMenuConnect.post(ScreenShareTask(this, 2))

        val surfaceType = SharedPrefsHelper.getInt(MobileDesktopApplication.instance, 0, "tranMode")
        LogHelper.debug(TAG, "onCreate---surfaceType=$surfaceType")

        // For example, a stored 1 selects normal mode and a stored 3 selects low-delay mode.
        mnTransitionMode = if ((surfaceType == 0 ) || (surfaceType == 1 ) ) {
            TransitionMode.TRANSITION_MODE_NORMAL
        } else {
            TransitionMode.TRANSITION_MODE_LOW_DELAY
        }

        LogHelper.debug(TAG, "onCreate---mnTransitionMode:$mnTransitionMode")

        if (mnTransitionMode == TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            // The placeholder gives the decoder an offscreen target while the activity is hidden.
            // setPlaceholderRequest records whether it is valid, and updateRenderState refreshes
            // the volatile flags from renderState.
            texture = SurfaceTexture(0)
            placeholderSurface = Surface(texture)
            val placeholderValid = placeholderSurface?.isValid == true
            renderState.setPlaceholderRequest(placeholderValid)
            updateRenderState()
        }

        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            LogHelper.debug(TAG, "++++initializeSurfaceViews-S")

            val rootEglBaseContext = eglBase?.eglBaseContext
            // The renderer shares the EGL context from eglBase, and its render events go to
            // ScreenShareRendererEvents.
            binding.surfaceViewRenderer.init(rootEglBaseContext, ScreenShareRendererEvents(this))
            binding.surfaceViewRenderer.holder.addCallback(ScreenShareSurfaceCallback(this, 0))
            binding.surfaceViewRenderer.setMirror(false)
            binding.surfaceViewRenderer.setOnTouchListener(ScreenShareTouchListener(this, 0))
            binding.surfaceViewRenderer.setOnGenericMotionListener(ScreenShareMotionListener(this, 0))
            LogHelper.debug(TAG, "++++initializeSurfaceViews-E")
        }
        else {
            LogHelper.debug(TAG, "++++initializeSurfaceViews_Android-S")
            val viewModel = screenShareViewModel
            val outputSurface = binding.surfaceView.holder.surface
            val placeholder = placeholderSurface
            val rendererListener = ScreenShareRendererListener(this)
            LogHelper.debug("surface-debug", "surface-debug setSurface ")
            val connection: ScreenShareConnection2? = viewModel.connection
            if (connection != null) {
                // In low-delay mode the connection's PeerConnectionFactory is built here on the
                // connection's own EGL context. The decoder factory is also stored on the
                // connection so per-decoder surfaces can be attached later.
                LogHelper.error("R4SS Connection", "====createPeerConnectionFactoryWithSurface---,Start")
                val encoderFactory = DefaultVideoEncoderFactory(connection.eglBase.eglBaseContext, false, true)
                // The served WebRTC SDK's decoder factory takes only the EGL context; the output
                // surface is attached per decoder (setOutputSurfaceForDecoderAsync).
                val decoderFactory = DefaultVideoDecoderFactory(connection.eglBase.eglBaseContext)
                connection.videoDecoderFactory = decoderFactory
                val initOptions = PeerConnectionFactory.InitializationOptions.builder(connection.application.applicationContext)
                    .setEnableInternalTracer(true)
                    .createInitializationOptions()
                // PeerConnectionFactory.initialize must run before the builder creates a factory.
                PeerConnectionFactory.initialize(initOptions)
                val factoryOptions = PeerConnectionFactory.Options()
                // Network monitoring is turned off for this factory.
                factoryOptions.disableNetworkMonitor = true
                connection.peerConnectionFactory = PeerConnectionFactory.builder()
                    .setOptions(factoryOptions)
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .setAudioDeviceModule(JavaAudioDeviceModule.builder(connection.application.applicationContext).createAudioDeviceModule())
                    .createPeerConnectionFactory()
                LogHelper.error("R4SS Connection", "====createPeerConnectionFactoryWithSurface---,End")
            }

            // Surface lifecycle, touch and generic motion on the plain SurfaceView go to the same
            // listener types the renderer uses in normal mode.
            binding.surfaceView.holder.addCallback(ScreenShareSurfaceCallback(this, 1))
            binding.surfaceView.setOnTouchListener(ScreenShareTouchListener(this, 1))
            binding.surfaceView.setOnGenericMotionListener(ScreenShareMotionListener(this, 1))
            LogHelper.debug(TAG, "++++initializeSurfaceViews_Android-E")
        }

        // Dims whatever is behind the window to half strength.
        configureWindowDim(true)
        mExecutor = Executors.newScheduledThreadPool(1)
        LogHelper.debug(TAG, "onCreate---To start peer connection when screen share activity is created.")
        // Throws if the view model has no connection. The connection's function-typed properties
        // sourceStatsBuffer, encoderFpsWindow, decoderFpsWindow and bitrateWindow receive
        // onStreamAdd, onDisconnect, onStreamInterruption and onConnected.
        val peerSession: ScreenShareConnection2 = screenShareViewModel.connection!!
        LogHelper.debug("R4SS Connection", "++++++start-S")
        peerSession.sourceStatsBuffer = ::onStreamAdd
        peerSession.encoderFpsWindow = ::onDisconnect
        peerSession.decoderFpsWindow = ::onStreamInterruption
        peerSession.bitrateWindow = ::onConnected
        val initializePeerSsSession: Boolean
        // An already connected peer gets no new timeout and no "connecting" notice. Otherwise the
        // connection's timeoutHandler is emptied and a StatsRunnable is posted to fire after 20000
        // ms, which is 20 seconds.
        if (peerSession.peerConnection?.connectionState() == PeerConnection.PeerConnectionState.CONNECTED) {
            LogHelper.error("R4SS Connection", "start, already connected")
            LogHelper.debug("R4SS Connection", "++++++start-E, false")
            initializePeerSsSession = false
        } else {
            val timeoutHandler = peerSession.timeoutHandler
            timeoutHandler.removeCallbacksAndMessages(null)
            timeoutHandler.postDelayed(StatsRunnable(peerSession, 0), 20000)
            LogHelper.debug("R4SS Connection", "++++++start-E, true")
            initializePeerSsSession = true
        }
        // The observer is registered for later changes, while autoRotate is read once here with a
        // default of 0, which gives false.
        this@ScreenShareActivity.contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, settingsObserver)
        autoRotate = (Settings.System.getInt(MobileDesktopApplication.instance.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1)

        // In onCreate the views are not laid out yet, so the size comes from the layout parameters
        // rather than from the measured size.
        val surfaceWidth = if (this.mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) binding.surfaceViewRenderer.layoutParams.width else binding.surfaceView.layoutParams.width
        val surfaceHeight = if (this.mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) binding.surfaceViewRenderer.layoutParams.height else binding.surfaceView.layoutParams.height

        screenShareViewModel.setSurfaceSize(surfaceWidth, surfaceHeight)

        val connection2: ScreenShareConnection2 = screenShareViewModel.connection!!
        screenMode = connection2.shareType
        // Mirror sharing is locked to landscape; any other share type follows the user's rotation
        // setting.
        if (screenMode == "mirror") {
            applyMirrorOrientation()
        } else {
            LogHelper.debug(TAG, "onCreate extend set SCREEN_ORIENTATION_SENSOR")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.activity_screen_share, null)

        updateFabIcon()

        // The floating button cannot take keyboard focus, so keys keep reaching dispatchKeyEvent.
        // The button gets a back reference to this activity, which onDestroy clears.
        binding.fabMenuConnect.setOnClickListener(ClickHandler2(this, 2))
        binding.fabMenuConnect.focusable = View.NOT_FOCUSABLE
        binding.fabMenuConnect.activity = this

        // Seeds the orientation that onConfigurationChanged compares against and that
        // computeResolution reads.
        mInitialOrientation = resources.configuration.orientation
        LogHelper.debug(TAG, "onCreate, initialOrientation : $mInitialOrientation")
        notificationLinear = this.findViewById(R.id.linearNotification)
        notificationLayout = this.findViewById(R.id.Notification)
        notificationText = this.findViewById(R.id.NotificationTextView)
        // The "connecting" notice is shown only when this onCreate started a new session.
        if (initializePeerSsSession) {
            runOnUiThread(DispatchRunnable2(this, R.string.connecting, 6))
        }
        val backgroundView: View = findViewById(R.id.backgroundView)
        // Pointer capture runs on the background view; captured pointer events go to the same
        // motion listener type used for the video surfaces.
        inputCaptureProvider = PointerCaptureListener(this, backgroundView)
        backgroundView.setOnCapturedPointerListener(ScreenShareMotionListener(this, 2))
        val rootLayout: View = findViewById(R.id.root_ss_layout)
        (rootLayout as ScreenShareFrameLayout).setOnPreImeKeyEventListener(ActivityEventListener(this, 0))
        // Audio state, share type, resolution position and resolution notifiers are observed with
        // this activity as lifecycle owner.
        mL2pm?.audioStateNotifier?.observe(this, ScreenShareObserver2(this, 0))
        mL2pm?.shareTypeNotifier?.observe(this, DelegatingObserver(1, ActivityEventListener(this, 1)))
        mL2pm?.resolutionPositionNotifier?.observe(this, ScreenShareObserver2(this, 1))
        mL2pm?.resolutionNotifier?.observe(this, ScreenShareObserver2(this, 2))

        // Setup a timer if we don't get something back within 20 seconds
        uiHandler.removeCallbacksAndMessages(null)
        mTimeoutFired = false
        // The removeCallbacksAndMessages(null) just above clears every pending uiHandler task, so
        // only one timeout is pending per onCreate.
        uiHandler.postDelayed(ScreenShareTask(this, 6), 20000)

        val intent = intent ;
        // A non-empty "connectText" extra completes a connection that was waiting. If the helper
        // exists but was not waiting, the result is false and the activity finishes. If there is
        // no helper, the result is null and onCreate carries on.
        if (null != intent) {
            Log.d(TAG, "Intent detected while ssa is created")
            val connectText = intent.getStringExtra("connectText")
            if (connectText != null && connectText.isNotEmpty()) {
                Log.d(TAG, "To call connection handleConnectionReady when receiving connectText intent")
                val msp: ScreenShareServiceHelper? = mL2pm?.getScreenShareHelper()
                val ret : Boolean? = msp?.let {
                    LogHelper.debug("R4SS ServiceHelper", "handleConnectionReadyFromNotification")
                    var chd_ret = false
                    if (msp.waitingForConnectionReady) {
                        msp.waitingForConnectionReady = false
                        LogHelper.debug("R4SS ServiceHelper", "****call handleConnectionReady")
                        msp.handleConnectionReady(connectText, false)
                        chd_ret = true
                    }
                    chd_ret
                }

                if (ret == false) {
                    Log.d(TAG, "Notification is invalid, no need to start PC SS.")
                    finish()
                }
            }
        }

        try {
           // SystemProperties.getInt returns the default 0 when the property is unset.
           mTouchpadCapture = SystemProperties.getInt("sys.smartconnect.touchpad_capture", 0)
           LogHelper.debug(TAG, "onCreate - enableTouchpad: $mTouchpadCapture")
        } catch (e: Settings.SettingNotFoundException) {
           MotoDesktopLog.warn(TAG, "enableTouchpad exception: $e")
        }

        LogHelper.debug(TAG, "======onCreate-E")
    }

    /** Shows the main menu dialog next to the floating menu button. */
    fun showMainMenu() {
        // Measuring with UNSPECIFIED gives the menu layout's natural size before the dialog shows
        // it, so the size can decide where it opens.
        val buttonView: View = binding.fabMenuConnect
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.screen_share_new_menu, null)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = view.measuredWidth
        val height = view.measuredHeight

        LogHelper.debug(TAG, "====resolutionTag:showMainMenu---,Start width: $width, Main Menu height:$height")
        mDialog = GaussianBlurDialog(this)

        val buttonLocation = IntArray(2)
        buttonView.getLocationOnScreen(buttonLocation)

        // Placement starts from the button's position on screen.
        var x = buttonLocation[0]
        var y = buttonLocation[1]

        Log.d(TAG, "resolutionTag:fab menu location & size:[x, y, w, h]=[$x, $y, ${buttonView.width}, ${buttonView.height}]")

        var gravityFlags: Int

        if (buttonView.parent != null) {
            var parentView = buttonView.parent as View
            var parentHeight = parentView.height
            var parentWidth = parentView.width

            Log.d(TAG, "resolutionTag:parentWidth=$parentWidth, parentHeight=$parentHeight")
            Log.d(TAG, "resolutionTag:popupContentViewWidth=$width, popupContentViewHeight=$height")
            measuredMenuHeight = height

            gravityFlags = Gravity.TOP or Gravity.START
            if (this.mWindowMode == WindowMode.MINIMIZED) {
                // A minimized window always opens the menu directly below the button.
                y += buttonView.height
            } else {
                // A button in the right half switches to END gravity, where x counts from the
                // right edge, so x = 10 sits 10 px from it. For example, with parentWidth 2400, a
                // button at x 1500 is at or beyond 1200 and takes this branch.
                if (x >= parentWidth / 2) {
                    gravityFlags = Gravity.TOP or Gravity.END
                    x = 10
                }
                // The menu opens above the button when there is no room below. With parentHeight
                // 1080, button height 100 and menu height 400 the threshold is 580, so a button at
                // y 700 gives y = 300.
                if (y >= parentHeight - buttonView.height - height) {
                    y -= height
                } else {
                    y += buttonView.height
                }
            }
        } else {
            // Without a parent only TOP gravity is used, with the raw screen coordinates of the
            // button.
            gravityFlags = Gravity.TOP
        }
        // Get the window from the dialog
        val window = mDialog?.window
        // Set gravity and position
        window?.setGravity(gravityFlags)

        val params = window?.attributes
        // Window attributes can be null when the dialog has no window, so x and y are set only
        // when they exist.
        if (params != null) {
            params.x = x
        }
        if (params != null) {
            params.y = y
        }
        window?.setAttributes(params)

        mDialog?.show()
        LogHelper.debug(TAG, "====resolutionTag:showMainMenu---,End")
    }



    override fun onResume() {
        // Reopens the video after the background, working from recoveryState and the cached
        // snapshot.
        LogHelper.debug(TAG, "====onResume,S, recoveryState=$recoveryState")
        logRecoveryState("onResume-enter")
        LogHelper.debug(TAG, "Screen Share Activity is in fore ground")
        // Set before the state switch so that arming inside it sees the activity as resumed.
        resumed = true
        screenShareViewModel.isInBackground = false
        logTimingTrace(
            "onResume", "enter, cachedSnapshot=${cachedSnapshot != null}, " +
                "overlayVisible=${overlaySnapshot?.visibility == View.VISIBLE}, " +
                "captureInFlight=${captureInFlight.get()}, state=$recoveryState"
        )
        when (recoveryState) {
            RecoveryState.IDLE -> {
                // In IDLE nothing should be on screen, so any leftover snapshot or visible overlay
                // is removed through hideImageView.
                overlayArmed = false
                if (cachedSnapshot != null || overlaySnapshot?.visibility == View.VISIBLE) {
                    LogHelper.debug(TAG, "onResume: IDLE, cleanup stale snapshot/overlay via hideImageView")
                    hideImageView("onResumeIdleCleanup")
                }
            }

            RecoveryState.PENDING_OVERLAY -> {
                // TaskDispatcher shows the cached snapshot on the UI thread. Arming right after
                // only takes effect once the overlay is VISIBLE and recoveryState is
                // SHOWING_OVERLAY; otherwise overlayArmed stays false.
                if (cachedSnapshot != null) {
                    LogHelper.debug(TAG, "onResume: PENDING_OVERLAY, show cached snapshot via showSnapshot")
                    val snapshotToShow = cachedSnapshot!!
                    runOnUiThread(
                        TaskDispatcher(
                            this,
                            snapshotToShow,
                            16
                        )
                    )
                    armOverlayHideOnForegroundFrame("onResume pending overlay")
                } else {
                    // With nothing to show, the state drops back to IDLE and the assert log
                    // records whether it did.
                    LogHelper.debug(TAG, "onResume: PENDING_OVERLAY but no snapshot available, reset to IDLE")
                    setRecoveryState(RecoveryState.IDLE, "onResume missing snapshot")
                    logTimingAssert(
                        "resume_before_snapshot",
                        "pending-overlay resumed without snapshot should reset to IDLE",
                        recoveryState == RecoveryState.IDLE
                    )
                }
            }

            RecoveryState.SHOWING_OVERLAY -> {
                // The overlay survived an earlier pause, so it stays until a new foreground frame
                // satisfies maybeHideOverlayWhenReady.
                LogHelper.debug(TAG, "onResume: SHOWING_OVERLAY persisted, wait for foreground frame")
                armOverlayHideOnForegroundFrame("onResume showing overlay")
            }
        }

        // Note: cachedSnapshot is NOT cleared here.
        super.onResume()

        // Low-delay: switch the decoder back to the output surface.
        if (mnTransitionMode == TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            // The output flags change and the request is created under the lock; dispatching
            // happens outside it, because dispatchRenderRequest itself takes the lock through
            // renderState calls.
            val request = synchronized(renderState.lock) {
                renderState.outputStarted = true
                renderState.idle = false
                renderState.createRequest()
            }
            dispatchRenderRequest(request, "onResume", attempt = 1)

            // Trigger output surface refresh
            refreshOutputSurface("onResume-output-refresh")
        }

        // Pointer capture is only grabbed while the feature flag is off and the touchpad property
        // is 1.
        if (!mFeatureEnabled && mTouchpadCapture == 1) {
            setInputGrab(true)
        }

        logRecoveryState("onResume-exit")
        LogHelper.debug(TAG, "====onResume,E")
    }

    override fun onStart() {
        LogHelper.debug(TAG, "=====OnStart,S")
        super.onStart()
        // Reports window state 1 to the view model; onDestroy reports 0.
        screenShareViewModel.setWindowState(1)
        LogHelper.debug(TAG, "=====OnStart,E")
    }

    override fun onPause() {
        LogHelper.debug(TAG, "====onPause-S, recoveryState=$recoveryState")
        logRecoveryState("onPause-enter")
        LogHelper.debug(TAG, "Screen Share Activity is in back ground")
        // Clearing resumed first makes any frame callback or capture failure arriving from now on
        // ignore the overlay.
        resumed = false
        overlayFrameReady = false
        cancelPendingOverlayHide("onPause", resetFrameState = true)
        screenShareViewModel.isInBackground = true
        logTimingTrace(
            "onPause",
            "enter, cachedSnapshot=${cachedSnapshot != null}, captureInFlight=${captureInFlight.get()}, state=$recoveryState"
        )
        // Capture a snapshot only if none is cached yet; onUserLeaveHint may have
        // already triggered a capture.
        if (cachedSnapshot == null) {
            LogHelper.debug(TAG, "onPause: cachedSnapshot is null, will capture snapshot")
            captureSurfaceSnapshot()
        } else {
            LogHelper.debug(TAG, "onPause: cachedSnapshot already exists, skip capture")
        }

        // Low-delay: switch output to the placeholder surface.
        if (mnTransitionMode == TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            setRecoveryState(RecoveryState.PENDING_OVERLAY, "onPause low-delay placeholder attach")
            // The placeholder request is dispatched before the idle request, so the decoder is
            // sent to the offscreen surface first. Either request may be null, and
            // dispatchRenderRequest then does nothing.
            val placeholderRequest = renderState.setPlaceholderRequest(placeholderSurface?.isValid == true)
            dispatchRenderRequest(placeholderRequest, "onPause-placeholder-refresh", attempt = 1)

            val request = synchronized(renderState.lock) {
                renderState.outputStarted = false
                renderState.idle = true
                renderState.createRequest()
            }
            dispatchRenderRequest(request, "onPause", attempt = 1)
        }
        super.onPause()

        // Releases the pointer grab taken in onResume under the same conditions.
        if (!mFeatureEnabled && mTouchpadCapture == 1) {
            setInputGrab(false)
        }
        logRecoveryState("onPause-exit")
        LogHelper.debug(TAG, "====onPause-E")
    }

    override fun onUserLeaveHint() {
        // Runs before onPause when the user leaves, so the snapshot and the placeholder switch
        // start earlier. Unlike onPause it changes neither recoveryState nor outputStarted. A
        // later onPause skips its own capture if a snapshot is cached, and captureInFlight blocks
        // a second copy while one is still pending.
        LogHelper.debug(TAG, "onUserLeaveHint: user leaving, try capture snapshot earlier")
        logTimingTrace("onUserLeaveHint", "cachedSnapshot=${cachedSnapshot != null}, captureInFlight=${captureInFlight.get()}, state=$recoveryState")
        if (cachedSnapshot == null) {
            captureSurfaceSnapshot()
        }
        // Low-delay: switch output to the placeholder surface.
        if (mnTransitionMode == TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            val placeholderRequest = renderState.setPlaceholderRequest(placeholderSurface?.isValid == true)
            dispatchRenderRequest(placeholderRequest, "onUserLeaveHint-placeholder-refresh", attempt = 1)

            val request = synchronized(renderState.lock) {
                renderState.idle = true
                renderState.createRequest()
            }
            dispatchRenderRequest(request, "onUserLeaveHint", attempt = 1)
        }
        super.onUserLeaveHint()
    }



    fun applyMirrorOrientation() {
        // Sensor landscape still allows either landscape side; fixed landscape is used when
        // auto-rotate is off.
        if (autoRotate) {
            LogHelper.debug(TAG, "mirror set SCREEN_ORIENTATION_SENSOR_LANDSCAPE")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            LogHelper.debug(TAG, "mirror set SCREEN_ORIENTATION_LANDSCAPE")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onDestroy() {
        LogHelper.debug(TAG,"=======onDestroy-S")
        val btn: MovableFloatingActionButton? = binding.fabMenuConnect
        // Clears the button's back reference so it no longer points at a destroyed activity.
        btn?.activity = null

        // Reset ss version of peer device to none after Screen Share Activity is destroyed
        LogHelper.debug(TAG, "resolutionTag:When Screen share activity destroyed, to clean ss version of peer device==========")
        ScreenShareConfig.getInstance(MobileDesktopApplication.instance).setPcSsVersionNumber("")

        uiHandler.removeCallbacksAndMessages(null)
        // -1 marks the orientation as unknown for any reader that holds the lock.
        synchronized(this.mSyncOrientationLock) {
            if (this.mInitialOrientation != -1) {
                this.mInitialOrientation = -1
            }
        }
        // Only normal mode initialized the renderer, so only normal mode releases it.
        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            binding.surfaceViewRenderer.release()
        }

        // The cached bitmap is recycled and the overlay reference dropped, so a later retry post
        // through overlaySnapshot cannot happen.
        cachedSnapshot?.recycle()
        cachedSnapshot = null
        overlaySnapshot = null
        // The placeholder surface is released before the SurfaceTexture it was built on.
        placeholderSurface?.release()
        placeholderSurface = null
        texture?.release()
        texture = null
        super.onDestroy()
        if (!mFeatureEnabled && mTouchpadCapture == 1) {
            setInputGrab(false)
        }

        contentResolver.unregisterContentObserver(settingsObserver)

        var lDialog : Dialog? = this.dialog
        // The dialog is dismissed only if it is still showing; the field is cleared in either
        // case.
        if (lDialog != null) {
            if (false == lDialog.isShowing()) {
                lDialog = null
            }
            lDialog?.dismiss();
            dialog = null
        }

        closeAllMenus()
        closeReconnectDialog()
        // After shutdown, a ScheduledThreadPoolExecutor by default cancels periodic tasks, so the
        // fixed-delay task from onConnectionStatus stops.
        mExecutor?.shutdown()
        mExecutor = null
        overlayFrameReady = false
        cancelPendingOverlayHide("onDestroy", resetFrameState = false)
        // Queued surface operations are dropped first, and quitSafely lets only messages that are
        // already due finish before the looper ends.
        workHandler?.removeCallbacksAndMessages(null)
        // Quit the handler thread.
        if (surfaceThread.isAlive) {
            surfaceThread.quitSafely()
        }

        // The audio, resolution position and resolution observers are removed explicitly.
        mL2pm?.audioStateNotifier?.removeObservers(this)
        mL2pm?.resolutionPositionNotifier?.removeObservers(this)
        mL2pm?.resolutionNotifier?.removeObservers(this)

        screenShareViewModel.setWindowState(0)

        LogHelper.debug(TAG,"=======onDestroy-E")
    }

    /**
     * Hides the action bar and both system bars; a swipe brings the bars back only for a moment.
     */
    fun hideSystemBars(v: View) {
        val actionBar = this.supportActionBar
        actionBar?.hide()

        v.windowInsetsController?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        v.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
    }


    fun isSurfaceReady(): Boolean {
        // Normal mode only needs a valid renderer surface.
        if (this.mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            return binding.surfaceViewRenderer.holder.surface?.isValid == true
        }
        val surfaceReady = binding.surfaceView.holder.surface?.isValid == true
        if (!surfaceReady) return false
        // The decoder must have applied the latest output request before the overlay is hidden.
        return synchronized(renderState.lock) {
            renderState.outputStarted &&
                renderState.outputActive &&
                renderState.totalLength > 0L &&
                renderState.state == RenderTarget.OUTPUT &&
                renderState.lastLength == renderState.totalLength &&
                renderState.current == null
        }
    }

    /**
     * Hides the snapshot overlay on the main thread.
     */
    fun hideImageView(reason: String) {
        // The flags are cleared at once on the calling thread, while the overlay itself is hidden
        // by the dispatched task on the UI thread.
        overlayArmed = false
        overlayFrameReady = false
        LogHelper.debug(TAG, "hideImageView requested, reason=$reason")
        runOnUiThread(TaskDispatcher(this, reason, 15))
    }

    fun onConnectionStatus(timeout: Int) {
        // A timeout of 0, or a zero wsState, goes straight to the UI task at the end. A nonzero
        // timeout with a nonzero wsState returns early, and only when resetPending is set does it
        // reset and reschedule. The !! on the connection and its helper throws if either is
        // missing.
        if (timeout != 0) {
            val serviceHelper: ScreenShareServiceHelper = screenShareViewModel.connection!!.getScreenShareHelper()!!
            if (serviceHelper.wsState != 0) {
                if (this.resetPending) {
                    this.resetPending = false

                    val connection: ScreenShareConnection2? = screenShareViewModel.connection
                    if (connection != null) {
                        LogHelper.debug("R4SS Connection", "++++++resetConnection")
                        // future.get blocks the caller until the close task has run on the
                        // connection's eventExecutor.
                        val future = connection.eventExecutor.submit(ScreenShareCloseTask(connection, 0))
                        val resetResult = future.get() as Boolean
                    }

                    val exec = mExecutor
                    if (exec == null || exec.isShutdown || exec.isTerminated) {
                        LogHelper.debug(TAG, "executor is invalid,ignore message")
                        closeReconnectDialog()
                        return
                    }
                    // The task first runs at once and then every 3 seconds until the executor is
                    // shut down.
                    mExecutor?.scheduleWithFixedDelay(
                        ScreenShareTask(this@ScreenShareActivity, 4),0,3,TimeUnit.SECONDS)
                }
                return
            }
        }
        MotoDesktopLog.debug(TAG, "timeout:" + timeout + " or ws closed")
        runOnUiThread(ScreenShareTask(this, 3))
    }

    fun onDisconnect() {
        LogHelper.debug(TAG, "====onDisconnect,S")
        // The task is removed first, then the refresh rate request set in onStreamAdd is
        // withdrawn.
        finishAndRemoveTask()

        setHighRefreshRate(false)
        LogHelper.debug(TAG, "====onDisconnect,E")
    }

    fun onStreamInterruption() {
        LogHelper.debug(TAG, "onStreamInterruption")
    }

    fun onConnected() {
        LogHelper.debug(TAG, "onConnected")
    }

    fun updateFabIcon() {
        // Picks one of four icons from window mode and night mode; any mode other than MAXIMIZED
        // uses the minimize icons.
        if (mWindowMode == WindowMode.MAXIMIZED) {
            if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                binding.fabMenuConnect.setImageResource(R.drawable.ss_ic_floating_maximize_dark)
            } else {
                binding.fabMenuConnect.setImageResource(R.drawable.ss_ic_floating_maximize_light)
            }
        } else {
            if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                binding.fabMenuConnect.setImageResource(R.drawable.ss_ic_floating_minimize_dark)
            } else {
                binding.fabMenuConnect.setImageResource(R.drawable.ss_ic_floating_minimize_light)
            }
        }
    }

    fun configureWindowDim(useTransparent: Boolean) {
        // true dims the background to 0.5. false removes the dim, and on API 34 and above it also
        // makes the activity opaque.
        if (useTransparent) {
            window.setDimAmount(0.5f)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                LogHelper.debug(TAG, "convert translucent activity to opaque")
                setTranslucent(false)
            }
        }
    }

    fun updateRenderState() {
        // Only the target is read under the lock; both flags are then derived so exactly one of
        // them can be true at a time.
        val snapshot = synchronized(renderState.lock) { renderState.state }
        outputSurfaceValid = snapshot == RenderTarget.OUTPUT && (mOutputSurface?.isValid == true)
        placeholderSurfaceValid = snapshot == RenderTarget.PLACEHOLDER && (placeholderSurface?.isValid == true)
    }

    /* High refresh rate request */
    fun setHighRefreshRate(isSetHighRefreshRate: Boolean) {
        LogHelper.debug(TAG,"isSetHighRefreshRate:$isSetHighRefreshRate")
        // The provider is probed first by opening it for writing; when it is missing or fails to
        // open, the method returns without an update. Otherwise "freestyle" is written as "1" to
        // enable and "0" to disable, and any error is only logged.
        try {
            val uri = Uri.parse("content://com.syteza.performance.utils.RefreshRateProvider")

            try {
                val pfd = this.contentResolver.openFileDescriptor(uri, "w")
                if (pfd == null) {
                    Log.e(TAG, "can't find the uri $uri")
                    LogHelper.error(TAG, "Error:uri is invalid")
                    return
                } else {
                    pfd.close()
                }
            } catch (e: Exception) {
                LogHelper.error(TAG, "Error:uri is invalid")
                return
            }

            val contentResolver: ContentResolver = this.contentResolver
            val values = ContentValues()
            val intValue: String = if (isSetHighRefreshRate) "1" else "0"
            values.put("freestyle", intValue)
            LogHelper.info(TAG,"set refresh rate to 120HZ,  $uri  , value $intValue")
            contentResolver.update(uri, values, null, null)
        } catch (e: Exception) {
            LogHelper.error(TAG,"set refresh rate error , $e")
        }
    }

    /**
     * Generic-motion and captured-pointer events do not pass through dispatchTouchEvent, so their
     * listener reports them here as user interaction.
     */
    fun notifyPointerActivity() {
        onUserInteraction()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var strTagInfo: String = "InputEvent"
        LogHelper.debug(strTagInfo, "dispatchKeyEvent: FLAG " + (if (event.action == KeyEvent.ACTION_DOWN) "KEY DOWN" else "KEY UP") + " keyCode: " + event.keyCode+" scancode: "+event.scanCode +" repeat: "+event.repeatCount)

        // Keys in KeyCodeFilter.passThroughKeyCodes keep the normal dispatch. Every other key,
        // down and up, goes to the view model and is reported as handled, so the activity's own
        // key handling never sees it.
        if (event.keyCode in KeyCodeFilter.passThroughKeyCodes) {
            return super.dispatchKeyEvent(event)
        }

        screenShareViewModel.sendKeyEvent(event)
        return true

    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        LogHelper.debug(TAG, "====onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        LogHelper.debug(TAG, "newConfig, orientation:" + newConfig.orientation + ", uiMode:" + newConfig.uiMode)
        val initialOrientation = synchronized(this.mSyncOrientationLock) { mInitialOrientation }
        LogHelper.debug(TAG, "initialOrientation:$initialOrientation")

        var config_diff: Int
        LogHelper.debug(TAG, "newConfig=$newConfig")
        LogHelper.debug(TAG, "mCurrentConfiguration=$mCurrentConfiguration")

        // If the foldable resolution changed, screen share has to be restarted.
        val changedDevice = mL2pm != null && mL2pm.checkResolution()
        if (changedDevice) {
            LogHelper.debug(TAG, "foldable phone resolution changed, should restart ss")
            return ;
        }


        // The diff is taken against the last stored configuration; on the first call that is an
        // empty Configuration, so many flags differ.
        config_diff = newConfig.diff(mCurrentConfiguration)
        LogHelper.debug(TAG, "diffConfig=$config_diff")

        mCurrentConfiguration.setTo(newConfig)
        if ((config_diff and ActivityInfo.CONFIG_LOCALE) > 0) {
            LogHelper.debug(TAG, "CONFIG_LOCALE changed")
        }

        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // A night-mode switch updates uiMode, the reconnect dialog's theme and the button icon.
        if (currentNightMode != uiMode) {
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                LogHelper.debug(TAG, "current is dark mode")
            }
            if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
                LogHelper.debug(TAG, "current is light mode")
            }
            uiMode = currentNightMode
            val controller : ReconnectDialogController? = mReconnectDialog
            controller?.setDarkMode(uiMode == Configuration.UI_MODE_NIGHT_YES)
            updateFabIcon()
        }

        LogHelper.debug(TAG, "mUiMode:$uiMode")

        var updateResolution = false
        val currentOrientation  = newConfig.orientation
        // The comparison and the update happen in one lock so two calls cannot both see the old
        // orientation. The view model gets 1 for landscape and 2 for any other orientation.
        synchronized(this.mSyncOrientationLock) {
            if (mInitialOrientation == currentOrientation) {
                updateResolution = false
            } else {
                mInitialOrientation = currentOrientation
                updateResolution = true
            }
        }

        if (updateResolution) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenShareViewModel.updateOrientation(1)
            } else {
                screenShareViewModel.updateOrientation(2)
            }
        }

        // Runs after the orientation update above, since computeResolution reads
        // mInitialOrientation.
        var systemRes = this.computeResolution()
        LogHelper.debug(TAG, "onConfigurationChanged,Surface width:" + systemRes.width + ", height:" + systemRes.height  )

        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            // The surface keeps its aspect ratio and is fit to the new width, then capped by the
            // height. From 1600 by 900 onto 2400 by 1080: height 900/1600*2400 = 1350 is capped to
            // 1080, width 1600/900*1080 = 1920, and the 0.999 factor gives 1918 by 1078. The new
            // size goes to the view model.
            val currentSurfaceHeight = binding.surfaceViewRenderer.layoutParams.height.toFloat()
            val currentSurfaceWidth = binding.surfaceViewRenderer.layoutParams.width.toFloat()
            var surfaceNewHeight = currentSurfaceHeight/currentSurfaceWidth*systemRes.width

            if(surfaceNewHeight > systemRes.height) {
                surfaceNewHeight = systemRes.height.toFloat()
            }

            var surfaceNewWidth  = currentSurfaceWidth/currentSurfaceHeight*surfaceNewHeight

            binding.surfaceViewRenderer.layoutParams.height = ( surfaceNewHeight * 0.999).toInt()
            binding.surfaceViewRenderer.layoutParams.width = (surfaceNewWidth * 0.999).toInt()

            val realTimeWidth = binding.surfaceViewRenderer.layoutParams.width
            val realTimeHeight = binding.surfaceViewRenderer.layoutParams.height

            screenShareViewModel.setSurfaceSize(realTimeWidth, realTimeHeight)
        } else {
            // Same fit as normal mode, applied to the plain SurfaceView.
            val currentSurfaceHeight = binding.surfaceView.layoutParams.height.toFloat()
            val currentSurfaceWidth = binding.surfaceView.layoutParams.width.toFloat()
            var surfaceNewHeight = currentSurfaceHeight/currentSurfaceWidth*systemRes.width

            if(surfaceNewHeight > systemRes.height) {
                surfaceNewHeight = systemRes.height.toFloat()
            }

            var surfaceNewWidth  = currentSurfaceWidth/currentSurfaceHeight*surfaceNewHeight

            binding.surfaceView.layoutParams.height = ( surfaceNewHeight * 0.999).toInt()
            binding.surfaceView.layoutParams.width = (surfaceNewWidth * 0.999).toInt()

            val realTimeWidth = binding.surfaceView.layoutParams.width
            val realTimeHeight = binding.surfaceView.layoutParams.height

            screenShareViewModel.setSurfaceSize(realTimeWidth, realTimeHeight)
        }


        // The floating button is only moved when it has a parent with a positive size.
        var marginValue = resources.getDimension(R.dimen.fab_menu_margin)

        val parent = binding.fabMenuConnect.parent
        if (parent == null){
            return
        }
        val v2 : View = binding.fabMenuConnect.parent as View
        val parentWidth = v2.width
        val parentHeight = v2.height
        var buttonNewX = 0.0f
        var buttonNewY  = 0.0f
        if ((parentWidth <= 0) || (parentHeight <= 0) ) {
            LogHelper.debug(TAG, "reAlignMenuButton fabmebu parent null, return")
            return
        }

        val resource = computeResolution()
        var location = IntArray(2)
        binding.fabMenuConnect.getLocationOnScreen(location)


        // When minimized, the button keeps its horizontal proportion, sits one margin from the top
        // and is clamped inside the right edge.
        if (mWindowMode == WindowMode.MINIMIZED) {
            buttonNewX = (location[0].toFloat()/parentWidth)*resource.width
            buttonNewY =  marginValue

            if((buttonNewX + binding.fabMenuConnect.width) > (resource.width) ) {
                buttonNewX = resource.width - binding.fabMenuConnect.width - marginValue
            }
        }
        else {
            // When maximized, the button keeps its vertical proportion and snaps to the nearer
            // side. For example, parentWidth 2400 with x at 1000 snaps left to one margin, and it
            // is clamped above the bottom edge.
            buttonNewY = (location[1].toFloat()/parentHeight)*resource.height

            if(location[0] <= (parentWidth/2) ) {
                buttonNewX = marginValue
            } else {
                buttonNewX = resource.width - binding.fabMenuConnect.width - marginValue
            }

            if((buttonNewY + binding.fabMenuConnect.height) > (resource.height) ) {
                buttonNewY = resource.height - binding.fabMenuConnect.height - marginValue
            }
        }

        LogHelper.debug(TAG, "reAlignMenuButton x:$buttonNewX,y:$buttonNewY")

        val moveDurationMs: Long = 1000
        // The button slides to its new place over 1000 ms, and any open menu is closed.
        binding.fabMenuConnect.animate().x(buttonNewX).y(buttonNewY).setDuration(moveDurationMs).start()
        closeAllMenus()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        LogHelper.debug(TAG, "onWindowFocusChanged-S, hasFocus=" + hasFocus)
        // The bars are hidden through the decor view when the window gains focus and through the
        // floating button otherwise.
        if (hasFocus) {
            hideSystemBars(window.decorView)
        } else {
            hideSystemBars(binding.fabMenuConnect)
        }

        if (!mFeatureEnabled && mTouchpadCapture == 1) {
            val provider = inputCaptureProvider
            // When focus returns with a pointer device but no recorded window focus, pointer
            // capture is requested again after 500 ms.
            if (hasFocus && provider.hasPointerDevice && !provider.hasWindowFocus) {
                val handler = provider.handler
                handler.postDelayed(FocusPointerCaptureTask(provider, 1), 500)
            }
        }

        LogHelper.debug(TAG, "onWindowFocusChanged-E")
    }

    /**
     * The fallback is reached only when every requested permission was granted. An empty result
     * grants nothing, so nothing runs. Methods annotated with AfterPermissionGranted whose value equals requestCode
     * are invoked on this activity and its superclasses, and a method that takes parameters
     * throws.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val receivers = arrayOf<Any>(this)
        val listPermissionsGranted = ArrayList<String?>()
        val listPermissionsDenied = ArrayList<String?>()

        // permissions[i] pairs with grantResults[i], splitting the names into granted and denied
        // lists.
        var i = 0
        val length: Int = permissions.size
        while (i < length) {
            val perm: String = permissions.get(i)
            if (grantResults.get(i) == PackageManager.PERMISSION_GRANTED) {
                listPermissionsGranted.add(perm)
            } else {
                listPermissionsDenied.add(perm)
            }
            ++i
        }

        // When every permission was granted, run the methods annotated with this request code.
        val receiver = receivers[0]
        if (listPermissionsGranted.isNotEmpty() && listPermissionsDenied.isEmpty()) {
            var clazz: Class<*>? = receiver.javaClass
            var isAnnotationsSubclass = false
            // For a class whose simple name ends in "_" and that implements the AndroidAnnotations
            // HasViews interface, the search starts at its superclass. If that interface is not on
            // the classpath, the check is false.
            if (receiver.javaClass.simpleName.endsWith("_")) {
                isAnnotationsSubclass = try {
                    Class.forName("org.androidannotations.api.view.HasViews").isInstance(receiver)
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            if (isAnnotationsSubclass) {
                clazz = clazz?.superclass
            }
            while (clazz != null) {
                for (method in clazz.declaredMethods) {
                    val annotation = method.getAnnotation(AfterPermissionGranted::class.java)
                    if (annotation != null && annotation.value == requestCode) {
                        // A matching method with parameters throws before any invocation, which
                        // ends the search.
                        if (method.parameterTypes.isNotEmpty()) {
                            throw RuntimeException(
                                "Cannot execute method " + method.name +
                                    " because it is non-void method and/or has input parameters."
                            )
                        }
                        try {
                            // Making the method accessible lets private annotated methods run.
                            // Access and invocation errors are only logged, and the search goes on
                            // up to Object.
                            if (!method.isAccessible) {
                                method.isAccessible = true
                            }
                            method.invoke(receiver)
                        } catch (e: IllegalAccessException) {
                            Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e)
                        } catch (e: InvocationTargetException) {
                            Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e)
                        }
                    }
                }
                clazz = clazz.superclass
            }
        }
    }

    fun onFirstVideoFrameRendered(bRendered: Boolean) {
        // Only a successful first frame is offered to the overlay hide. Reporting happens only for
        // sessions the helper marks mStartedByLocalUI, with success and failure recorded as
        // separate statuses.
        LogHelper.debug(TAG, "firstVideoFrameRendered, bRendered=" + bRendered)
        if (bRendered) {
            onForegroundFrameRendered("firstVideoFrameRendered")
        }
        val connection: ScreenShareConnection2? = screenShareViewModel.connection
        if (connection != null) {
            LogHelper.debug("R4SS Connection", "++++++firstVideoFrameRendered")

            val msp: ScreenShareServiceHelper? = connection.getScreenShareHelper()
            if (msp != null) {
                LogHelper.info("R4SS ServiceHelper", "====firstVideoFrameRendered")
                LogHelper.info("R4SS ServiceHelper", "mStartedByLocalUI=" + msp.mStartedByLocalUI + ", bRendered=" + bRendered)
                if (msp.mStartedByLocalUI) {
                    if (bRendered) {
                        msp.reportStatus("su_pc_sc_s", msp.sessionInfo)
                        msp.reportEvent(msp.sessionInfo, "pcss_start")
                        msp.firstFrameSucceeded = true
                    } else {
                        msp.reportStatus("fa_pc_sc_s", msp.sessionInfo)
                        msp.firstFrameFailed = true
                    }
                }
            }
        }
    }

    fun computeResolution(): Resolution{
        // Sizes are ordered by length, not by axis. With a 1080 by 2400 display, extend mode in
        // portrait gives 1080 wide and 2400 high; every other case, including after onDestroy set
        // the orientation to -1, gives 2400 by 1080.
        val displayMetrics = DisplayUtils2.getDisplaySize(MobileDesktopApplication.instance)
        val currentOrientation: Int = synchronized(mSyncOrientationLock) { mInitialOrientation }
        val screenHeight: Int
        val screenWidth: Int;

        val maxXY = Math.max(displayMetrics.x, displayMetrics.y)
        val minXY = Math.min(displayMetrics.x, displayMetrics.y)

        if (screenMode == "extend" && currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight = maxXY
            screenWidth = minXY
        }else {
            screenHeight = minXY
            screenWidth = maxXY
        }
        val res = Resolution(screenWidth, screenHeight)

        LogHelper.debug(TAG, "screen width: $screenWidth, height: $screenHeight")
        return res
    }

    fun setRecoveryState(nextState: RecoveryState, reason: String) {
        // The new state is always assigned; only the log text differs when the state stays the
        // same.
        val previous = recoveryState
        if (previous != nextState) {
            LogHelper.debug(TAG, "[recovery] $previous -> $nextState, reason=$reason")
        } else {
            LogHelper.debug(TAG, "[recovery] stay=$nextState, reason=$reason")
        }
        recoveryState = nextState
    }

    fun armOverlayHideOnForegroundFrame(reason: String) {
        // When arming fails, the frame latch is dropped so an older frame cannot count later.
        // maybeHideOverlayWhenReady runs at once, so a latched frame and a ready surface can hide
        // the overlay right away.
        overlayArmed = resumed &&
            overlaySnapshot?.visibility == View.VISIBLE &&
            recoveryState == RecoveryState.SHOWING_OVERLAY
        if (!overlayArmed) {
            overlayFrameReady = false
        }
        LogHelper.debug(TAG, "armOverlayHideOnForegroundFrame, reason=$reason, armed=$overlayArmed")
        maybeHideOverlayWhenReady("arm:$reason")
    }

    // Called when a snapshot capture fails.
    fun captureFailed(reason: String) {
        // The guard is released first. The fallback runs only while resumed with a pending
        // overlay, so a failure during onPause or onUserLeaveHint changes nothing else. With a
        // cached snapshot it is shown and arming is tried; without one the state drops to IDLE.
        captureInFlight.set(false)
        if (resumed && recoveryState == RecoveryState.PENDING_OVERLAY) {
            if (cachedSnapshot != null) {
                LogHelper.debug(TAG, "captureSurfaceSnapshot: failed($reason), show cached snapshot")
                val snapshotToShow = cachedSnapshot!!
                runOnUiThread(
                    TaskDispatcher(
                        this,
                        snapshotToShow,
                        16
                    )
                )
                armOverlayHideOnForegroundFrame("capture failure cached snapshot")
            } else {
                LogHelper.debug(TAG, "captureSurfaceSnapshot: failed($reason), reset pending overlay")
                setRecoveryState(RecoveryState.IDLE, "capture failed without snapshot:$reason")
                overlayArmed = false
                overlayFrameReady = false
            }
        }
    }

    fun closeAlertDialog() {
        // Same dismissal as the first half of closeAllMenus.
        if (this.mDialog != null) {
            MotoDesktopLog.debug(TAG, "closeAlertDialog...")
            mDialog?.dismiss()
            this.mDialog = null
        }
    }

    fun closeAllMenus() {
        // Called from onDestroy and after every button realignment, so neither menu outlives a
        // layout change.
        MotoDesktopLog.debug(TAG, "closeAllMenus")
        if (mDialog != null) {
            mDialog?.dismiss()
            mDialog = null
        }
        if (mSecondaryDialog != null) {
            mSecondaryDialog?.dismiss()
            mSecondaryDialog = null
        }
    }

    fun closeReconnectDialog() {
        // The controller's timer is cancelled and cleared before the dialog is dismissed.
        if (this.mReconnectDialog != null) {
            MotoDesktopLog.debug(TAG, "closeReconnectDialog...")
            val controller = mReconnectDialog
            if (controller != null) {
                val timer: Timer? = controller.timer
                if (timer != null) {
                    timer.cancel()
                    controller.timer = null
                }
            }
            mReconnectDialog?.dismiss()
            this.mReconnectDialog = null
        }
    }

    /**
     * Queues attaching the requested surface (output or placeholder) to the decoder on the surface thread.
     */
    fun dispatchRenderRequest(request: LowDelaySurfaceSwitchRequest?, reason: String, attempt: Int = 1) {
        // Normal mode and null requests are ignored.
        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY || request == null) {
            return
        }
        val target = request.target
        val decoderId = request.decoderId
        val generation = request.generation
        val surface: Surface
        when (target) {
            RenderTarget.OUTPUT -> {
                // The stored output surface is preferred, with the holder's current surface as the
                // fallback.
                val outputSurface: Surface? = mOutputSurface ?: binding.surfaceView.holder.surface
                if (outputSurface == null || !outputSurface.isValid) {
                    logLowDelay("$reason drop output request: gen=$generation, decoderId=$decoderId, surface invalid")
                    // An invalid surface resets renderState, which may return a different request.
                    // That request is dispatched once, so the same request is never re-sent in a
                    // loop.
                    val nextRequest = renderState.resetOutputRequest(false)
                    updateRenderState()
                    if (nextRequest != null && nextRequest != request) {
                        dispatchRenderRequest(nextRequest, "$reason-output-invalid")
                    }
                    return
                }
                surface = outputSurface
            }

            RenderTarget.PLACEHOLDER -> {
                val placeholder = placeholderSurface
                if (placeholder == null || !placeholder.isValid) {
                    logLowDelay("$reason drop placeholder request: gen=$generation, decoderId=$decoderId, placeholder invalid")
                    val nextRequest = renderState.setPlaceholderRequest(false)
                    updateRenderState()
                    if (nextRequest != null && nextRequest != request) {
                        dispatchRenderRequest(nextRequest, "$reason-placeholder-invalid")
                    }
                    return
                }
                surface = placeholder
            }

            else -> return
        }
        val preempt = request.preemptInFlight
        logLowDelay("$reason dispatch request: gen=$generation, target=$target, decoderId=$decoderId, attempt=$attempt, preempt=$preempt")
        // The surface check runs first, but a decoderId of zero or less stops the dispatch before
        // anything is queued.
        if (decoderId <= 0L) {
            logLowDelay("setOutputSurfaceForDecoderAsync ignored: invalid decoderId=$decoderId, gen=$generation")
            return
        }
        val handler = workHandler
        if (handler == null) {
            logLowDelay("setOutputSurfaceForDecoderAsync ignored: handler is null, preempt=$preempt")
            return
        }
        val attachPlaceholder = target == RenderTarget.PLACEHOLDER
        val action = if (attachPlaceholder) "attach-placeholder" else "attach-output"
        val prioritize = request.prioritize
        logLowDelay("queue surface op: gen=$generation, decoderId=$decoderId, action=$action, prioritize=$prioritize, preempt=$preempt")
        val task = GattDispatchTask(this, request, surface, attachPlaceholder, attempt)
        // Plain requests queue in order, while preempting or prioritized requests jump to the
        // front of the surface thread's queue.
        if (!preempt && !prioritize) {
            handler.post(task)
        } else {
            handler.postAtFrontOfQueue(task)
        }
    }

    fun refreshOutputSurface(reason: String) {
        if (mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
            return
        }
        // Records the holder's current surface as the output, then resets the output request with
        // its validity and dispatches it.
        val surface = binding.surfaceView.holder.surface
        mOutputSurface = surface
        val valid = surface != null && surface.isValid
        val request = renderState.resetOutputRequest(valid)
        dispatchRenderRequest(request, reason, attempt = 1)
        logLowDelay("$reason: outputSurfaceValid=$valid, decoderId=$mDecoderId, request=${request?.target}, gen=${request?.generation}")
        updateRenderState()
    }

    fun scheduleAttachSurfaceRetry(request: LowDelaySurfaceSwitchRequest, attempt: Int) {
        // Attempts 1 and 2 are retried 200 ms later and attempt 3 or more is dropped. Retries are
        // posted through overlaySnapshot, so none is scheduled once it is null.
        if (attempt > 2) {
            LogHelper.error(TAG, "scheduleAttachSurfaceRetry: exceeded max attempts for decoderId=${request.decoderId}, gen=${request.generation}")
            return
        }
        overlaySnapshot?.postDelayed(DeferredTask(this, request, attempt, 6), 200L)
    }

    fun setInputGrab(enable: Boolean) {
        val cfg: ScreenShareConfig = ScreenShareConfig.getInstance(MobileDesktopApplication.instance)
        val peerSSVerCurrent = cfg.peerSsVersion

        LogHelper.debug(TAG, "setInputGrabState peerSSVerCurrent: " + peerSSVerCurrent)

        // Grabbing works only when compareSsVersion rates the peer's version at or above
        // "pc_ss_ver_2Dot4"; otherwise both enable and disable do nothing.
        val support = (ScreenShareResolutionDialog.compareSsVersion(peerSSVerCurrent, "pc_ss_ver_2Dot4") >= 0)

        if (support == true) {
            if (enable == true) {
                // Enabling hides the pointer icon, listens for input devices and requests pointer
                // capture only when an external pointer device is present, then posts a focus
                // task.
                with(inputCaptureProvider) {
                    hasPointerDevice = true
                    hasWindowFocus = false
                    val icon = PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_NULL)
                    view.pointerIcon = icon
                    inputManager.registerInputDeviceListener(this, null)

                    if (hasExternalPointerDevice() == true) {
                        logViewState("hideCursor: before request")
                        captureView.requestPointerCapture()
                        captureView.post(FocusPointerCaptureTask(this, 0))
                    }
                }
            }
            else {
                // Disabling restores the pointer icon, stops listening for devices and releases
                // pointer capture.
                with(inputCaptureProvider) {
                    hasPointerDevice = false
                    hasWindowFocus = true
                    view.pointerIcon = null;
                    inputManager.unregisterInputDeviceListener(this)
                    captureView.releasePointerCapture()
                }
            }
        }
    }
}
