/*
 * Runs the webcam preview screen. It builds either the CLI layout or the main layout, obtains a
 * WebcamModel that owns the camera sources, and observes seven LiveData streams from that model.
 * Lifecycle callbacks drive the camera: onResume opens it once the texture is available, onPause
 * closes the preview and reopens it only in pinned mode, and onDestroy either relaunches the
 * activity or releases everything and reports the stream as finished. Windowing mode, auto-rotate,
 * fold state and lid state are kept in fields and fed into updateRotationUi and updateNewConfigUi,
 * which rewrite layout parameters for each orientation. The static restartPending flag is set
 * before finishAffinity and tells onDestroy to release the EGL context and start a fresh instance
 * instead of ending the session.
 */
package com.motorola.readyfor.webcam;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Rational;
import android.util.Size;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.motorola.mobiledesktop.AppStreamDisplayUtils;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.Camera2Helper;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.ConnectEventHandler;
import com.motorola.mobiledesktop.ActivityWebcamBinding;
import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.DeviceImageUtils;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DialogButtonListener;
import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SeekBarChangeListener;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.SimpleViewBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.WebcamCallback;
import com.motorola.mobiledesktop.WebcamLiveDataObserver;
import com.motorola.mobiledesktop.WebcamMainBinding;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.WebcamModel;
import com.motorola.mobiledesktop.WebcamModelObserver;
import com.motorola.mobiledesktop.WebcamPermissionCallback2;
import com.motorola.mobiledesktop.WebcamReceiver;
import com.motorola.mobiledesktop.WebcamToolsBinding;
import com.motorola.mobiledesktop.WebcamUiRunnable;
import com.motorola.mobiledesktop.service.DisplayService;
import com.syteza.continuity.board.util.BoardUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.EglBase;
import androidx.viewbinding.ViewBindings;

/**
 * The activity is its own click listener, so every control wired in setupView goes through
 * onClick, which dispatches on the view id and on the model state.
 */
public class WebcamActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate only when lid support is reported. onDestroy shuts it down only on the
     * path where the lid receiver exists, so that path never sees it null.
     */
    public ExecutorService executor;
    /**
     * Values of ro.product.device that make isCliDevice false.
     */
    public static final List unsupportedDevices = Collections.unmodifiableList(Arrays.asList(new String[]{"li", "zeekr", "lynkco", "arcfox"}));
    /**
     * A fixed 16:9 size. It sets the texture aspect ratio in both layouts and the PiP aspect ratio
     * in buildPipParams.
     */
    public static final Size previewSize = new Size(1280, 720);
    /**
     * Set when the activity finishes so it can reopen on an unfolded display. onDestroy then skips
     * the disconnect notifications and, on fold devices, calls launchWebcamFragment; it resets the
     * flag to false at its end.
     */
    public boolean keepConnected = false;
    public WebcamReceiver orientationReceiver;

    /**
     * Static, so it is shared by every instance of this activity. It is set before finishAffinity
     * on both restart paths, checked in onPictureInPictureModeChanged so a second restart is not
     * started, and cleared by onDestroy just before it relaunches.
     */
    public static boolean restartPending = false;
    /**
     * Monitor held around each write of restartPending, together with the matching closePreview
     * call.
     */
    public final Object lock = new Object();
    /**
     * Holds both the CLI and main bindings. setupView creates it, and only the binding chosen by
     * isCliDisplay at that moment is attached as content.
     */
    public ActivityWebcamBinding viewBindings;
    public PairedDeviceConnectStateModel device;
    /**
     * Created once in onCreate and passed to viewModel.initSources. It is released and nulled in
     * onDestroy on both the restart path and the teardown path.
     */
    public EglBase eglBase;
    public WebcamModel viewModel;
    public WebcamManager displayManager;
    /**
     * The device_id extra from the launching intent. It is used to look up device info and is
     * forwarded in the retrigger intent built in onClick.
     */
    public String deviceId;
    public Surface surface = null;
    public final Matrix matrix = new Matrix();
    /**
     * Copy of the last configuration seen, used as the baseline for locale and night-mode
     * comparisons in onConfigurationChanged; it is replaced after each comparison.
     */
    public Configuration lastConfig = new Configuration();
    /**
     * Written only by updateFrameOrientation, as the sensor orientation combined with a rotation
     * and reduced modulo 360.
     */
    public int previewRotation = 0;
    /**
     * Read in onConfigurationChanged: on a CLI device, a configuration change that arrives while
     * this is true restarts the activity instead of relaying it out. It is cleared there and in
     * onDestroy.
     */
    public boolean lidUpdate = false;
    /**
     * Rotation used for the preview when auto-rotate is off. onCreate takes it from the model only
     * in freeform mode; otherwise it stays 0.
     */
    public int lockDeviceRotation = 0;
    /**
     * Holds the name parsed from the configuration string by updateWindowingMode. Code throughout
     * compares it, ignoring case, with fullscreen, freeform and pinned.
     */
    public String windowingMode = "fullscreen";
    public boolean lenovoTablet = false;
    public boolean foldOpened = false;
    public boolean needsUiReload = false;
    /**
     * Screen size in pixels. On tablets in freeform mode, onCreate overwrites it with the computed
     * window size, and updateNewConfigUi uses screenWidth as a fallback title width.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Last rotation applied by updateNewConfigUi. No real rotation equals -1, so the first call
     * after a reset always relays out.
     */
    public int currentRotation = -1;
    public boolean largeDisplay = false;
    public boolean isTablet = false;
    public boolean isFoldDevice = false;
    /**
     * True when the accelerometer_rotation setting reads 0. It is sampled once in onCreate.
     */
    public boolean autoRotationDisabled = false;
    /**
     * True unless ro.product.device is listed in unsupportedDevices. It gates isCliDisplay, the
     * lid restart in onConfigurationChanged and the relaunch branch of onDestroy.
     */
    public boolean isCliDevice = false;

    /**
     * Installed on the active texture view in onResume and removed in onPause.
     */
    public final ConnectEventHandler textureListener = new ConnectEventHandler(this, 23);
    /**
     * Registered for the accelerometer_rotation setting URI in onCreate and unregistered in
     * onDestroy.
     */
    public final SettingsChangeObserver rotationObserver = new SettingsChangeObserver(this, new Handler(), 29);
    public final WebcamModelObserver modelObserver = new WebcamModelObserver(this);
    public WebcamReceiver cliReceiver = null;
    /**
     * Command listener registered with the WebcamManager singleton in onCreate and removed in
     * onDestroy.
     */
    public final WebcamCallback displayListener = new WebcamCallback(this, 0);
    /**
     * Shared by the zoom seek bar of whichever layout setupView wires up.
     */
    public final SeekBarChangeListener seekBarListener = new SeekBarChangeListener(this, 2);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The device-class flags are computed first because setupView, the freeform sizing and the
        // receiver setup below all read them.
        isTablet = Utils.isTablet(getApplicationContext());
        isFoldDevice = Utils.isFoldDeviceOrSimulated(getApplicationContext());
        String bd = SystemProperties.get("ro.product.device");
        isCliDevice = !unsupportedDevices.contains(bd);
        autoRotationDisabled = isAutoRotationDisabled();
        // foldOpened holds only on a fold device whose cached display mode is 4.
        foldOpened = isFoldDevice && DisplayService.getInstance(getApplicationContext()).getCachedMode() == 4;
        // Copied so that later changes to the live configuration do not move the baseline used by
        // onConfigurationChanged.
        lastConfig = new Configuration(getResources().getConfiguration());
        needsUiReload = false;
        // setupView must run before any viewBindings access, including the device name set below.
        // It picks the CLI or main layout once, from the current display.
        setupView(isCliDisplay());
        ViewModelProvider manager = new ViewModelProvider((ViewModelStoreOwner) this);
        viewModel = manager.get(WebcamModel.class);
        // On tablets, i stays 1 only when Build.DEVICE matches the hard-coded device string,
        // ignoring case, and isParsley follows i. lenovoTablet needs that match, the BoardUtils
        // check and largeDisplay all to hold.
        if (isTablet) {
            int i = 1;
            largeDisplay = (Utils.isSevenInchesPad(getApplicationContext()));
            boolean isParsley = false;
            String str4 = Build.DEVICE;
            if (str4 == null || !str4.equalsIgnoreCase("TB301FU")) {
                i = 0;
            }

            if (i != 0) {
                isParsley = true;
            }

            if (isParsley) {
                MotoDesktopLog.debug("WebcamActivity_Lite", "parsley tablet");
            }

            lenovoTablet = BoardUtils.isLenovoDevice() && isParsley && largeDisplay;
            // Parses the windowing mode from the starting configuration so that the freeform
            // sizing and layout choices below see it.
            updateWindowingMode(lastConfig);
        }

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            deviceId = intent.getStringExtra("device_id");
            // findCameraInfo can return null; the title then keeps its layout defaults.
            device = viewModel.findCameraInfo(deviceId);
            if (device != null) {
                viewBindings.mainBinding.deviceNameTv.setText(device.deviceName);
                DeviceImageUtils.setDeviceImage(viewBindings.mainBinding.toolbarImageLayout, device);
            }

            MotoDesktopLog.debug("WebcamActivity_Lite", "onCreate, action: " + action + ", status:" + viewModel.getState() + " ,mDeviceId: " + deviceId);
            // A START_WIRELESS_WEBCAM launch while the model already reports state 2 ends the task
            // at once and returns before the sources, observers, listeners and receivers below are
            // set up.
            if ("com.motorola.mobiledesktop.action.START_WIRELESS_WEBCAM".equals(action) && viewModel.getState() == 2) {
                MotoDesktopLog.warnNoDetail("WebcamActivity_Lite", "action restart,disconnected it");
                finishAffinity();
                return;
            }
        } else {
            MotoDesktopLog.debug("WebcamActivity_Lite", "onCreate, intent null");
        }

        // eglBase is null on every new instance, so this runs once per instance. The mode pushed
        // to the model here repeats what updateWindowingMode does later.
        if (eglBase == null) {
            eglBase = EglBase.create();
            viewModel.initSources(eglBase);
            if (isTablet && FeatureFlags.tabletWindowModeEnabled) {
                WebcamModel model = viewModel;
                String mode = windowingMode;
                MotoDesktopLog.debug("WebcamModelV2", "updateWindowsMode: " + mode);
                model.displayMode = mode;
            }
        }

        // The seven model streams are observed with the activity as lifecycle owner, so LiveData
        // drops these observers when the activity is destroyed. The integer tags one observer
        // instance per stream.
        viewModel.queryStatus.observe(this, new WebcamLiveDataObserver(this, 0));
        viewModel.captureState.observe(this, new WebcamLiveDataObserver(this, 1));
        viewModel.switchState.observe(this, new WebcamLiveDataObserver(this, 2));
        viewModel.streamState.observe(this, new WebcamLiveDataObserver(this, 3));
        viewModel.zoomState.observe(this, new WebcamLiveDataObserver(this, 4));
        viewModel.flashState.observe(this, new WebcamLiveDataObserver(this, 5));
        viewModel.cameraState.observe(this, new WebcamLiveDataObserver(this, 6));

        PermissionAndSwitchStatusHelper checkHelper = new PermissionAndSwitchStatusHelper();
        checkHelper.storageGroups = PermissionAndSwitchStatusHelper.CAMERA_PERMISSIONS;
        checkHelper.callback = new WebcamPermissionCallback2(this);
        // One status pass checks the permission groups and the switches, and the results go to
        // WebcamPermissionCallback2.
        checkHelper.updateStatus();

        // The manager is a singleton. Registering here is paired with unregisterCommandListener in
        // onDestroy.
        displayManager = WebcamManager.getInstance(this);
        displayManager.registerCommandListener(displayListener);

        Resources resources = getResources();
        Point appDiaPoint = AppStreamDisplayUtils.getScreenSize(0, this);
        screenWidth = appDiaPoint.x;
        screenHeight = appDiaPoint.y;
        if (isTablet && windowingMode.equalsIgnoreCase("freeform")) {
            // Freeform window size derived from the shorter screen side
            int sw = screenWidth;
            int sh = screenHeight;
            float newHeight;
            float newWidth;
            // Example for a portrait 1600x2560 screen: height = 0.85*1600 = 1360 and width =
            // 0.5714286*1360 ≈ 777, a 4:7 window. With largeDisplay, height = 0.86*1600 = 1376 and
            // width = 0.35*2560 = 896. Landscape does the same with screenHeight as the short
            // side.
            if (sw < sh) {
                newHeight = 0.85f * (float) sw;
                newWidth = 0.5714286f * newHeight;
                if (largeDisplay) {
                    newHeight = (float) sw * 0.86f;
                    newWidth = (float) sh * 0.35f;
                }
            } else {
                newHeight = 0.85f * (float) sh;
                newWidth = 0.5714286f * newHeight;
                if (largeDisplay) {
                    newHeight = (float) sh * 0.86f;
                    newWidth = (float) sw * 0.35f;
                }
            }

            // The casts truncate, so 777.14 becomes 777.
            screenWidth = (int) newWidth;
            screenHeight = (int) newHeight;
        }

        MotoDesktopLog.debug("WebcamActivity_Lite", "screenWidth:" + screenWidth + ", screenHeight:" + screenHeight + ", dp_1:" + resources.getDimensionPixelSize(R.dimen.dp_1) + " ,mWindowingMode: " + windowingMode);
        // The lid broadcast receiver and the executor exist only when lid support is reported.
        // onDestroy repeats this check before it touches either of them.
        if (CliManagerHelper.isLidSupported()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.motorola.hardware.action.ACTION_LID_STATE_CHANGE");
            cliReceiver = new WebcamReceiver(this, 0);
            registerReceiver(cliReceiver, intentFilter);
            executor = Executors.newSingleThreadExecutor();
        }

        // On tablets the window draws edge to edge, including under the cutout, and both system
        // bar types are hidden; a swipe shows them for a short time.
        if (isTablet) {
            Window window = getWindow();
            window.setDecorFitsSystemWindows(false);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(layoutParams);

            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }

        // notifyForDescendants is true. onDestroy unregisters this observer unconditionally.
        getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, rotationObserver);
        // Outside freeform, lockDeviceRotation keeps its default of 0 even when auto-rotate is
        // off.
        if (autoRotationDisabled) {
            if (windowingMode.equalsIgnoreCase("freeform")) {
                lockDeviceRotation = viewModel.getDeviceRotation();
            }
            DebugLog.appendIntAndLog(new StringBuilder("onCreate, auto rotation disable default,mLockDeviceRotation: "), lockDeviceRotation, "WebcamActivity_Lite");
        }

        // This receiver listens for a single action: the orientation action when the Utils tablet
        // check holds, otherwise the fold action when the cached mode is 0. It is registered
        // through EcosystemDeviceHelper and unregistered there in onDestroy.
        boolean foldClosed = isFoldDevice && DisplayService.getInstance(getApplicationContext()).getCachedMode() == 0;
        if (Utils.isXiaomiTablet() || foldClosed) {
            orientationReceiver = new WebcamReceiver(this, 1);
            IntentFilter intentFilter = new IntentFilter();
            if (Utils.isXiaomiTablet()) {
                intentFilter.addAction("com.motorola.smartconnect.action.WEBCAM_ORIENTATION_CHANGE");
            } else if (foldClosed) {
                intentFilter.addAction("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE");
            }

            EcosystemDeviceHelper.getInstance(this).registerReceiver(orientationReceiver, intentFilter);
        }

        // Only in fullscreen: tablets with auto-rotate off lay out for rotation 0, and every other
        // device uses the model's rotation, including phones with auto-rotate off, which
        // updateRotationUi locks to portrait.
        if (windowingMode.equalsIgnoreCase("fullscreen")) {
            int rotation = viewModel.getDeviceRotation();
            int updateRotation = !isTablet || !autoRotationDisabled ? rotation : 0;
            updateNewConfigUi(updateRotation);
        }

        // Back presses go to BackPressHandler, which is bound to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 27));
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogHelper.appendAndLog(new StringBuilder("onResume mWindowingMode: "), windowingMode, "WebcamActivity_Lite");
        // Reapplies the orientation request and layout for the current device rotation before the
        // camera is opened.
        if (viewModel != null) {
            updateRotationUi(viewModel.getDeviceRotation());
        }

        // The size listener is attached to whichever texture view is on screen, and onPause
        // detaches it. If that texture already has a surface, the camera opens here at once;
        // otherwise this method opens nothing.
        boolean cliDisplay = isCliDisplay();
        ConnectEventHandler listener = textureListener;
        if (cliDisplay) {
            AutoFitTextureView textureView = viewBindings.cliBinding.webcamTexture;
            textureView.sizeListener = listener;
            if (textureView.isAvailable()) {
                openCamera();
            }
        } else {
            AutoFitTextureView textureView2 = viewBindings.mainBinding.webcamTexture;
            textureView2.sizeListener = listener;
            if (textureView2.isAvailable()) {
                openCamera();
            }
        }
    }

    /**
     * Maps the Display.getRotation values 1, 2 and 3 (Surface.ROTATION_90, 180 and 270) to
     * degrees; any other value, including ROTATION_0, gives 0. It throws NullPointerException when
     * the activity has no display.
     */
    public final int getDisplayRotation() {
        Display display = getDisplay();
        Objects.requireNonNull(display);
        int rotation = display.getRotation();
        if (rotation == 1) {
            return 90;
        }
        if (rotation == 2) {
            return 180;
        }
        if (rotation == 3) {
            return 270;
        }
        return 0;
    }

    /**
     * Returns true only when the setting reads 0, meaning auto-rotate is off. Any other value
     * gives false, and a missing setting also gives false, which treats auto-rotate as on.
     */
    public final boolean isAutoRotationDisabled() {
        boolean z = false;
        try {
            int i = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
            MotoDesktopLog.info("WebcamActivity_Lite", "isAutoRotationDisable, status: " + i);
            if (i == 0) {
                z = true;
            }
            return z;
        } catch (Settings.SettingNotFoundException e) {
            MotoDesktopLog.debug("WebcamActivity_Lite", "ACCELEROMETER_ROTATION failed: " + e);
            return false;
        }
    }

    /**
     * True only on a CLI device whose activity sits on the CLI display or the default display,
     * while CliManagerHelper reports content shown on the CLI screen. It is evaluated on each
     * call, so it can differ from the layout that setupView chose.
     */
    public final boolean isCliDisplay() {
        return isCliDevice && (getDisplay().getDisplayId() == CliManagerHelper.getCliDisplay() || getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY) && CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance);
    }

    /**
     * The model starts the camera only when the activity is not finishing, the model exists and
     * CAMERA permission is granted. Every other case just logs, so callers get no result to check.
     */
    public final void openCamera() {
        MotoDesktopLog.debug("WebcamActivity_Lite", "openCamera");
        if (isFinishing()) {
            MotoDesktopLog.debug("WebcamActivity_Lite", "openCamera failed in finishing");
            return;
        }
        if (viewModel != null) {
            if (PermissionHelper.hasPermission(this, "android.permission.CAMERA")) {
                viewModel.startCamera();
                return;
            }
            MotoDesktopLog.warnNoDetail("WebcamActivity_Lite", "not camera permission");
        } else {
            MotoDesktopLog.warnNoDetail("WebcamActivity_Lite", "mViewModel null");
        }
    }

    /**
     * Three cases. On the CLI layout, only the torch and zoom groups rotate by i degrees. In
     * pinned mode, the main texture fills its parent at 16:9 with no margins. Otherwise the
     * requested orientation is set, and for freeform or the fold condition below the main layout
     * is rebuilt.
     */
    public final void updateRotationUi(int i) {
        MotoDesktopLog.debug("WebcamActivity_Lite", MiscUtils.buildIntString(i, "rotationUpdateUI ,update rotation=", ", mWindowingMode:").append(windowingMode).append(", isDisplayCli():").append(isCliDisplay()).append(", getDisplayRotation:").append(getDisplayRotation()).toString());
        if (isCliDisplay()) {
            viewBindings.cliBinding.toolGrouping.setVisibility(View.VISIBLE);
            viewBindings.cliBinding.toolGroupTorch.setRotation((float) i);
            viewBindings.cliBinding.toolGroupZoom.setRotation((float) i);
            viewBindings.cliBinding.contentLayout.requestLayout();
        } else {
            if (windowingMode.equalsIgnoreCase("pinned")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBindings.mainBinding.webcamTexture.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = -1;
                layoutParams.setMargins(0, 0, 0, 0);
                viewBindings.mainBinding.webcamTexture.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                viewBindings.mainBinding.webcamTexture.setLayoutParams(layoutParams);
            } else {
                // Fullscreen with auto-rotate off always locks portrait. Otherwise 180 asks for
                // reverse portrait, and any other rotation hands orientation back to the sensor.
                if (windowingMode.equalsIgnoreCase("fullscreen") && autoRotationDisabled) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (i == 180) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

                DisplayService displayService = DisplayService.getInstance(getApplicationContext());
                // True on a fold device when the display service is not transitioning, or when it
                // has a pending update.
                boolean foldStateChanging = isFoldDevice && (!displayService.isTransitioning || displayService.hasPendingUpdate);

                // In the other cases, the main layout is rebuilt from onCreate or
                // onConfigurationChanged instead.
                if (windowingMode.equalsIgnoreCase("freeform") || foldStateChanging) {
                    MotoDesktopLog.debug("WebcamActivity_Lite", "update UI for Freeform mode or fold device");
                    updateNewConfigUi(i);
                }
            }
        }
    }

    /**
     * Nothing happens in pinned mode or when rotation equals currentRotation. currentRotation is
     * stored before the cached-mode-4 check, so on an opened fold the rotation is recorded but not
     * applied, and a repeat call with the same rotation does nothing until currentRotation is
     * reset to -1.
     */
    public final void updateNewConfigUi(int rotation) {
        if (!windowingMode.equalsIgnoreCase("pinned") && currentRotation != rotation) {
            currentRotation = rotation;
            if (isFoldDevice && DisplayService.getInstance(getApplicationContext()).getCachedMode() == 4) {
                return;
            }
            LogUtil.logInt(rotation, "updateNewConfigUI,rotation:", "WebcamActivity_Lite");
            // Freeform tablets always take the portrait-style branch: a call with 90 is stored as
            // 90 in currentRotation but laid out as 0.
            if (isTablet && windowingMode.equalsIgnoreCase("freeform")) {
                rotation = 0;
            }

            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) viewBindings.mainBinding.webcamTitle.getLayoutParams();
            LinearLayout.LayoutParams toolsLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.webcamTools.getLayoutParams();
            LinearLayout.LayoutParams textureLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.webcamTexture.getLayoutParams();
            LinearLayout.LayoutParams zoomLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.zoomLyt.getLayoutParams();
            LinearLayout.LayoutParams lightLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.lightLyt.getLayoutParams();
            LinearLayout.LayoutParams switchLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.switchLyt.getLayoutParams();
            RelativeLayout.LayoutParams switchBtnLp = (RelativeLayout.LayoutParams) viewBindings.mainBinding.webcamSwitch.getLayoutParams();

            // Rotations 0 and 180 stack the texture and the tools vertically; 90 and 270 place
            // them side by side.
            if (rotation != 90 && rotation != 270) {
                boolean freeform = isTablet && windowingMode.equalsIgnoreCase("freeform");
                viewBindings.mainBinding.webcamContent.setOrientation(LinearLayout.VERTICAL);
                viewBindings.mainBinding.zoomAndLightLyt.setOrientation(LinearLayout.VERTICAL);
                viewBindings.mainBinding.zoomLyt.setOrientation(LinearLayout.HORIZONTAL);
                viewBindings.mainBinding.lightLyt.setOrientation(LinearLayout.HORIZONTAL);
                // Weight 0 with width -1 (MATCH_PARENT) gives a full-width row. The texture below
                // takes height -2 (WRAP_CONTENT) rather than a share of the space.
                toolsLp.weight = 0.0f;
                toolsLp.width = -1;
                toolsLp.height = -1;
                int titleTopMargin;
                int toolsLeftMargin;
                int toolsTopMargin;
                int toolsRightMargin;
                int toolsBottomMargin;
                int toolHeight;
                // Freeform gets tighter title and tool margins and shorter tool rows than the
                // other modes.
                if (freeform) {
                    titleTopMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);
                    toolHeight = getResources().getDimensionPixelSize(R.dimen.dp_60);
                    toolsBottomMargin = 0;
                    toolsTopMargin = 0;
                    toolsRightMargin = 0;
                    toolsLeftMargin = 0;
                } else {
                    titleTopMargin = getResources().getDimensionPixelSize(R.dimen.dp_52);
                    toolsLeftMargin = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    toolsTopMargin = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    toolsRightMargin = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    toolsBottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_48);
                    toolHeight = getResources().getDimensionPixelSize(R.dimen.dp_120);
                }

                titleLp.setMargins(0, titleTopMargin, 0, 0);
                toolsLp.setMargins(toolsLeftMargin, toolsTopMargin, toolsRightMargin, toolsBottomMargin);
                textureLp.weight = 0.0f;
                textureLp.width = -1;
                textureLp.height = -2;
                textureLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0);
                zoomLp.weight = 0.0f;
                zoomLp.width = -1;
                zoomLp.height = toolHeight;
                lightLp.weight = 0.0f;
                lightLp.width = -1;
                lightLp.height = toolHeight;
                int switchBottomMargin;
                int switchSize;
                int switchTopMargin;
                // Freeform puts the switch margin below the switch and uses the smaller button
                // size; other modes put the margin above it.
                if (freeform) {
                    switchBottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    switchSize = getResources().getDimensionPixelSize(R.dimen.dp_48);
                    switchTopMargin = 0;
                } else {
                    switchTopMargin = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    switchSize = getResources().getDimensionPixelSize(R.dimen.dp_64);
                    switchBottomMargin = 0;
                }

                switchLp.setMargins(0, switchTopMargin, 0, switchBottomMargin);
                switchBtnLp.width = switchSize;
                switchBtnLp.height = switchSize;
                // In freeform the detail row is anchored between the back button and retriggerEdu.
                // addRule with 0 removes CENTER_IN_PARENT, and -1 (RelativeLayout.TRUE) sets
                // CENTER_VERTICAL.
                if (freeform) {
                    RelativeLayout.LayoutParams detailLp = (RelativeLayout.LayoutParams) viewBindings.mainBinding.qsDetailLl.getLayoutParams();
                    detailLp.width = -1;
                    detailLp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    detailLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    detailLp.addRule(RelativeLayout.END_OF, R.id.webcam_title_back);
                    detailLp.addRule(RelativeLayout.START_OF, R.id.retriggerEdu);
                    viewBindings.mainBinding.qsDetailLl.setLayoutParams(detailLp);
                    // Before the first layout pass the title width is 0, so screenWidth is used
                    // instead; on freeform tablets it already holds the window width.
                    int titleWidth = viewBindings.mainBinding.webcamTitle.getWidth() > 0 ? viewBindings.mainBinding.webcamTitle.getWidth() : screenWidth;
                    // The image counts as at least the 48dp dimension, even before the toolbar
                    // image has been measured.
                    int imageWidth = Math.max(((ConstraintLayout) viewBindings.mainBinding.toolbarImageLayout.locationManager).getWidth(), getResources().getDimensionPixelSize(R.dimen.dp_48));
                    // The text width is the title width minus two 16dp gaps, two 40dp gaps, one
                    // 8dp gap and the image, never below 0. If these resolve to 32, 80, 8 and 48
                    // px, an 800 px title leaves 800-32-80-8-48 = 632 px.
                    int maxTextWidth = Math.max(0, titleWidth - getResources().getDimensionPixelSize(R.dimen.dp_16) * 2 - getResources().getDimensionPixelSize(R.dimen.dp_40) * 2 - getResources().getDimensionPixelSize(R.dimen.dp_8) - imageWidth);
                    viewBindings.mainBinding.deviceNameTv.setMaxWidth(maxTextWidth);
                    viewBindings.mainBinding.webcamTitleTv.setMaxWidth(maxTextWidth);
                    viewBindings.mainBinding.deviceNameTv.setEllipsize(TextUtils.TruncateAt.END);
                    viewBindings.mainBinding.webcamTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                    viewBindings.mainBinding.deviceNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    viewBindings.mainBinding.webcamTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams advCameraSelectLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.advCameraSelect.getLayoutParams();
                    int advCameraSelectMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
                    advCameraSelectLp.setMargins(advCameraSelectMargin, advCameraSelectMargin, advCameraSelectMargin, advCameraSelectMargin);
                    viewBindings.mainBinding.advCameraSelect.setLayoutParams(advCameraSelectLp);
                    LinearLayout.LayoutParams zoomDoneBtnLp = (LinearLayout.LayoutParams) viewBindings.mainBinding.zoomDoneBtn.getLayoutParams();
                    zoomDoneBtnLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                    viewBindings.mainBinding.zoomDoneBtn.setLayoutParams(zoomDoneBtnLp);
                }
            } else {
                // In landscape the texture and the tools each take width 0 and weight 1, so they
                // split the row's remaining width equally.
                viewBindings.mainBinding.webcamContent.setOrientation(LinearLayout.HORIZONTAL);
                viewBindings.mainBinding.zoomAndLightLyt.setOrientation(LinearLayout.HORIZONTAL);
                viewBindings.mainBinding.zoomLyt.setOrientation(LinearLayout.VERTICAL);
                viewBindings.mainBinding.lightLyt.setOrientation(LinearLayout.VERTICAL);
                titleLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_40), getResources().getDimensionPixelSize(R.dimen.dp_40), 0);
                toolsLp.weight = 1.0f;
                toolsLp.width = 0;
                toolsLp.height = -1;
                toolsLp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_18), getResources().getDimensionPixelSize(R.dimen.dp_6), getResources().getDimensionPixelSize(R.dimen.dp_58), getResources().getDimensionPixelSize(R.dimen.dp_12));
                textureLp.weight = 1.0f;
                textureLp.width = 0;
                textureLp.height = -1;
                textureLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_24), 0, getResources().getDimensionPixelSize(R.dimen.dp_24));
                zoomLp.weight = 1.0f;
                zoomLp.width = 0;
                zoomLp.height = -1;
                lightLp.weight = 1.0f;
                lightLp.width = 0;
                lightLp.height = -1;
                switchLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0);
                switchBtnLp.width = getResources().getDimensionPixelSize(R.dimen.dp_48);
                switchBtnLp.height = getResources().getDimensionPixelSize(R.dimen.dp_48);
            }

            // Each parameter object is set back with setLayoutParams, which requests a new layout
            // pass for the changes.
            viewBindings.mainBinding.webcamTexture.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            viewBindings.mainBinding.webcamTitle.setLayoutParams(titleLp);
            viewBindings.mainBinding.webcamTools.setLayoutParams(toolsLp);
            viewBindings.mainBinding.webcamTexture.setLayoutParams(textureLp);
            viewBindings.mainBinding.zoomLyt.setLayoutParams(zoomLp);
            viewBindings.mainBinding.lightLyt.setLayoutParams(lightLp);
            viewBindings.mainBinding.switchLyt.setLayoutParams(switchLp);
            viewBindings.mainBinding.webcamSwitch.setLayoutParams(switchBtnLp);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        MotoDesktopLog.debug("WebcamActivity_Lite", "onUserLeaveHint");
        if (isCliDisplay()) {
            MotoDesktopLog.warnNoDetail("WebcamActivity_Lite", "onUserLeaveHint,PiP is not supported in CLI, close out app");
            finishAffinity();
            return;
        }

        // The order of the tests matters: super runs when already in PiP, when PiP is not allowed,
        // or when entering PiP fails. It is skipped only after enterPictureInPictureMode succeeds.
        if (isInPictureInPictureMode() || !isPipAllowed() || !enterPictureInPictureMode(buildPipParams())) {
            MotoDesktopLog.debug("WebcamActivity_Lite", "onUserLeaveHint,pip mode failed");
            super.onUserLeaveHint();
        }
    }

    /**
     * Builds 16:9 params from previewSize and stores them as the activity's PiP params before
     * returning them.
     */
    public final PictureInPictureParams buildPipParams() {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(new Rational(previewSize.getWidth(), previewSize.getHeight()));
        PictureInPictureParams pipParams = builder.build();
        setPictureInPictureParams(pipParams);
        return pipParams;
    }

    /**
     * PiP is refused only when the state is 2, lid support is reported and the CLI state equals
     * lidClosed; every other combination allows it.
     */
    public final boolean isPipAllowed() {
        return viewModel.getState() != 2 || !CliManagerHelper.isLidSupported() || CliManagerHelper.getCliState(this) != CliManagerHelper.lidClosed;
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        // Only the main layout reacts; on the CLI layout this callback does nothing beyond super.
        if (!isCliDisplay()) {
            viewBindings.mainBinding.webcamTitle.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
            viewBindings.mainBinding.webcamTools.setVisibility(!isInPictureInPictureMode ? View.VISIBLE : View.GONE);
            viewBindings.mainBinding.mainView.setBackgroundResource(isInPictureInPictureMode ? android.R.color.transparent : R.color.rf6_surface);
            MotoDesktopLog.debug("WebcamActivity_Lite", "onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode + ", mWindowingMode: " + windowingMode + ", newConfig= " + configuration);
            updateWindowingMode(configuration);
            // A CREATED lifecycle state here is treated as the PiP window being closed: the mode
            // is set to pinned and the task finishes.
            if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                MotoDesktopLog.debug("WebcamActivity_Lite", "onPictureInPictureModeChanged close button click");
                windowingMode = "pinned";
                finishAffinity();
                return;
            }
            // A tablet leaving PiP while STARTED restarts instead: the main root is detached,
            // restartPending is set and the preview closed under lock, and onDestroy relaunches.
            // The restartPending check stops a second change from starting another restart.
            if (isTablet && !isInPictureInPictureMode && getLifecycle().getCurrentState() == Lifecycle.State.STARTED && !restartPending) {
                ViewGroup parent = (ViewGroup) viewBindings.mainBinding.root.getParent();
                if (parent != null) {
                    parent.removeView(viewBindings.mainBinding.root);
                }

                synchronized (lock) {
                    restartPending = true;
                    viewModel.closePreview(true);
                }
                finishAffinity();
                MotoDesktopLog.debug("WebcamActivity_Lite", "onPictureInPictureModeChanged max button click on Tablet,reStart.");
                return;
            }

            // An opened fold in fullscreen finishes with keepConnected set, so onDestroy calls
            // launchWebcamFragment and skips the disconnect notifications.
            foldOpened = isFoldDevice && DisplayService.getInstance(getApplicationContext()).getCachedMode() == 4;
            LogHelper.appendAndLog(new StringBuilder("mFoldStateOpened:").append(foldOpened).append(" ,mWindowingMode: "), windowingMode, "WebcamActivity_Lite");
            if (foldOpened && windowingMode.equalsIgnoreCase("fullscreen")) {
                viewModel.setCameraStatusForDt(false);
                MotoDesktopLog.debug("WebcamActivity_Lite", "exit pip mode for fold device");
                keepConnected = true;
                finishAffinity();
                return;
            }

            // With cached mode 0 the rotation cache is reset, so the next updateNewConfigUi call
            // relays out even when the rotation has not changed.
            if (isFoldDevice && DisplayService.getInstance(getApplicationContext()).getCachedMode() == 0) {
                currentRotation = -1;
            }

            // Otherwise the layout is refreshed for the current rotation and the camera is opened
            // again.
            updateRotationUi(viewModel.getDeviceRotation());
            openCamera();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        CommonUtils2.appendBooleanAndLog(new StringBuilder("onPause, mLidUpdate: "), "WebcamActivity_Lite", lidUpdate);
        // The preview always closes on pause, and the size listener is dropped from the active
        // texture. In pinned mode the camera is reopened at once, because an activity in PiP stays
        // paused while it is still visible.
        viewModel.closePreview(true);
        if (isCliDisplay()) {
            viewBindings.cliBinding.webcamTexture.sizeListener = null;
        } else {
            viewBindings.mainBinding.webcamTexture.sizeListener = null;
        }

        if (windowingMode.equalsIgnoreCase("pinned")) {
            openCamera();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        MotoDesktopLog.debug("WebcamActivity_Lite", "onStop");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.appendAndLog(MiscUtils.buildIntString(requestCode, "onRequestPermissionsResult requestCode=", ", permissions="), Arrays.toString(permissions), "WebcamActivity_Lite");
        // Only request code 2 with at least one result is handled, and only the first permission
        // is checked; -1 is PackageManager.PERMISSION_DENIED.
        if (requestCode == 2 && grantResults.length != 0) {
            if (grantResults[0] == -1) {
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                MiscUtils.logConcatBool("onRequestPermissionsResult shouldShowRequestPermissionRationale=", "WebcamActivity_Lite", shouldShowRequestPermissionRationale);
                // When no rationale should be shown, a dialog asks for the grant. When a rationale
                // could be shown, the task finishes instead.
                if (!shouldShowRequestPermissionRationale) {
                    String string1 = getString(R.string.main_camera_permission_grant);
                    (new DialogHelper()).showDialog(this, string1, new DialogButtonListener(this, 10));
                } else {
                    finishAffinity();
                }
            } else {
                MotoDesktopLog.debug("WebcamActivity_Lite", "PERMISSION_GRANTED");
            }

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("WebcamActivity_Lite", "onDestroy");
        lidUpdate = false;
        // Listeners and receivers are removed before the restart check and the camera teardown
        // below.
        if (displayManager != null) {
            displayManager.unregisterCommandListener(displayListener);
        }

        getContentResolver().unregisterContentObserver(rotationObserver);
        if (orientationReceiver != null) {
            EcosystemDeviceHelper.getInstance(this).unregisterReceiver(orientationReceiver);
            orientationReceiver = null;
        }

        // The lid receiver exists only when lid support is reported, and the executor was created
        // together with it, so executor is not null here.
        if (CliManagerHelper.isLidSupported() && cliReceiver != null) {
            unregisterReceiver(cliReceiver);
            cliReceiver = null;
            MotoDesktopLog.debug("WebcamActivity_Lite", "unregisterReceiver,mCliManagerReceiver");
            if (!executor.isShutdown()) {
                executor.shutdownNow();
            }

        }

        // The relaunch applies only to CLI devices or tablets. Because it returns early,
        // setCameraStatusForDt and sendStreamingFinished are not called, and
        // Utils.startActivityWithBounds starts a new instance with this activity's intent.
        if (isCliDevice || isTablet) {
            synchronized (lock) {
                if (restartPending) {
                    MotoDesktopLog.debug("WebcamActivity_Lite", "reStart");
                    restartPending = false;
                    // restartPending is static, so the flag set by the finishing instance is seen
                    // and cleared here before the relaunch. This branch releases the sources and
                    // the EGL context, then returns before closePreview below. The torch and zoom
                    // statics saved for the relaunch survive unInitSources.
                    int savedZoom = WebcamModel.zoomStatus;
                    boolean savedTorch = WebcamModel.torchStatus;
                    viewModel.unInitSources();
                    WebcamModel.zoomStatus = savedZoom;
                    WebcamModel.torchStatus = savedTorch;
                    if (eglBase != null) {
                        eglBase.release();
                        eglBase = null;
                    }
                    Utils.startActivityWithBounds(this, getIntent());
                    return;
                }
            }
        }

        MotoDesktopLog.debug("WebcamActivity_Lite", "handleClose");
        // For CLI devices and tablets restartPending is false here, because the branch above would
        // have returned; the current value is passed through as it is.
        viewModel.closePreview(restartPending);

        CommonUtils2.appendBooleanAndLog(new StringBuilder("mKeepConnected: "), "WebcamActivity_Lite", keepConnected);
        // With keepConnected set, fold devices launch the webcam fragment and both model
        // notifications are skipped. Without it, the model's camera status for Dt is set and the
        // streaming-finished event is sent.
        if (keepConnected) {
            if (isFoldDevice && displayManager != null) {
                try {
                    displayManager.launchWebcamFragment();
                } catch (Exception e) {
                    // launchWebcamFragment may throw an undeclared IOException
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    MotoDesktopLog.debug("WebcamActivity_Lite", "launchWebcamFragment,e:" + e);
                }
            }
        } else {
            viewModel.setCameraStatusForDt(true);
            viewModel.sendStreamingFinished();
            MotoDesktopLog.debug("WebcamActivity_Lite", "Notify client disconnected");
        }

        if (displayManager != null) {
            displayManager = null;
        }

        // keepConnected is reset, then the sources and the EGL context are released on every path
        // that is not a relaunch.
        keepConnected = false;
        viewModel.unInitSources();
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }

        displayManager = null;
        surface = null;
    }

    public final void setupView(boolean isDisplayCli) {
        // Resolves every required child of both the CLI and main sub-layouts, whichever one will
        // be shown; a missing child aborts with a NullPointerException that names its resource.
        View containerView = getLayoutInflater().inflate(R.layout.activity_webcam, null, false);
        // On a missing view, missingParent and missingId name the view that could not be found
        View missingParent = containerView;
        int missingId = R.id.cliView;
        // Each lookup sets missingId, and missingParent for nested parents, before it searches.
        // break bind jumps to the throw after the block with those values; a full success returns
        // from inside the block.
        bind:
        {
            View cliView = ViewBindings.findChildViewById(containerView, missingId);
            if (cliView == null) {
                break bind;
            }
            missingParent = cliView;
            missingId = R.id.advCamSelectSettings;
            // Checked for presence only; the view itself is not kept. The same holds for
            // textViewCamZoom and the Flow below.
            if ((ConstraintLayout) ViewBindings.findChildViewById(cliView, missingId) == null) {
                break bind;
            }
            missingId = R.id.lightImg;
            ImageView cliLightImg = (ImageView) ViewBindings.findChildViewById(cliView, missingId);
            if (cliLightImg == null) {
                break bind;
            }
            missingId = R.id.lightLyt;
            LinearLayout cliLightLyt = (LinearLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliLightLyt == null) {
                break bind;
            }
            missingId = R.id.lightTv;
            TextView cliLightTv = (TextView) ViewBindings.findChildViewById(cliView, missingId);
            if (cliLightTv == null) {
                break bind;
            }
            missingId = R.id.seekBarCamZoom;
            SeekBar cliSeekBar = (SeekBar) ViewBindings.findChildViewById(cliView, missingId);
            if (cliSeekBar == null) {
                break bind;
            }
            missingId = R.id.textViewCamZoom;
            if ((TextView) ViewBindings.findChildViewById(cliView, missingId) == null) {
                break bind;
            }
            missingId = R.id.webcamContents;
            ConstraintLayout cliContents = (ConstraintLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliContents == null) {
                break bind;
            }
            missingId = R.id.webcamTexture;
            AutoFitTextureView cliTexture = (AutoFitTextureView) ViewBindings.findChildViewById(cliView, missingId);
            if (cliTexture == null) {
                break bind;
            }
            missingId = R.id.webcamToolAdvCameraZoom;
            ConstraintLayout cliAdvCameraZoom = (ConstraintLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliAdvCameraZoom == null) {
                break bind;
            }
            missingId = R.id.webcamToolGroupTorch;
            ConstraintLayout cliGroupTorch = (ConstraintLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliGroupTorch == null) {
                break bind;
            }
            missingId = R.id.webcamToolGroupZoom;
            ConstraintLayout cliGroupZoom = (ConstraintLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliGroupZoom == null) {
                break bind;
            }
            missingId = R.id.webcamToolGrouping;
            ConstraintLayout cliGrouping = (ConstraintLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliGrouping == null) {
                break bind;
            }
            missingId = R.id.webcamToolGroupingFlow;
            if ((Flow) ViewBindings.findChildViewById(cliView, missingId) == null) {
                break bind;
            }
            missingId = R.id.zoomDoneBtn;
            View cliZoomDoneView = ViewBindings.findChildViewById(cliView, missingId);
            if (cliZoomDoneView == null) {
                break bind;
            }
            // In the CLI layout zoomDoneBtn is a container, and its imgClose button is what the
            // binding wraps.
            missingParent = cliZoomDoneView;
            missingId = R.id.imgClose;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(cliZoomDoneView, missingId);
            if (closeButton == null) {
                break bind;
            }
            SimpleViewBinding cliZoomDone = new SimpleViewBinding(closeButton);
            // Lookups return to the CLI root after the nested container.
            missingParent = cliView;
            missingId = R.id.zoomImg;
            ImageView cliZoomImg = (ImageView) ViewBindings.findChildViewById(cliView, missingId);
            if (cliZoomImg == null) {
                break bind;
            }
            missingId = R.id.zoomLyt;
            LinearLayout cliZoomLyt = (LinearLayout) ViewBindings.findChildViewById(cliView, missingId);
            if (cliZoomLyt == null) {
                break bind;
            }
            missingId = R.id.zoomTv;
            TextView cliZoomTv = (TextView) ViewBindings.findChildViewById(cliView, missingId);
            if (cliZoomTv == null) {
                break bind;
            }
            RelativeLayout cliRoot = (RelativeLayout) cliView;
            WebcamToolsBinding cliBinding = new WebcamToolsBinding(cliRoot, cliLightImg, cliLightLyt, cliLightTv,
                    cliSeekBar, cliContents, cliTexture, cliAdvCameraZoom, cliGroupTorch,
                    cliGroupZoom, cliGrouping, cliZoomDone, cliZoomImg, cliZoomLyt,
                    cliZoomTv);

            // Lookups for the main layout start again from the inflated container.
            missingParent = containerView;
            missingId = R.id.mainView;
            View mainView = ViewBindings.findChildViewById(containerView, missingId);
            if (mainView == null) {
                break bind;
            }
            missingParent = mainView;
            missingId = R.id.deviceNameTv;
            TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(mainView, missingId);
            if (deviceNameTv == null) {
                break bind;
            }
            missingId = R.id.facingSwitch;
            ImageFilterView facingSwitch = (ImageFilterView) ViewBindings.findChildViewById(mainView, missingId);
            if (facingSwitch == null) {
                break bind;
            }
            missingId = R.id.lightImg;
            ImageView lightImg = (ImageView) ViewBindings.findChildViewById(mainView, missingId);
            if (lightImg == null) {
                break bind;
            }
            missingId = R.id.lightLyt;
            LinearLayout lightLyt = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (lightLyt == null) {
                break bind;
            }
            missingId = R.id.lightTv;
            TextView lightTv = (TextView) ViewBindings.findChildViewById(mainView, missingId);
            if (lightTv == null) {
                break bind;
            }
            missingId = R.id.qsDetailLl;
            LinearLayout qsDetailLl = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (qsDetailLl == null) {
                break bind;
            }
            missingId = R.id.retriggerEdu;
            ImageView retriggerEdu = (ImageView) ViewBindings.findChildViewById(mainView, missingId);
            if (retriggerEdu == null) {
                break bind;
            }
            missingId = R.id.seekBarCamZoom;
            SeekBar seekBarCamZoom = (SeekBar) ViewBindings.findChildViewById(mainView, missingId);
            if (seekBarCamZoom == null) {
                break bind;
            }
            missingId = R.id.switchLyt;
            RelativeLayout switchLyt = (RelativeLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (switchLyt == null) {
                break bind;
            }
            missingId = R.id.textViewCamZoom;
            // The main layout's textViewCamZoom is checked as a LinearLayout, unlike the TextView
            // in the CLI layout; only its presence matters.
            if ((LinearLayout) ViewBindings.findChildViewById(mainView, missingId) == null) {
                break bind;
            }
            missingId = R.id.toolbarImageLayout;
            View toolbarImageView = ViewBindings.findChildViewById(mainView, missingId);
            if (toolbarImageView == null) {
                break bind;
            }
            BleScanController toolbarImageLayout = BleScanController.bind(toolbarImageView);
            RelativeLayout mainRoot = (RelativeLayout) mainView;
            missingId = R.id.webcam_content;
            LinearLayout webcamContent = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamContent == null) {
                break bind;
            }
            missingId = R.id.webcamSwitch;
            ImageFilterView webcamSwitch = (ImageFilterView) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamSwitch == null) {
                break bind;
            }
            missingId = R.id.webcamTexture;
            AutoFitTextureView webcamTexture = (AutoFitTextureView) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamTexture == null) {
                break bind;
            }
            missingId = R.id.webcam_title;
            RelativeLayout webcamTitle = (RelativeLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamTitle == null) {
                break bind;
            }
            missingId = R.id.webcam_title_back;
            ImageView webcamTitleBack = (ImageView) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamTitleBack == null) {
                break bind;
            }
            missingId = R.id.webcam_title_tv;
            TextView webcamTitleTv = (TextView) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamTitleTv == null) {
                break bind;
            }
            missingId = R.id.webcamToolAdvCameraSelect;
            LinearLayout advCameraSelect = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (advCameraSelect == null) {
                break bind;
            }
            missingId = R.id.webcamToolGrouping;
            LinearLayout toolGrouping = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (toolGrouping == null) {
                break bind;
            }
            missingId = R.id.webcamTools;
            LinearLayout webcamTools = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (webcamTools == null) {
                break bind;
            }
            missingId = R.id.zoomAndLightLyt;
            LinearLayout zoomAndLightLyt = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (zoomAndLightLyt == null) {
                break bind;
            }
            missingId = R.id.zoomDoneBtn;
            TextView zoomDoneBtn = (TextView) ViewBindings.findChildViewById(mainView, missingId);
            if (zoomDoneBtn == null) {
                break bind;
            }
            missingId = R.id.zoomImg;
            ImageView zoomImg = (ImageView) ViewBindings.findChildViewById(mainView, missingId);
            if (zoomImg == null) {
                break bind;
            }
            missingId = R.id.zoomLyt;
            LinearLayout zoomLyt = (LinearLayout) ViewBindings.findChildViewById(mainView, missingId);
            if (zoomLyt == null) {
                break bind;
            }
            missingId = R.id.zoomTv;
            TextView zoomTv = (TextView) ViewBindings.findChildViewById(mainView, missingId);
            if (zoomTv == null) {
                break bind;
            }
            // mainRoot is passed twice, as the root and again in the mainView position.
            WebcamMainBinding mainBinding = new WebcamMainBinding(mainRoot, deviceNameTv, facingSwitch, lightImg,
                    lightLyt, lightTv, qsDetailLl, retriggerEdu,
                    seekBarCamZoom, switchLyt, toolbarImageLayout, mainRoot, webcamContent,
                    webcamSwitch, webcamTexture, webcamTitle, webcamTitleBack,
                    webcamTitleTv, advCameraSelect, toolGrouping, webcamTools,
                    zoomAndLightLyt, zoomDoneBtn, zoomImg, zoomLyt,
                    zoomTv);
            this.viewBindings = new ActivityWebcamBinding(cliBinding, mainBinding);

            // Only one root becomes the content view. It is first removed from the inflated
            // container, because a view that still has a parent cannot be added to another parent.
            RelativeLayout contentRoot = cliRoot;
            if (!isDisplayCli) {
                contentRoot = mainRoot;
            }

            ViewGroup parent = (ViewGroup) contentRoot.getParent();
            if (parent != null) {
                parent.removeView(contentRoot);
            }
            setContentView(contentRoot);
            // Click and seek listeners are attached only to the layout being shown; the other
            // binding's views get none.
            SeekBarChangeListener listener = seekBarListener;
            if (isDisplayCli) {
                viewBindings.cliBinding.lightLyt.setOnClickListener(this);
                viewBindings.cliBinding.zoomLyt.setOnClickListener(this);
                viewBindings.cliBinding.seekBarCamZoom.setOnSeekBarChangeListener(listener);
                viewBindings.cliBinding.zoomDoneBtn.view.setOnClickListener(this);
            } else {
                viewBindings.mainBinding.facingSwitch.setOnClickListener(this);
                viewBindings.mainBinding.lightLyt.setOnClickListener(this);
                viewBindings.mainBinding.zoomLyt.setOnClickListener(this);
                viewBindings.mainBinding.seekBarCamZoom.setOnSeekBarChangeListener(listener);
                viewBindings.mainBinding.zoomDoneBtn.setOnClickListener(this);
                viewBindings.mainBinding.webcamTitleBack.setOnClickListener(this);
                viewBindings.mainBinding.webcamSwitch.setOnClickListener(this);
                viewBindings.mainBinding.retriggerEdu.setOnClickListener(this);
            }

            // The CLI layout starts with the zoom panel hidden. On the main layout the title takes
            // focus in touch mode.
            if (isDisplayCli) {
                viewBindings.cliBinding.advCameraZoom.setVisibility(View.GONE);
            } else {
                viewBindings.mainBinding.webcamTitleTv.setFocusableInTouchMode(true);
                viewBindings.mainBinding.webcamTitleTv.requestFocus();
            }
            MiscUtils.logConcatBool("setupView,bCliDisplay: ", "WebcamActivity_Lite", isDisplayCli);
            return;
        }
        // Reached only through break bind. getResourceName turns missingId into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingParent.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View view) {
        int cases = view.getId();
        // The state is read once per click. Zoom, torch and facing actions need state 2, and every
        // click ends with updateTools(true).
        int state = viewModel.getState();
        if (isCliDisplay()) {
            // On the CLI layout every control is ignored unless the state is 2.
            if (state == 2) {
                if (cases == R.id.lightLyt) {
                    viewModel.toggleFlash();
                    viewModel.sendStreamingEvent();
                } else if (cases == R.id.zoomLyt) {
                    Camera2Helper helper = viewModel.camera2Helper;
                    int zoomValue = helper != null ? helper.zoomValue : 0;
                    viewBindings.cliBinding.seekBarCamZoom.setMax(helper != null ? helper.maxZoomIndex : 0);
                    viewBindings.cliBinding.seekBarCamZoom.setProgress(zoomValue);
                    viewBindings.cliBinding.toolGrouping.setVisibility(View.GONE);
                    viewBindings.cliBinding.advCameraZoom.setVisibility(View.VISIBLE);
                    viewBindings.cliBinding.zoomDoneBtn.view.setVisibility(View.VISIBLE);
                } else if (cases == R.id.imgClose) {
                    viewBindings.cliBinding.toolGrouping.setVisibility(View.VISIBLE);
                    viewBindings.cliBinding.advCameraZoom.setVisibility(View.GONE);
                    viewBindings.cliBinding.zoomDoneBtn.view.setVisibility(View.GONE);
                } else if (cases == R.id.zoomDoneBtn) {
                    viewBindings.cliBinding.toolGrouping.setVisibility(View.VISIBLE);
                    viewBindings.cliBinding.advCameraZoom.setVisibility(View.GONE);
                    viewBindings.cliBinding.zoomDoneBtn.view.setVisibility(View.GONE);
                }

            }
        } else {
            if (cases == R.id.webcam_title_back) {
                MotoDesktopLog.debug("WebcamActivity_Lite", "onClick webcam_title_back");
                // The title text shows which panel is open. The main webcam title means the base
                // screen, so back tries PiP; any other title means a sub-panel, which is closed
                // and the main title restored.
                if (viewBindings.mainBinding.webcamTitleTv.getText().equals(this.getString(R.string.main_service_webcam))) {
                    MotoDesktopLog.debug("WebcamActivity_Lite", "onTitleBackPressed()");
                    if (!isPipAllowed() || !enterPictureInPictureMode(buildPipParams())) {
                        MotoDesktopLog.debug("WebcamActivity_Lite", "onTitleBackPressed,pip mode failed");
                    }
                } else {
                    viewBindings.mainBinding.advCameraSelect.setVisibility(View.GONE);
                    viewBindings.mainBinding.toolGrouping.setVisibility(View.VISIBLE);
                    viewBindings.mainBinding.webcamTitleTv.setText(this.getString(R.string.main_service_webcam));
                }
            } else if (cases == R.id.webcamSwitch) {
                MotoDesktopLog.debug("WebcamActivity_Lite", "onClick webcam_switch");
                if (state == 2) {
                    finishAffinity();
                }
            } else if (cases == R.id.retriggerEdu) {
                // PiP is requested without checking isPipAllowed before the intent is sent. The
                // intent carries the device id, feature id 4 and retrigger_edu, and is started
                // from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                boolean isSuccess = enterPictureInPictureMode(buildPipParams());
                MotoDesktopLog.debug("WebcamActivity_Lite", "onClick triggerEdu, pip success: " + isSuccess);
                Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                intent.putExtra("device_id", deviceId);
                intent.putExtra("feature_id", 4);
                intent.putExtra("retrigger_edu", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MobileDesktopApplication.instance.startActivity(intent);
            } else if (state == 2) {
                if (cases == R.id.facingSwitch) {
                    viewModel.toggleFacing();
                    viewModel.sendStreamingEvent();
                } else if (cases == R.id.lightLyt) {
                    viewModel.toggleFlash();
                    viewModel.sendStreamingEvent();
                } else if (cases == R.id.zoomLyt) {
                    // Same seek bar setup as on the CLI layout, but here the tool group swaps with
                    // advCameraSelect.
                    Camera2Helper helper = viewModel.camera2Helper;
                    int zoomValue = helper != null ? helper.zoomValue : 0;
                    viewBindings.mainBinding.seekBarCamZoom.setMax(helper != null ? helper.maxZoomIndex : 0);
                    viewBindings.mainBinding.seekBarCamZoom.setProgress(zoomValue);

                    viewBindings.mainBinding.toolGrouping.setVisibility(View.GONE);
                    viewBindings.mainBinding.advCameraSelect.setVisibility(View.VISIBLE);
                } else if (cases == R.id.imgClose) {
                    viewBindings.mainBinding.toolGrouping.setVisibility(View.VISIBLE);
                    viewBindings.mainBinding.advCameraSelect.setVisibility(View.GONE);
                } else if (cases == R.id.zoomDoneBtn) {
                    viewBindings.mainBinding.toolGrouping.setVisibility(View.VISIBLE);
                    viewBindings.mainBinding.advCameraSelect.setVisibility(View.GONE);
                }
            }
        }

        updateTools(true);
    }

    public final void updateTools(boolean canShow) {
        Camera2Helper helper = viewModel.camera2Helper;
        // The non-short-circuit & combines each capability with canShow. A null helper counts as
        // unsupported, so flash and zoom stay disabled until a camera helper exists. On the main
        // layout, the facing switch follows canShow alone.
        boolean flashSupported = (helper != null ? helper.flashSupported : false) & canShow;
        boolean zoomSupported = (helper != null ? helper.zoomSupported : false) & canShow;
        MotoDesktopLog.info("WebcamActivity_Lite", "updateTools,flashEnabled: " + flashSupported + " ,zoomEnabled: " + zoomSupported);
        if (isCliDisplay()) {
            viewBindings.cliBinding.lightLyt.setEnabled(flashSupported);
            viewBindings.cliBinding.lightImg.setEnabled(flashSupported);
            viewBindings.cliBinding.lightTv.setEnabled(flashSupported);
            viewBindings.cliBinding.zoomLyt.setEnabled(zoomSupported);
            viewBindings.cliBinding.zoomImg.setEnabled(zoomSupported);
            viewBindings.cliBinding.zoomTv.setEnabled(zoomSupported);
        } else {
            viewBindings.mainBinding.facingSwitch.setEnabled(canShow);
            viewBindings.mainBinding.lightLyt.setEnabled(flashSupported);
            viewBindings.mainBinding.lightImg.setEnabled(flashSupported);
            viewBindings.mainBinding.lightTv.setEnabled(flashSupported);
            viewBindings.mainBinding.zoomLyt.setEnabled(zoomSupported);
            viewBindings.mainBinding.zoomImg.setEnabled(zoomSupported);
            viewBindings.mainBinding.zoomTv.setEnabled(zoomSupported);
        }
    }

    public final void updateFrameOrientation() {
        // The CLI layout uses device rotation 0; the main layout uses the model's rotation.
        int deviceRotation = 0;
        if (!isCliDisplay()) {
            deviceRotation = viewModel.getDeviceRotation();
        }

        // Example with sensor 270: an auto-rotating tablet without lenovoTablet adds, so device 90
        // gives (270+90)%360 = 0. Non-tablets with auto-rotate on, or a lenovoTablet device,
        // subtract for 0 and 180, so device 180 gives (270-180+360)%360 = 90, and add for 90 and
        // 270. With auto-rotate off and no lenovoTablet, lockDeviceRotation replaces the device
        // rotation, giving (270+0)%360 = 270.
        if (!lenovoTablet && !autoRotationDisabled && isTablet) {
            previewRotation = (viewModel.getSensorOrientation() + deviceRotation) % 360;
        } else if (lenovoTablet || !autoRotationDisabled) {
            // This test reads the model's rotation even on the CLI layout, where deviceRotation is
            // 0; with 0, both formulas give the same result.
            if (viewModel.getDeviceRotation() != 90 && viewModel.getDeviceRotation() != 270) {
                previewRotation = (viewModel.getSensorOrientation() - deviceRotation + 360) % 360;
            } else {
                previewRotation = (viewModel.getSensorOrientation() + deviceRotation) % 360;
            }

        } else {
            previewRotation = (viewModel.getSensorOrientation() + lockDeviceRotation) % 360;
        }

        DebugLog.appendIntAndLog(new StringBuilder("updateFrameOrientation, mPreviewRotation: ").append(previewRotation).append(" ,mAutoRotationDisable: ").append(autoRotationDisabled).append(" ,mLockDeviceRotation: "), lockDeviceRotation, "WebcamActivity_Lite");
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onConfigurationChanged(), newConfig: ").append(configuration).append(" ,mLidUpdate: "), "WebcamActivity_Lite", lidUpdate);
        super.onConfigurationChanged(configuration);
        // Every change takes the relayout path, except on a CLI device while lidUpdate is set,
        // where the activity restarts instead.
        if (!isCliDevice || !lidUpdate) {
            updateWindowingMode(configuration);
            // When the Utils tablet check holds, the model's current rotation is posted to
            // streamState and the preview is refreshed.
            if (Utils.isXiaomiTablet()) {
                WebcamModel model = viewModel;
                MotoDesktopLog.debug("WebcamModelV2", "onConfigurationChanged");
                Integer deviceRotation = model.getDeviceRotation();
                model.streamState.postValue(deviceRotation);
                model.refreshPreview();
            }

            // diff returns the bits of the fields that changed. A set CONFIG_LOCALE bit, or a
            // different night-mode value in uiMode, marks the UI for reload.
            if ((configuration.diff(lastConfig) & ActivityInfo.CONFIG_LOCALE) > 0) {
                MotoDesktopLog.debug("WebcamActivity_Lite", "Locale Changed");
                needsUiReload = true;
            }

            if ((lastConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) != (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
                needsUiReload = true;
            }

            // lastConfig is replaced only after both comparisons, so each diff is taken against
            // the previous configuration.
            lastConfig = new Configuration(configuration);
            int configUpdateUI = lastConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            // A mismatch is a NORMAL screen size while isCliDisplay holds, or a SMALL size while
            // it does not. Either one, or a pending reload, queues WebcamUiRunnable on the UI
            // thread.
            boolean screenLayoutMismatch = configUpdateUI == Configuration.SCREENLAYOUT_SIZE_NORMAL && isCliDisplay() || configUpdateUI == Configuration.SCREENLAYOUT_SIZE_SMALL && !isCliDisplay();
            if (!windowingMode.equalsIgnoreCase("pinned")) {
                CommonUtils2.appendBooleanAndLog(LogUtil.buildBooleanString("onConfigurationChanged(),screenLayoutMismatch: ", " ,mNeedsUiReload: ", screenLayoutMismatch), "WebcamActivity_Lite", needsUiReload);
                if (screenLayoutMismatch || needsUiReload) {
                    runOnUiThread(new WebcamUiRunnable(this, 0));
                }

                int rotation = viewModel.getDeviceRotation();
                // As in onCreate, fullscreen with auto-rotate off lays out for 0, matching the
                // portrait lock. In pinned mode no layout is done, and the task finishes only when
                // isPipAllowed refuses.
                updateNewConfigUi(!autoRotationDisabled || !windowingMode.equalsIgnoreCase("fullscreen") ? rotation : 0);
            } else if (!isPipAllowed()) {
                MotoDesktopLog.warnNoDetail("WebcamActivity_Lite", "PiP is not supported in CLI, close out app");
                finishAffinity();
            }
        } else {
            // Restart path: lidUpdate is cleared, restartPending is set and the preview is closed
            // under lock, and finishing lets onDestroy relaunch. closePreview gets false here,
            // while the PiP restart passes true.
            lidUpdate = false;
            synchronized (lock) {
                restartPending = true;
                viewModel.closePreview(false);
            }
            finishAffinity();
            MotoDesktopLog.debug("WebcamActivity_Lite", "onConfigurationChanged cli status changed,reStart.");
        }
    }

    public final void updateWindowingMode(Configuration newConfig) {
        String configStr = newConfig.toString();
        MotoDesktopLog.debug("WebcamActivity_Lite", "updateWindowingModeFromConfig configuration:" + configStr);
        // Takes the mode from the configuration's string form: mWindowingMode=freeform yields
        // freeform. [a-z]+ stops at the first character that is not a lowercase letter. When
        // nothing matches, windowingMode keeps its old value.
        Matcher matcher = Pattern.compile("mWindowingMode=([a-z]+)").matcher(configStr);
        if (matcher.find()) {
            if (!matcher.group(1).equalsIgnoreCase(windowingMode)) {
                windowingMode = matcher.group(1);
                LogHelper.appendAndLog(new StringBuilder("updateWindowingModeFromConfig updated windowing mode:"), windowingMode, "WebcamActivity_Lite");
            }

            // On tablets with the feature flag, the model's displayMode is set on every match,
            // even when the mode did not change.
            if (isTablet && FeatureFlags.tabletWindowModeEnabled) {
                WebcamModel model = viewModel;
                String mode = windowingMode;
                MotoDesktopLog.debug("WebcamModelV2", "updateWindowsMode: " + mode);
                model.displayMode = mode;
            }

        } else {
            MotoDesktopLog.warn("WebcamActivity_Lite", "updateWindowingModeFromConfig,not found windowing mode.");
        }
    }
}
