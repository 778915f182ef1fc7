/*
 * Runs a phone-side webcam screen: it previews the phone camera on a texture view and feeds the
 * same camera to a codec input surface obtained from a shared WebcamManager, while exposing
 * facing, torch and zoom controls. Lifecycle callbacks drive the setup in order: onAttach keeps a
 * weak activity reference, onCreate reads the device id, onCreateView builds the binding,
 * onViewCreated creates the view model, EGL context and observers, and onResume opens the camera.
 * Camera events arriving through the view model's live data create the capture session and
 * recompute orientation. Leaving the screen goes through goToFinished, which tells the client
 * either to finish streaming or to relaunch the webcam activity. onDestroyView then releases the
 * preview, sources, EGL context and command listener.
 */
package com.motorola.readyfor.webcam;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.motorola.mobiledesktop.AppStreamDisplayUtils;
import com.motorola.mobiledesktop.Camera2Helper;
import com.motorola.mobiledesktop.webcam.WebcamManager.CommandListener;
import com.motorola.mobiledesktop.DialogHelper;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.LogUtil;
import androidx.lifecycle.LifecycleOwner;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SeekBarChangeListener;
import com.motorola.mobiledesktop.SizeListener;
import com.motorola.mobiledesktop.TaskRunner;
import com.motorola.mobiledesktop.WebcamCallback;
import com.motorola.mobiledesktop.WebcamDialogListener;
import com.motorola.mobiledesktop.WebcamFrameListener;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.WebcamModel;
import com.motorola.mobiledesktop.WebcamPermissionCallback;
import com.motorola.mobiledesktop.BleScanController;
import androidx.navigation.Navigation;
import com.motorola.mobiledesktop.CameraState;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.DeviceImageUtils;
import com.motorola.mobiledesktop.WebcamBinding;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.webrtc.EglBase;
import androidx.viewbinding.ViewBindings;

public class WebcamFragment extends BaseDashBoardFragment {
    private static final String TAG = "WebcamFragment";

    /**
     * Its value matches the request code that onRequestPermissionsResult checks as a literal.
     */
    private static final int CAMERA_REQUEST_PERMISSION = 2;

    /**
     * Requested preview size: passed to chooseBestPreviewSize when the session is created, and
     * used as the fixed 1280:720 aspect ratio of the texture view both at session creation and on
     * every layout update.
     */
    private static final Size mPreviewSize = new Size(1280, 720);

    public WebcamBinding mBinding;

    /**
     * Chooses what notifyClientDisconnected does: true relaunches the webcam activity through the
     * manager, false sends streaming-finished. triggerPhoneMode sets it to true, onDisconnected
     * sets it to false, and notifyClientDisconnected resets it to false after use.
     */
    private boolean mKeepConnected;

    private WebcamManager mWebcamManager;

    public WebcamModel mViewModel;

    private EglBase mEglBase;

    private Surface mCodecSurface;

    /**
     * Rotation about the centre of a normalized unit square, rebuilt by updateTransformMatrix each
     * time the camera reports ordinal 1 in updateCameraEvent.
     */
    public Matrix mMatrix;

    /**
     * Degrees in the range 0 to 359, recomputed by updateFrameOrientation from the sensor
     * orientation, the device rotation and the auto-rotate setting.
     */
    public int mPreviewRotation;

    private String mDeviceId;

    private PairedDeviceConnectStateModel mCurrentSelectDevice;

    private int mScreenWidth;

    private int mScreenHeight;

    private static final int mMaxFPS = 30;

    private static final String WEBCAM_PERMISSIONS = "android.permission.CAMERA";

    /**
     * Set in onAttach and cleared in onDetach. Each use checks both for a null referent and for
     * isFinishing before touching the activity.
     */
    private WeakReference<Activity> mActivityRef;

    public WebcamFragment() {
        // Required empty public constructor
        mKeepConnected = false;
        mCodecSurface = null;
        mMatrix = new Matrix();
        mPreviewRotation = 0;
    }

    /**
     * Frame sink handed to the view model together with the codec surface when the capture session
     * is created.
     */
    private org.webrtc.VideoSink mVideoFrameListener = new WebcamFrameListener(this);

    /**
     * Installed on the texture view in onResume and removed again in onPause, so it is attached
     * only while the fragment is resumed.
     */
    private SizeListener mSurfaceTextureListener = new QuickSettingsNavigator(this);

    /**
     * deviceName is not stored. Only the id goes into the arguments, under the same key that
     * onCreate reads back.
     */
    public static WebcamFragment newInstance(String deviceId, String deviceName) {
        WebcamFragment fragment = new WebcamFragment();
        Bundle arguments = new Bundle();
        arguments.putString("device_id", deviceId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Create session
     */
    private void createCameraCaptureSession() {
        Activity activity;
        // The preview size is chosen before the codec surface is checked, so this call runs even
        // when the method later returns early.
        Size size = mViewModel.chooseBestPreviewSize(mPreviewSize);
        // A null codec surface returns quietly. An exception while obtaining it tears down through
        // onDisconnected and creates no session.
        try {
            // The manager is fetched again only if handleClose has cleared it and the activity is
            // still alive. If the activity is gone, the manager stays null and the next line
            // throws, which ends in the catch and onDisconnected.
            if (mWebcamManager == null && (activity = mActivityRef.get()) != null && !activity.isFinishing()) {
                mWebcamManager = WebcamManager.getInstance(activity);
            }
            // The surface is stored on the fragment so handleClose can clear it. A null surface
            // only logs and returns, leaving the fragment on screen with no session.
            mCodecSurface = mWebcamManager.getCodecInputSurface();
            if (mCodecSurface == null) {
                MotoDesktopLog.warn(TAG, "mCodecSurface null");
                return;
            }
        } catch (Exception e2) {
            MotoDesktopLog.warnWithThrowable(TAG, "createCameraCaptureSession ,getCodecInputSurface error!", e2);
            onDisconnected(getView());
            return;
        }
        // The EGL context is loaded and the session is created only when the texture's surface
        // already exists. mEglBase must have been created in onViewCreated by this point. If the
        // texture is unavailable, the fetched codec surface is kept but no session is made.
        if (mBinding.webcamTexture.isAvailable()) {
            mBinding.webcamTexture.load(mEglBase.getEglBaseContext());
            mBinding.webcamTexture.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mViewModel.createCameraCaptureSession(mCodecSurface, size, mVideoFrameListener);
        }
    }

    /**
     * Converts the display's Surface rotation constant into degrees: ROTATION_0 through
     * ROTATION_270 (0 to 3) become 0, 90, 180 and 270. Any other value, or a missing or finishing
     * activity, yields 0. The result is only written to the log in handleDeviceRotation.
     */
    private int getDisplayRotation() {
        int rotation;
        Activity activity = mActivityRef.get();
        if (activity != null && !activity.isFinishing()) {
            rotation = activity.getDisplay().getRotation();
        } else {
            rotation = 0;
        }
        if (rotation == 1) {
            return 90;
        }
        if (rotation == 2) {
            return 180;
        }
        if (rotation != 3) {
            return 0;
        }
        return 270;
    }

    /**
     * Shared exit path for both phone mode and disconnect. A null view returns before the client
     * is notified. Otherwise the client is notified first and the back stack is then popped
     * through the navigation controller that owns the view. Any exception is logged rather than
     * rethrown, so callers in click handlers and camera callbacks do not crash.
     */
    private void goToFinished(View view) {
        MotoDesktopLog.debug(TAG, "goToFinished");
        try {
            if (view == null) {
                MotoDesktopLog.warnNoDetail(TAG, "view null");
                return;
            }
            notifyClientDisconnected();
            QuickSettingsNavigator quickSettingsNavigator = QuickSettingsNavigator.getForceEduInstance();
            NavController findNavController = Navigation.findNavController(view);
            quickSettingsNavigator.popBackStack2(findNavController);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "goToFinished Exception", e);
        }
    }

    /**
     * Teardown order matters. The preview is closed, then the view model's sources, which
     * onViewCreated initialized with this EglBase, are uninitialized before the EglBase itself is
     * released. Clearing mEglBase lets the next onViewCreated build a fresh one. The command
     * listener is unregistered before the manager reference is dropped, so the manager stops
     * calling back into a dead view.
     */
    private void handleClose() {
        MotoDesktopLog.debug(TAG, "handleClose");
        mViewModel.closePreview(false);
        mViewModel.unInitSources();
        if (this.mEglBase != null) {
            this.mEglBase.release();
            this.mEglBase = null;
        }
        mCodecSurface = null;
        if (this.mWebcamManager != null) {
            this.mWebcamManager.unregisterCommandListener(mCommandListener);
            this.mWebcamManager = null;
        }
    }

    /**
     * Reads the system accelerometer-rotation setting: any non-zero value means auto-rotate is on.
     * A missing setting counts as off. When the activity is gone or finishing, the method answers
     * true without reading anything.
     */
    private boolean isAutoRotationEnable() {
        Activity activity = this.mActivityRef.get();
        if (activity != null && !activity.isFinishing()) {
            try {
                int rotation = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                MotoDesktopLog.info(TAG, "rotation status: " + rotation);
                if (rotation != 0) {
                    return true;
                }
                return false;
            } catch (android.provider.Settings.SettingNotFoundException e) {
                MotoDesktopLog.debug(TAG, "ACCELEROMETER_ROTATION failed: " + e);
                return false;
            }
        }
        return true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an Activity. The extras carry the selected device id, feature id 4
     * and a retrigger flag.
     */
    private void launchWebcamEdu() {
        Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("feature_id", 4);
        intent.putExtra("retrigger_edu", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileDesktopApplication.instance.startActivity(intent);
    }

    /**
     * Exactly one of two messages goes out: with mKeepConnected set, the manager relaunches the
     * webcam activity, and an IOException there is only logged; otherwise the view model sends
     * streaming-finished. A null manager in the keep-connected case sends nothing at all.
     */
    private void notifyClientDisconnected() {
        LogUtil.appendBooleanAndLog(new StringBuilder("notifyClientDisconnected,mKeepConnected: "), TAG, this.mKeepConnected);
        if (this.mKeepConnected) {
            if (this.mWebcamManager != null) {
                try {
                    this.mWebcamManager.launchWebcamActivity();
                } catch (IOException e) {
                    MotoDesktopLog.debug(TAG, "launchWebcamActivity,IOException: " + e);
                }
            }
        } else {
            this.mViewModel.sendStreamingFinished();
        }
        this.mKeepConnected = false;
    }

    /**
     * Leaves the screen while keeping the stream alive. The camera status for the desktop is
     * reported as false, and goToFinished then relaunches the webcam activity instead of ending
     * streaming.
     */
    private void triggerPhoneMode(View view) {
        MotoDesktopLog.debug(TAG, "triggerPhoneMode");
        this.mKeepConnected = true;
        if (this.mViewModel != null) {
            this.mViewModel.setCameraStatusForDt(false);
        }
        goToFinished(view);
    }

    /**
     * Leaves the screen and ends streaming. This is the reverse of triggerPhoneMode: the flag is
     * cleared and the desktop camera status is reported as true. It is public because camera
     * events, permission denial and capture-session failures all route here.
     */
    public final void onDisconnected(View view) {
        MotoDesktopLog.debug(TAG, "onDisconnected");
        this.mKeepConnected = false;
        if (this.mViewModel != null) {
            this.mViewModel.setCameraStatusForDt(true);
        }
        goToFinished(view);
    }

    /**
     * Starts the camera only when the activity is alive, the view model exists and camera
     * permission is held. Each failure only logs, so a missing permission leaves the preview blank
     * rather than asking for it here.
     */
    public final void openCamera() {
        MotoDesktopLog.debug(TAG, "openCamera");
        Activity activity = mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            MotoDesktopLog.warnNoDetail(TAG, "openCamera failed cause activity null");
            return;
        }
        if (mViewModel != null) {
            if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                mViewModel.startCamera();
            } else {
                MotoDesktopLog.warnNoDetail(TAG, "not camera permission");
            }
        } else {
            MotoDesktopLog.warnNoDetail(TAG, "mViewModel null");
        }
    }

    /**
     * The layout follows the device rotation only when auto-rotate is on and a view model exists.
     * Otherwise it is laid out as rotation 0.
     */
    private void rotationUpdateUI() {
        MotoDesktopLog.debug(TAG, "rotationUpdateUI");
        boolean autoRotationEnable = isAutoRotationEnable();
        updateDashboardUI((this.mViewModel == null || !autoRotationEnable) ? 0 : this.mViewModel.getDeviceRotation());
    }

    /**
     * Runs before mViewModel is assigned in onViewCreated. This works because the click handlers
     * read mViewModel only when a click arrives.
     */
    private void setupView() {
        addOnClickListener();
        mBinding.webcamTitleTv.setFocusableInTouchMode(true);
        mBinding.webcamTitleTv.requestFocus();
    }

    /**
     * With no matching device info, the title keeps whatever the layout defines.
     */
    private void updateTitleView() {
        if (mCurrentSelectDevice != null) {
            mBinding.deviceNameTv.setText(mCurrentSelectDevice.deviceName);
            DeviceImageUtils.setDeviceImage(mBinding.toolbarImageLayout, mCurrentSelectDevice);
        }
    }

    /**
     * The non-short-circuit AND combines the connection state with each capability reported by
     * Camera2Helper, and a null helper counts as unsupported. For example, z true, flashSupported
     * false and zoomSupported true enable facing and zoom but disable the three torch views. z
     * false disables everything.
     */
    public final void updateTools(boolean z) {
        Camera2Helper camera2Helper = this.mViewModel.camera2Helper;
        boolean z2 = z & (camera2Helper != null ? camera2Helper.flashSupported : false);
        boolean z3 = z & (camera2Helper != null ? camera2Helper.zoomSupported : false);
        MotoDesktopLog.info(TAG, "updateTools,flashEnabled: " + z2 + " ,zoomEnabled: " + z3);
        this.mBinding.facingSwitch.setEnabled(z);
        this.mBinding.lightLyt.setEnabled(z2);
        this.mBinding.lightImg.setEnabled(z2);
        this.mBinding.lightTv.setEnabled(z2);
        this.mBinding.zoomLyt.setEnabled(z3);
        this.mBinding.zoomImg.setEnabled(z3);
        this.mBinding.zoomTv.setEnabled(z3);
    }

    /**
     * Pre-concatenation builds translate(0.5) · rotate · translate(-0.5), which rotates about the
     * point (0.5, 0.5). For example, with i2 = -90, the origin (0,0) first moves to (-0.5,-0.5),
     * rotates to (-0.5, 0.5), and lands at (0,1), while the centre stays fixed.
     */
    private void updateTransformMatrix(int i2) {
        this.mMatrix.reset();
        this.mMatrix.preTranslate(0.5f, 0.5f);
        this.mMatrix.preRotate(i2);
        this.mMatrix.preTranslate(-0.5f, -0.5f);
    }
    
    /**
     * The sensor angle and the device angle are combined differently depending on the device
     * rotation. With sensor 90 and auto-rotate on: a device at 90 gives (90+90)%360 = 180; a
     * device at 0 gives (90-0+360)%360 = 90; a device at 180 gives (90-180+360)%360 = 270. With
     * auto-rotate off, the device rotation is ignored and sensor 90 stays 90.
     */
    private void updateFrameOrientation() {
        boolean autoRotationEnable = isAutoRotationEnable();
        int deviceRotation = this.mViewModel.getDeviceRotation();
        if (autoRotationEnable) {
            if (this.mViewModel.getDeviceRotation() == 90 || this.mViewModel.getDeviceRotation() == 270) {
                this.mPreviewRotation = (this.mViewModel.getSensorOrientation() + deviceRotation) % 360;
            } else {
                this.mPreviewRotation = (this.mViewModel.getSensorOrientation() - deviceRotation + 360) % 360;
            }
        } else {
            this.mPreviewRotation = this.mViewModel.getSensorOrientation() % 360;
        }
        MotoDesktopLog.debug(TAG, "updateFrameOrientation, mPreviewRotation: " + this.mPreviewRotation + " ,isRotationOn: " + autoRotationEnable);
    }

    /**
     * Always applies a vertical, stacked layout. The rotation only changes the height of the zoom
     * and torch rows. Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. The params are
     * mutated first and then set back on each view, so the changes take effect on the next layout
     * pass.
     */
    private void updateDashboardUI(int i2) {
        LogUtil.debug(i2, "updateDashboardUI,rotation:", TAG);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mBinding.webcamTitle.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.mBinding.webcamTools.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.mBinding.webcamTexture.getLayoutParams();
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.mBinding.zoomLyt.getLayoutParams();
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.mBinding.lightLyt.getLayoutParams();
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.mBinding.switchLyt.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) this.mBinding.webcamSwitch.getLayoutParams();
        this.mBinding.webcamContent.setOrientation(LinearLayout.VERTICAL);
        this.mBinding.zoomAndLightLyt.setOrientation(LinearLayout.VERTICAL);
        this.mBinding.zoomLyt.setOrientation(LinearLayout.HORIZONTAL);
        this.mBinding.lightLyt.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_52), 0, 0);
        layoutParams2.weight = 0.0f;
        layoutParams2.width = -1;
        layoutParams2.height = -1;
        // For example, i2 = 90 or 270 makes each zoom and torch row 64dp tall, while 0 or 180
        // makes them 88dp tall.
        int dimensionPixelSize = (i2 == 90 || i2 == 270) ? getResources().getDimensionPixelSize(R.dimen.dp_64) : getResources().getDimensionPixelSize(R.dimen.dp_88);
        layoutParams2.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_0), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8));
        layoutParams3.weight = 0.0f;
        layoutParams3.width = -1;
        layoutParams3.height = -2;
        layoutParams3.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0);
        layoutParams4.weight = 0.0f;
        layoutParams4.width = -1;
        layoutParams4.height = dimensionPixelSize;
        layoutParams5.weight = 0.0f;
        layoutParams5.width = -1;
        layoutParams5.height = dimensionPixelSize;
        layoutParams6.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_18), 0, 0);
        layoutParams7.width = getResources().getDimensionPixelSize(R.dimen.dp_64);
        layoutParams7.height = getResources().getDimensionPixelSize(R.dimen.dp_64);
        this.mBinding.webcamTexture.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        this.mBinding.webcamTitle.setLayoutParams(layoutParams);
        this.mBinding.webcamTools.setLayoutParams(layoutParams2);
        this.mBinding.webcamTexture.setLayoutParams(layoutParams3);
        this.mBinding.zoomLyt.setLayoutParams(layoutParams4);
        this.mBinding.lightLyt.setLayoutParams(layoutParams5);
        this.mBinding.switchLyt.setLayoutParams(layoutParams6);
        this.mBinding.webcamSwitch.setLayoutParams(layoutParams7);
    }

    /**
     * Builds the binding by hand: each required child is looked up by id, and the first missing
     * one throws a NullPointerException naming that resource. Reusing i for every lookup is what
     * makes the message report the id that failed. The inflated root must be a RelativeLayout for
     * the final cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotoDesktopLog.debug(TAG, "onCreateView");
        View inflate = inflater.inflate(R.layout.fragment_webcam, container, false);
        int i = R.id.deviceNameTv;
        TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (deviceNameTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.facingSwitch;
        ImageFilterView facingSwitch = (ImageFilterView) ViewBindings.findChildViewById(inflate, i);
        if (facingSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.lightImg;
        ImageView lightImg = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (lightImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.lightLyt;
        LinearLayout lightLyt = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (lightLyt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.lightTv;
        TextView lightTv = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (lightTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.qsDetailLl;
        LinearLayout qsDetailLl = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (qsDetailLl == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.retriggerEdu;
        ImageView retriggerEdu = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (retriggerEdu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.seekBarCamZoom;
        SeekBar seekBarCamZoom = (SeekBar) ViewBindings.findChildViewById(inflate, i);
        if (seekBarCamZoom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.switchLyt;
        RelativeLayout switchLyt = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
        if (switchLyt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.textViewCamZoom;
        LinearLayout textViewCamZoom = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (textViewCamZoom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.toolbarImageLayout;
        View toolbarImageLayout = ViewBindings.findChildViewById(inflate, i);
        if (toolbarImageLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        // The toolbar image layout is wrapped in its own binding object before it is passed to
        // WebcamBinding.
        BleScanController bind = BleScanController.bind(toolbarImageLayout);
        i = R.id.webcam_content;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcamSwitch;
        ImageFilterView webcamSwitch = (ImageFilterView) ViewBindings.findChildViewById(inflate, i);
        if (webcamSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcamTexture;
        AutoFitTextureView webcamTexture = (AutoFitTextureView) ViewBindings.findChildViewById(inflate, i);
        if (webcamTexture == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcam_title;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
        if (relativeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcam_title_back;
        ImageView webcamTitleBack = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (webcamTitleBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcam_title_tv;
        TextView webcamTitleTv = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (webcamTitleTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcamToolAdvCameraSelect;
        LinearLayout webcamToolAdvCameraSelect = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (webcamToolAdvCameraSelect == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcamToolGrouping;
        LinearLayout webcamToolGrouping = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (webcamToolGrouping == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.webcamTools;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (linearLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.zoomAndLightLyt;
        LinearLayout zoomAndLightLyt = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (zoomAndLightLyt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.zoomDoneBtn;
        TextView zoomDoneBtn = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (zoomDoneBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.zoomImg;
        ImageView zoomImg = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (zoomImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.zoomLyt;
        LinearLayout zoomLyt = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (zoomLyt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.zoomTv;
        TextView zoomTv = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (zoomTv != null) {
            // qsDetailLl and textViewCamZoom are checked for presence but are not passed to the
            // binding.
            this.mBinding = new WebcamBinding((RelativeLayout) inflate, deviceNameTv, facingSwitch, lightImg, lightLyt, lightTv, retriggerEdu, seekBarCamZoom, switchLyt, bind, linearLayout, webcamSwitch, webcamTexture, relativeLayout, webcamTitleBack, webcamTitleTv, webcamToolAdvCameraSelect, webcamToolGrouping, linearLayout2, zoomAndLightLyt, zoomDoneBtn, zoomImg, zoomLyt, zoomTv);
            return inflate;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Posts handleToolsReady to the UI thread, which enables all tools that the camera supports.
     */
    public void updateUiForStates(Activity activity, Void v) {
        MotoDesktopLog.debug(TAG, "observe updateUiForStates");
        activity.runOnUiThread(this::handleToolsReady);
    }

    /**
     * Triggered by the streamState observer. The frame orientation is recomputed before the
     * layout, and the display rotation is read only for the log line.
     */
    private void handleDeviceRotation(Integer getDeviceRotation) {
        MotoDesktopLog.debug(TAG, "observe deviceRotation=" + getDeviceRotation + ", getDisplayRotation:" + this.getDisplayRotation() + ", SensorOrientation:" + this.mViewModel.getSensorOrientation());
        this.updateFrameOrientation();
        this.rotationUpdateUI();
    }

    /**
     * Unboxing means a null zoom value would throw here.
     */
    public void handleZoomProgress(Integer getZoom) {
        this.mBinding.seekBarCamZoom.setProgress(getZoom.intValue());
    }

    /**
     * Zoom updates from the view model are applied to the seek bar on the UI thread.
     */
    public void handleZoomChanged(Activity activity, Integer getZoom) {
        MotoDesktopLog.debug(TAG, "observe zoom =" + getZoom);
        activity.runOnUiThread(() -> handleZoomProgress(getZoom));
    }
    
    /**
     * The background and the accessibility description change together, so the torch button's look
     * and its spoken state stay in step.
     */
    private void updateTorchStatus(Boolean getTorchSwitch) {
        MotoDesktopLog.info(TAG, "observe getTorchSwitch=" + getTorchSwitch);
        if (getTorchSwitch) {
            this.mBinding.lightLyt.setBackgroundResource(R.drawable.webcam_btn_bg_selected);
            this.mBinding.lightLyt.setContentDescription(getString(R.string.webcam_studio_light_on));
            return;
        }
        this.mBinding.lightLyt.setBackgroundResource(R.drawable.rf9_bg_common_click_item_outline);
        this.mBinding.lightLyt.setContentDescription(getString(R.string.webcam_studio_light_off));
    }

    /**
     * Branches on the enum ordinal, so reordering CameraState constants changes which branch runs.
     * Ordinal 1 creates the session and then sets the matrix to undo the sensor orientation before
     * recomputing the preview rotation. Ordinal 4 posts a task to the UI thread. Ordinals 5 and 6
     * leave the screen as a disconnect. Ordinal 3 only logs, and every other ordinal is ignored.
     */
    public void updateCameraEvent(Activity activity, CameraState cameraState) {
        MotoDesktopLog.debug(TAG, "observe camera event:" + cameraState);
        switch (cameraState.ordinal()) {
            case 1:
                this.createCameraCaptureSession();
                this.updateTransformMatrix(-this.mViewModel.getSensorOrientation());
                this.updateFrameOrientation();
                return;
            case 3:
                MotoDesktopLog.debug(TAG, "Closed");
                return;
            case 4:
                activity.runOnUiThread(new TaskRunner(this, 14));
                return;
            case 5:
            case 6:
                this.onDisconnected(this.getView());
                return;
            default:
                return;
        }
    }

    /**
     * Listeners are attached only while the activity is alive. Each click handler except the seek
     * bar acts only when the view model state is 2, so taps in any other state do nothing.
     */
    private void addOnClickListener() {
        Activity activity = mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.mBinding.facingSwitch.setOnClickListener(this::handleFacingSwitchClick);
        this.mBinding.lightLyt.setOnClickListener(this::handlePrimaryClick);
        this.mBinding.zoomLyt.setOnClickListener(this::handleZoomClick);
        this.mBinding.seekBarCamZoom.setOnSeekBarChangeListener(mSeekBarChangeListener);
        this.mBinding.zoomDoneBtn.setOnClickListener(this::handleZoomPanelHide);
        this.mBinding.webcamTitleBack.setOnClickListener(this::handleTitleClick);
        this.mBinding.webcamSwitch.setOnClickListener(this::handleSwitchClick);
        this.mBinding.retriggerEdu.setOnClickListener(this::handleEduClick);
    }

    /**
     * Toggles the torch and then reports a streaming event, so the remote side learns of the
     * change.
     */
    private void handlePrimaryClick(View view) {
        if (this.mViewModel.getState() != 2) {
            return;
        }
        this.mViewModel.toggleFlash();
        this.mViewModel.sendStreamingEvent();
    }
    
    /**
     * setMax runs before setProgress because SeekBar clamps progress to the current maximum. A
     * null helper gives both values as 0. The tool row is then swapped for the zoom panel.
     */
    private void handleZoomClick(View view) {
        if (this.mViewModel.getState() != 2) {
            return;
        }
        Camera2Helper camera2Helper = this.mViewModel.camera2Helper;
        int i3 = camera2Helper != null ? camera2Helper.zoomValue : 0;
        this.mBinding.seekBarCamZoom.setMax(camera2Helper != null ? camera2Helper.maxZoomIndex : 0);
        this.mBinding.seekBarCamZoom.setProgress(i3);
        this.mBinding.webcamToolGrouping.setVisibility(View.GONE);
        this.mBinding.webcamToolAdvCameraSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses handleZoomClick's swap without changing the zoom value.
     */
    private void handleZoomPanelHide(View view) {
        if (this.mViewModel.getState() != 2) {
            return;
        }
        this.mBinding.webcamToolGrouping.setVisibility(View.VISIBLE);
        this.mBinding.webcamToolAdvCameraSelect.setVisibility(View.GONE);
    }

    /**
     * The back arrow acts on the title text. If the title already reads the webcam service string,
     * the fragment leaves in phone mode. Otherwise the tool row is restored and the title is
     * reset, so the next press leaves.
     */
    private void handleTitleClick(View view) {
        if (this.mViewModel.getState() != 2) {
            return;
        }
        if (this.mBinding.webcamTitleTv.getText().equals(getString(R.string.main_service_webcam))) {
            this.triggerPhoneMode(getView());
        } else {
            this.mBinding.webcamToolAdvCameraSelect.setVisibility(View.GONE);
            this.mBinding.webcamToolGrouping.setVisibility(View.VISIBLE);
            this.mBinding.webcamTitleTv.setText(getString(R.string.main_service_webcam));
        }
    }

    /**
     * Unlike the other handlers, this one logs the click before checking the state.
     */
    private void handleSwitchClick(View view) {
        MotoDesktopLog.debug(TAG, "onClick webcam_switch");
        if (this.mViewModel.getState() != 2) {
            return;
        }
        this.onDisconnected(this.getView());
    }

    /**
     * Launches the intro flow first and then leaves in phone mode, so streaming continues.
     */
    private void handleEduClick(View view) {
        if (this.mViewModel.getState() != 2) {
            return;
        }
        MotoDesktopLog.debug(TAG, "onClick triggerEdu");
        this.launchWebcamEdu();
        this.triggerPhoneMode(this.getView());
    }

    /**
     * Switches between the front and back camera and reports the change as a streaming event.
     */
    private void handleFacingSwitchClick(View view) {
        if (this.mViewModel.getState() != 2) {
            return;
        }
        this.mViewModel.toggleFacing();
        this.mViewModel.sendStreamingEvent();
    }

    /**
     * A null status is ignored. Status 2 enables the tools, and any other value disables them all.
     */
    private void updateConnectStatus(Integer getConnectStatusLiveData) {
        MotoDesktopLog.debug(TAG, "getConnectStatusLiveData:" + getConnectStatusLiveData);
        if (getConnectStatusLiveData != null) {
            updateTools(getConnectStatusLiveData == 2);
        }
    }

    /**
     * Reacts to captureState by flipping the camera facing, without sending a streaming event.
     */
    private void toggleFacing(Void v) {
        MotoDesktopLog.debug(TAG, "observe toggleFacing");
        mViewModel.toggleFacing();
    }

    /**
     * Enables the tools with the connection treated as ready. Each capability-specific control is
     * still gated by Camera2Helper's flags.
     */
    public void handleToolsReady() {
        updateTools(true);
    }

    /**
     * Intentionally empty override of the dashboard base's common UI refresh.
     */
    @Override
    public void refreshCommonUI() {

    }

    /**
     * Seek bar callback shared with the zoom panel and attached in addOnClickListener.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBarChangeListener(this, 3);
    
    /**
     * Returns without any setup if the activity is missing or finishing, which leaves mViewModel
     * null for the later lifecycle methods.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotoDesktopLog.debug(TAG, "onViewCreated");
        Activity activity = this.mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Lets the activity turn the screen on while the webcam view exists. onDestroyView turns
        // this off again.
        activity.setTurnScreenOn(true);
        this.setupView();
        // The view model is scoped to this fragment, so it survives view recreation. The EglBase
        // and the observers, however, are rebuilt for each view.
        WebcamModel webcamModel = new ViewModelProvider(this).get(WebcamModel.class);
        this.mViewModel = webcamModel;
        this.mCurrentSelectDevice = webcamModel.findCameraInfo(this.mDeviceId);
        this.updateTitleView();
        // A new EglBase is created only after handleClose has cleared the previous one. Sources
        // are initialized with it, and the same context is later loaded into the texture view in
        // createCameraCaptureSession.
        if (this.mEglBase == null) {
            EglBase create = EglBase.create();
            this.mEglBase = create;
            this.mViewModel.initSources(create);
        }
        // Observers are bound to the fragment view as lifecycle owner, so they follow the view's
        // lifecycle rather than the activity's.
        LifecycleOwner viewOwner = getViewLifecycleOwner();
        this.mViewModel.queryStatus.observe(viewOwner, value -> updateConnectStatus((Integer) value));
        this.mViewModel.captureState.observe(viewOwner, value -> toggleFacing((Void) value));
        this.mViewModel.switchState.observe(viewOwner, v -> updateUiForStates(activity, (Void) v));
        this.mViewModel.streamState.observe(viewOwner, value -> handleDeviceRotation((Integer) value));
        this.mViewModel.zoomState.observe(viewOwner, zoom -> handleZoomChanged(activity, (Integer) zoom));
        this.mViewModel.flashState.observe(viewOwner, value -> updateTorchStatus((Boolean) value));
        this.mViewModel.cameraState.observe(viewOwner, state -> updateCameraEvent(activity, (CameraState) state));
        // The camera permission status is checked once: the callback receives the result, and the
        // helper is released right after the update.
        PermissionAndSwitchStatusHelper statusHelper = new PermissionAndSwitchStatusHelper();
        statusHelper.storageGroups = PermissionAndSwitchStatusHelper.CAMERA_PERMISSIONS;
        statusHelper.callback = new WebcamPermissionCallback(this, activity);
        statusHelper.updateStatus();
        statusHelper.destroy2();
        // The command listener is registered here and unregistered in handleClose.
        // createCameraCaptureSession reuses this manager instance.
        WebcamManager webcamManager = WebcamManager.getInstance(activity);
        this.mWebcamManager = webcamManager;
        webcamManager.registerCommandListener(this.mCommandListener);
        Resources resources = getResources();
        // The screen size is stored in fields and logged. In this class it is not used anywhere
        // else.
        Point screenSize = AppStreamDisplayUtils.getScreenSize(0, activity);
        this.mScreenWidth = screenSize.x;
        this.mScreenHeight = screenSize.y;
        MotoDesktopLog.debug(TAG, "screenWidth:" + this.mScreenWidth + ", screenHeight:" + this.mScreenHeight + ", dp_1:" + resources.getDimensionPixelSize(R.dimen.dp_1));
    }

    /**
     * The context is cast to Activity, so this fragment must be attached to an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MotoDesktopLog.debug(TAG, "onAttach");
        this.mActivityRef = new WeakReference<Activity>((Activity) context);
    }

    /**
     * Only the device id is restored from the arguments. Without arguments, mDeviceId stays null
     * and findCameraInfo receives null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mDeviceId = arguments.getString("device_id");
        }
        ToolHelper.logDebugAppend(new StringBuilder("onCreate, savedInstanceState null:").append(savedInstanceState == null).append(" ,DeviceId: "), this.mDeviceId, "WebcamFragment");
    }

    /**
     * The weak reference is dropped, so the activity is no longer reachable from this fragment
     * after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        MotoDesktopLog.debug(TAG, "onDetach");
        this.mActivityRef = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * closePreview(true) here is distinct from the closePreview(false) in handleClose. The texture
     * size listener installed by onResume is detached.
     */
    @Override
    public void onPause() {
        super.onPause();
        MotoDesktopLog.debug(TAG, "onPause");
        this.mViewModel.closePreview(true);
        this.mBinding.webcamTexture.sizeListener = null;
    }

    /**
     * Either leaves immediately in phone mode or prepares the preview. The preview path reapplies
     * the rotation layout, reattaches the size listener and opens the camera if the texture
     * surface already exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
        Activity activity = this.mActivityRef.get();
        // A cached display mode of 0 is taken as a passive restart. The fragment then leaves in
        // phone mode without opening the camera.
        if (activity != null && !activity.isFinishing() && DisplayService.getInstance(activity).getCachedMode() == 0) {
            MotoDesktopLog.debug(TAG, "onResume,a passive restart,should switch to the pip window mode.");
            this.triggerPhoneMode(this.getView());
        } else {
            if (this.mViewModel != null) {
                rotationUpdateUI();
            }
            AutoFitTextureView autoFitTextureView = this.mBinding.webcamTexture;
            autoFitTextureView.sizeListener = mSurfaceTextureListener;
            // When the texture surface is not yet available, openCamera is not called from here.
            if (autoFitTextureView.isAvailable()) {
                openCamera();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    /**
     * Registered with the WebcamManager in onViewCreated and unregistered in handleClose, using
     * this same instance both times.
     */
    private final CommandListener mCommandListener = new WebcamCallback(this, 1);

    @Override
    public void onMenuClosed(Menu menu) {
    }

    /**
     * Turns screen-on back off while the activity is alive, then releases every resource created
     * for the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MotoDesktopLog.debug(TAG, "onDestroyView");
        Activity activity = this.mActivityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.setTurnScreenOn(false);
        }
        // Runs even when the activity is gone, so the EGL context and listener are always released
        // here.
        this.handleClose();
    }

    /**
     * Only request code 2 is handled. An empty result array, which is what a cancelled request
     * delivers, is ignored, and a granted result is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ToolHelper.logDebugAppend(LogHelper.buildIntMessage(requestCode, "onRequestPermissionsResult requestCode=", ", permissions="), Arrays.toString(permissions), TAG);
        Activity activity = this.mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (requestCode == 2) {
            if (grantResults.length == 0) {
                return;
            }
            // -1 is PERMISSION_DENIED. Only the first permission in the request is examined.
            if (grantResults[0] == -1) {
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                LogHelper.logBoolean("onRequestPermissionsResult shouldShowRequestPermissionRationale=", TAG, shouldShowRequestPermissionRationale);
                // When no rationale should be shown, a dialog explains that the camera permission
                // must be granted. When a rationale is appropriate, the screen is left as a
                // disconnect instead.
                if (!shouldShowRequestPermissionRationale) {
                    new DialogHelper().showDialog1(activity, getString(R.string.main_camera_permission_grant), new WebcamDialogListener(1, activity, this));
                    return;
                } else {
                    onDisconnected(this.getView());
                    return;
                }
            }
            MotoDesktopLog.debug(TAG, "PERMISSION_GRANTED");
        }
    }

}
