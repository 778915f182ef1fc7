/*
 * Shows a live camera preview while sending the same camera frames to a codec input surface
 * obtained from WebcamManager. The activity also answers JSON commands that the manager forwards
 * through commandListener. Taps, seek-bar moves and remote commands all act on the shared
 * WebcamViewModel and its CameraHelper, and LiveData observers carry results back to the screen.
 * onCreate builds the view binding, registers observers, attaches a rotation listener and starts
 * the camera provider asynchronously. handleClose detaches everything and runs only once.
 * updateRotationUI resizes and rotates the preview and tool panels for the current device
 * orientation and picture-in-picture state.
 */
package com.motorola.mobiledesktop.webcam;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.motorola.mobiledesktop.MiscUtils;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.util.concurrent.ListenableFuture;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.CameraSetup;
import com.motorola.mobiledesktop.connectivity.ConnectivityObserver;
import com.motorola.mobiledesktop.connectivity.ws.PipModeRunnable;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;

import com.motorola.mobiledesktop.databinding.CloseViewBinding;
import com.motorola.mobiledesktop.databinding.WebcamBinding;

import com.motorola.mobiledesktop.desktop.ConnectObserver;
import com.motorola.mobiledesktop.desktop.ErrorObserver;
import com.motorola.mobiledesktop.desktop.StateObserver;

import java.util.Iterator;

import com.motorola.mobiledesktop.desktop.ResultObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick method handles every tappable control,
 * telling them apart by view id.
 */
public class WebcamActivity extends BaseAppcompatActivity implements View.OnClickListener {
    private static final String TAG = "WebcamActivity_R4";
    public static final int defaultId = 0;
    /**
     * Codec input surface taken from webcamManager in onCreate and passed to camera setup,
     * bindCamera and rebindCamera. It stays null if getCodecInputSurface throws.
     */
    public Surface surface;
    /**
     * Set in onCreate and cleared by handleClose. A null value tells handleClose that cleanup has
     * already run.
     */
    public WebcamManager webcamManager;
    /**
     * Set in onPause and onResume before updateRotationUI is called, because updateRotationUI
     * reads it to pick the picture-in-picture layout.
     */
    public boolean inPictureInPicture;

    /**
     * Built by hand in onCreate from the inflated layout. It stays null if any required child view
     * is missing.
     */
    public WebcamBinding binding;
    public WebcamViewModel viewModel;

    /**
     * One listener is shared by both seek bars and dispatches on the bar's id. Moves of the
     * camera-select bar are ignored.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBarCamSelect:
                    break;
                case R.id.seekBarCamZoom:
                    // Only user drags reach the view model. The setProgress call in onClick
                    // reports fromUser as false, so positioning the bar there does not write the
                    // zoom back.
                    if (fromUser) {
                        viewModel.setZoom(progress);
                        viewModel.refresh();
                    }
                    break;

            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {}

        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    @Override
    public void onClick(View view) {
        // Several ids map to one action, so the group container, its icon and its label all
        // trigger the same branch.
        int id = view.getId();
        if (id == R.id.webcamToolGroupFacingCamera || id == R.id.webcamFacing || id == R.id.textViewFacing) {
            // bindCamera receives both the preview and the codec surface, so the preview and the
            // encoder are rebound together.
            viewModel.bindCamera(binding.previewView, surface);
            viewModel.refresh();
        } else if (id == R.id.webcamToolGroupTorch || id == R.id.webcamTorch || id == R.id.textViewTorch) {
            viewModel.toggleTorch();
            viewModel.refresh();
        } else if (id == R.id.webcamSelect || id == R.id.webcamToolGroupSelectCamera) {
            // The zoom panel opens only when CameraInfo and its current ZoomState both exist.
            // Otherwise the tap changes nothing except the tool-state refresh at the end.
            CameraHelper cameraHelper = viewModel.cameraHelper;
            CameraInfo cameraInfo = cameraHelper.cameraInfo;
            if (cameraInfo != null) {
                ZoomState zoomState = cameraInfo.getZoomState().getValue();
                if (zoomState != null) {
                    float maxZoomRatio = zoomState.getMaxZoomRatio();
                    float minZoomRatio = zoomState.getMinZoomRatio();
                    // Maps the current zoom ratio onto 0..100 linearly. For example, with min 1.0,
                    // max 8.0 and current 2.4, the result is (2.4 - 1.0) * 100 / 7.0 = 20, so the
                    // bar shows 20. If max equals min and current equals min, the result is NaN,
                    // and the int cast below turns that into 0.
                    float currentZoomProgress = (zoomState.getZoomRatio() - minZoomRatio) * 100.0f / (maxZoomRatio - minZoomRatio);
                    // The range is set before the progress so that the progress value is
                    // interpreted against 0..100.
                    binding.seekBarCamZoom.setMin(0);
                    binding.seekBarCamZoom.setMax(100);
                    binding.seekBarCamZoom.setProgress((int) currentZoomProgress);
                    // The tool grouping is swapped for the camera-select panel. The close branch
                    // below reverses this swap.
                    binding.webcamToolGrouping.setVisibility(View.GONE);
                    binding.webcamToolAdvCameraSelect.setVisibility(View.VISIBLE);
                }
            }
        }else if (id == R.id.webcamMoreSettings || id == R.id.webcamToolGroupMoreSettings) {
            binding.webcamToolGrouping.setVisibility(View.GONE);
            binding.webcamToolMoreSettings.setVisibility(View.VISIBLE);
        } else if (id == R.id.imgClose) {
            // Resets every panel to the initial layout: the grouping is shown, both sub-panels are
            // hidden, and the license text row is shown again in place of the web view.
            binding.webcamToolGrouping.setVisibility(View.VISIBLE);
            binding.webcamToolAdvCameraSelect.setVisibility(View.GONE);
            binding.webcamToolMoreSettings.setVisibility(View.GONE);
            binding.webcamOssTextGroup.setVisibility(View.VISIBLE);
            binding.webviewOssLicense.setVisibility(View.GONE);
        } else if (id == R.id.webcamOssTextGroup) {
            binding.webcamOssTextGroup.setVisibility(View.GONE);
            binding.webviewOssLicense.setVisibility(View.VISIBLE);
            // Loads the bundled asset page only after the text row is hidden, so the web view
            // takes its place.
            binding.webviewOssLicense.loadUrl("file:///android_asset/licenses.html");
        }
        // Runs after every click, including ids that match no branch, so the torch enablement and
        // flow wrapping always follow the latest camera info and panel visibility.
        updateToolState();
    }


    /**
     * Receives raw command strings from WebcamManager and returns the reply string. Returning null
     * means the input could not be parsed.
     */
    public final WebcamManager.CommandListener commandListener = new WebcamManager.CommandListener() {
        @Override
        public final String onCommand(String msg) {
            MiscUtils.logDebug("command: ", msg, TAG);
            WebcamViewModel model = viewModel;
            MotoDesktopLog.i("WebcamModel", "command: " + msg);
            JSONObject output = new JSONObject();
            String result = null;
            try {
                JSONObject input = new JSONObject(msg);
                // Input without a "cmd" key leaves output empty, so the reply is the model's
                // status JSON.
                if (input.has("cmd")) {
                    output.put("ver", "1");
                    // getInt throws JSONException when "cmd" is not numeric, and that path returns
                    // null.
                    int cmd = input.getInt("cmd");
                    if (cmd == 3) {
                        output.put("cmd", 3);
                        JSONArray cameras = new JSONArray();
                        // Command 3 is the only branch that puts "data" into output, so it is the
                        // only reply that is not replaced by the status JSON.
                        cameras.put(new JSONObject().put("cameraId", model.cameraHelper.getCameraId()));
                        output.put("data", cameras);
                        MotoDesktopLog.i("WebcamModel", "put jsonOutput for cameras: " + output);
                    } else if (cmd == 4) {
                        // postValue hands the value to the main thread, so the observers
                        // registered in onCreate react there, whichever thread called onCommand.
                        model.switchCameraLiveData.postValue(null);
                    } else if (cmd == 7) {
                        model.toggleTorch();
                        model.closeLiveData.postValue(null);
                    } else if (cmd == 9 && input.has("data")) {
                        JSONObject data = input.getJSONObject("data");
                        if (data.has("state")) {
                            int state = data.getInt("state");
                            model.setZoom(state);
                            // The zoom is applied to the model first, and the same value is then
                            // posted so that the StateObserver can update the screen.
                            model.stateLiveData.postValue(state);
                        }
                    }
                }
            } catch (ClassCastException e) {
                return result;
            } catch (JSONException e) {
                MotoDesktopLog.w("WebcamModel", "Malformed string: " + msg);
                return result;
            }
            // Replies without camera data fall back to the model's status
            result = (!output.has("data") ? model.getStatusJson() : output).toString();
            return result;
        }

        @Override
        public final void onClose() {
            MotoDesktopLog.i(TAG, "onClose");
            // handleClose runs before finishAffinity, so the listeners are detached before the
            // activity finishes. The later onDestroy call then finds webcamManager null and does
            // nothing.
            handleClose();
            finishAffinity();
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so its root gets no parent layout params until
        // setContentView attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_webcam, null, false);
        // id always holds the id currently being checked. When a lookup fails, id names the
        // missing view for the exception message below.
        int id = R.id.advCamSelectSettings;
        // Look up every required child view; stop at the first one that is missing
        lookup:
        {
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.advSubTrackEn;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.advSubTrackSettings;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.previewView;
            // Only views that WebcamBinding keeps are stored in locals. The rest are only checked
            // for presence.
            PreviewView previewView = ViewBindings.findChildViewById(root, id);
            if (previewView == null) break lookup;
            id = R.id.seekBarBlurStrength;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.seekBarCamSelect;
            SeekBar seekBarCamSelect = ViewBindings.findChildViewById(root, id);
            if (seekBarCamSelect == null) break lookup;
            id = R.id.seekBarCamZoom;
            SeekBar seekBarCamZoom = ViewBindings.findChildViewById(root, id);
            if (seekBarCamZoom == null) break lookup;
            id = R.id.seekBarFaceMovement;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.seekBarFaceOccupy;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.switchFaceTrack;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewAdvCamSelect;
            TextView textViewAdvCamSelect = ViewBindings.findChildViewById(root, id);
            if (textViewAdvCamSelect == null) break lookup;
            id = R.id.textViewAdvCamSelectValue;
            TextView textViewAdvCamSelectValue = ViewBindings.findChildViewById(root, id);
            if (textViewAdvCamSelectValue == null) break lookup;
            id = R.id.textViewBackground;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewBlurStrength;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewBlurStrengthValue;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewCamZoom;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewCameraVideoMute;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewFaceMovement;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewFaceMovementValue;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewFaceOccupy;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewFaceOccupyValue;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewFacing;
            TextView textViewFacing = ViewBindings.findChildViewById(root, id);
            if (textViewFacing == null) break lookup;
            id = R.id.textViewMoreSettings;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewOssLicense;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewSubjectTrack;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewSubjectTracking;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.textViewTorch;
            TextView textViewTorch = ViewBindings.findChildViewById(root, id);
            if (textViewTorch == null) break lookup;
            id = R.id.webcamBackground;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.webcamCameraSelectClose;
            View cameraSelectCloseView = ViewBindings.findChildViewById(root, id);
            if (cameraSelectCloseView == null) break lookup;
            // Each close include is wrapped in a CloseViewBinding so that its closeButton can
            // receive click listeners.
            CloseViewBinding cameraSelectClose = CloseViewBinding.bind(cameraSelectCloseView);
            id = R.id.webcamFacing;
            ImageButton webcamFacing = ViewBindings.findChildViewById(root, id);
            if (webcamFacing == null) break lookup;
            id = R.id.webcamMoreSettings;
            ImageButton webcamMoreSettings = ViewBindings.findChildViewById(root, id);
            if (webcamMoreSettings == null) break lookup;
            id = R.id.webcamOssTextGroup;
            ConstraintLayout webcamOssTextGroup = ViewBindings.findChildViewById(root, id);
            if (webcamOssTextGroup == null) break lookup;
            id = R.id.webcamSelect;
            ImageButton webcamSelect = ViewBindings.findChildViewById(root, id);
            if (webcamSelect == null) break lookup;
            id = R.id.webcamSubTrackClose;
            View subTrackCloseView = ViewBindings.findChildViewById(root, id);
            if (subTrackCloseView == null) break lookup;
            CloseViewBinding.bind(subTrackCloseView);
            id = R.id.webcamSubjectTracking;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.webcamToolAdvCameraSelect;
            ConstraintLayout webcamToolAdvCameraSelect = ViewBindings.findChildViewById(root, id);
            if (webcamToolAdvCameraSelect == null) break lookup;
            id = R.id.webcamToolAdvSubTracking;
            ConstraintLayout webcamToolAdvSubTracking = ViewBindings.findChildViewById(root, id);
            if (webcamToolAdvSubTracking == null) break lookup;
            id = R.id.webcamToolBackgroundEffect;
            ConstraintLayout webcamToolBackgroundEffect = ViewBindings.findChildViewById(root, id);
            if (webcamToolBackgroundEffect == null) break lookup;
            id = R.id.webcamToolBackgroundEffectClose;
            View backgroundEffectCloseView = ViewBindings.findChildViewById(root, id);
            if (backgroundEffectCloseView == null) break lookup;
            CloseViewBinding.bind(backgroundEffectCloseView);
            id = R.id.webcamToolBlurEffectSettings;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.webcamToolGroupBackgroundEffect;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.webcamToolGroupFacingCamera;
            ConstraintLayout webcamToolGroupFacingCamera = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupFacingCamera == null) break lookup;
            id = R.id.webcamToolGroupMoreSettings;
            ConstraintLayout webcamToolGroupMoreSettings = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupMoreSettings == null) break lookup;
            id = R.id.webcamToolGroupMuteCamera;
            ConstraintLayout webcamToolGroupMuteCamera = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupMuteCamera == null) break lookup;
            id = R.id.webcamToolGroupSelectCamera;
            ConstraintLayout webcamToolGroupSelectCamera = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupSelectCamera == null) break lookup;
            id = R.id.webcamToolGroupSubjectTracking;
            ConstraintLayout webcamToolGroupSubjectTracking = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupSubjectTracking == null) break lookup;
            id = R.id.webcamToolGroupTorch;
            ConstraintLayout webcamToolGroupTorch = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupTorch == null) break lookup;
            id = R.id.webcamToolGrouping;
            ConstraintLayout webcamToolGrouping = ViewBindings.findChildViewById(root, id);
            if (webcamToolGrouping == null) break lookup;
            id = R.id.webcamToolGroupingFlow;
            Flow webcamToolGroupingFlow = ViewBindings.findChildViewById(root, id);
            if (webcamToolGroupingFlow == null) break lookup;
            id = R.id.webcamToolMoreSettings;
            ConstraintLayout webcamToolMoreSettings = ViewBindings.findChildViewById(root, id);
            if (webcamToolMoreSettings == null) break lookup;
            id = R.id.webcamToolMoreSettingsClose;
            View moreSettingsCloseView = ViewBindings.findChildViewById(root, id);
            if (moreSettingsCloseView == null) break lookup;
            CloseViewBinding toolMoreSettingsClose = CloseViewBinding.bind(moreSettingsCloseView);
            id = R.id.webcamTools;
            ConstraintLayout webcamTools = ViewBindings.findChildViewById(root, id);
            if (webcamTools == null) break lookup;
            id = R.id.webcamTorch;
            ImageButton webcamTorch = ViewBindings.findChildViewById(root, id);
            if (webcamTorch == null) break lookup;
            id = R.id.webcamVideoMute;
            if (ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.webviewOssLicense;
            WebView webviewOssLicense = ViewBindings.findChildViewById(root, id);
            if (webviewOssLicense == null) break lookup;
            // Reached only when every lookup succeeded. Any break leaves binding null.
            binding = new WebcamBinding((ConstraintLayout) root, previewView, seekBarCamSelect,
                    seekBarCamZoom, textViewAdvCamSelect, textViewAdvCamSelectValue, textViewFacing, textViewTorch,
                    cameraSelectClose, webcamFacing, webcamMoreSettings, webcamOssTextGroup, webcamSelect,
                    webcamToolAdvCameraSelect, webcamToolAdvSubTracking, webcamToolBackgroundEffect,
                    webcamToolGroupFacingCamera, webcamToolGroupMoreSettings, webcamToolGroupMuteCamera,
                    webcamToolGroupSelectCamera, webcamToolGroupSubjectTracking, webcamToolGroupTorch,
                    webcamToolGrouping, webcamToolGroupingFlow, webcamToolMoreSettings, toolMoreSettingsClose,
                    webcamTools, webcamTorch, webviewOssLicense);
        }
        if (binding == null) {
            // getResourceName turns the failing id into its resource name, so the message
            // identifies which view is absent from the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The binding's root is attached as the content view only after every required child has
        // been found.
        setContentView(binding.root);
        MotoDesktopLog.i(TAG, "onCreate");
        // The view model must exist before the observers and the camera helper below are set up on
        // it.
        viewModel = getViewModel(WebcamViewModel.class);

        webcamManager = WebcamManager.getInstance(this);
        // Each LiveData gets its own observer tied to this activity's lifecycle, so updates arrive
        // only while the activity is active and stop once it is destroyed.
        viewModel.switchCameraLiveData.observe(this, new ConnectObserver(this, 3));
        viewModel.closeLiveData.observe(this, new ResultObserver(this, 2));
        viewModel.errorLiveData.observe(this, new ErrorObserver(this, 4));
        viewModel.stateLiveData.observe(this, new StateObserver(this, 2));
        viewModel.connectLiveData.observe(this, new ConnectivityObserver(this, 3));
        try {
            // A failure is logged and swallowed. The camera setup then continues with surface
            // still null.
            surface = webcamManager.getCodecInputSurface();
        } catch (Exception e) {
            MotoDesktopLog.e(TAG, "setUpCamera encodeWithMediaCodec error!", e);
        }

        WebcamViewModel model = viewModel;
        PreviewView previewView = binding.previewView;
        Surface codecSurface = surface;
        // CameraHelper is created here and stored on the model, so the helper shares the model's
        // RotationStatus.
        model.cameraHelper = new CameraHelper(this, model.rotationStatus);
        model.webcamManager = WebcamManager.getInstance(this);
        model.cameraHelper.callback = new CameraEventCallback(model);
        RotationStatus rotationStatus = model.rotationStatus;
        RotationStatus.UpdateInterface rotationListener = model.rotationListener;
        MotoDesktopLog.i("RotationStatus", "addListener");
        // Registration locks the listener list, so it cannot run at the same time as the removal
        // in handleClose.
        synchronized (rotationStatus.listeners) {
            // The orientation listener runs only while someone is registered
            if (rotationStatus.listeners.isEmpty()) {
                (rotationStatus.listener = rotationStatus.new OrientationListener(this)).enable();
            }
            rotationStatus.listeners.add(rotationListener);
        }
        CameraHelper cameraHelper = model.cameraHelper;
        MotoDesktopLog.i("CameraHelper", "setUpCamera");
        // The camera provider arrives asynchronously. CameraSetup runs on the main executor once
        // the future completes, using the preview and codec surface captured above.
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(cameraHelper.context);
        CameraSetup cameraSetup = new CameraSetup(cameraHelper, providerFuture, previewView, codecSurface, 2);
        providerFuture.addListener(cameraSetup, cameraHelper.context.getMainExecutor());

        // The manager receives the command listener only after the model and camera helper exist,
        // because onCommand reads model.cameraHelper.
        webcamManager.commandListener = commandListener;
        binding.webcamToolGroupFacingCamera.setOnClickListener(this);
        binding.webcamFacing.setOnClickListener(this);
        binding.textViewFacing.setOnClickListener(this);
        binding.webcamToolGroupTorch.setOnClickListener(this);
        binding.webcamTorch.setOnClickListener(this);
        binding.textViewTorch.setOnClickListener(this);
        binding.webcamToolGroupSelectCamera.setOnClickListener(this);
        binding.webcamSelect.setOnClickListener(this);
        binding.cameraSelectClose.closeButton.setOnClickListener(this);
        binding.seekBarCamSelect.setOnSeekBarChangeListener(seekBarListener);
        binding.seekBarCamZoom.setOnSeekBarChangeListener(seekBarListener);
        binding.toolMoreSettingsClose.closeButton.setOnClickListener(this);
        binding.webcamOssTextGroup.setOnClickListener(this);
        binding.webcamMoreSettings.setOnClickListener(this);
        // Subject tracking, mute camera and more settings are hidden from the grouping at startup,
        // together with the camera-select row inside the zoom panel.
        binding.webcamToolGroupSubjectTracking.setVisibility(View.GONE);
        binding.webcamToolGroupMuteCamera.setVisibility(View.GONE);
        binding.webcamToolGroupMoreSettings.setVisibility(View.GONE);
        binding.textViewAdvCamSelect.setVisibility(View.GONE);
        binding.textViewAdvCamSelectValue.setVisibility(View.GONE);
        binding.seekBarCamSelect.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        MotoDesktopLog.i(TAG, "onBackPressed");
        // super is not called, so Back does not finish the activity. It enters picture-in-picture
        // instead.
        enterPictureInPictureMode(new PictureInPictureParams.Builder().setAutoEnterEnabled(true).build());
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.i(TAG, "onPause");
        // In picture-in-picture the flag is set before updateRotationUI, so the preview switches
        // to its wrap-content, fill-center layout.
        if (isInPictureInPictureMode()) {
            inPictureInPicture = true;
            updateRotationUI(viewModel.cameraHelper.orientation.degrees);
        } else {
            inPictureInPicture = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed here because the activity can resume either from picture-in-picture or from
        // full screen.
        inPictureInPicture = isInPictureInPictureMode();
        MotoDesktopLog.i(TAG, LogFormatter.newBuilder("onResume isInPiPMode=").append(inPictureInPicture).toString());
        Window window = getWindow();
        // Lets content draw behind the system bars. The bars are then hidden and reappear only
        // briefly when the user swipes.
        window.setDecorFitsSystemWindows(false);
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        // Reapplies the layout for the camera helper's current orientation each time the activity
        // resumes.
        updateRotationUI(viewModel.cameraHelper.orientation.degrees);
    }

    @Override
    public final void onStop() {
        super.onStop();
        MotoDesktopLog.i(TAG, "onStop");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.i(TAG, "onDestroy");
        handleClose();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        MotoDesktopLog.i(TAG, "onUserLeaveHint");
        enterPictureInPictureMode(new PictureInPictureParams.Builder().setAutoEnterEnabled(true).build());
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        MotoDesktopLog.i(TAG, "onPictureInPictureModeChanged " + isInPictureInPictureMode + ", newConfig=" + newConfig);
        // The tool panel is hidden while in picture-in-picture, so only the preview shows in the
        // small window.
        binding.webcamTools.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
        // PipModeRunnable runs on the main thread after a one-second delay.
        new Handler(Looper.getMainLooper())
                .postDelayed(new PipModeRunnable(this, isInPictureInPictureMode, 1), 1000L);
    }

    /**
     * Detaches this activity from the manager and the rotation source and submits a DpadStartTask
     * to the model's executor. Clearing webcamManager at the end makes any repeated call a no-op.
     */
    public final void handleClose() {
        MotoDesktopLog.i(TAG, "handleClose");
        WebcamManager manager = this.webcamManager;
        if (manager != null) {
            manager.commandListener = null;
            WebcamViewModel model = viewModel;
            RotationStatus rotationStatus = model.rotationStatus;
            RotationStatus.UpdateInterface rotationListener = model.rotationListener;
            // Removes only this model's listener, under the same lock used for registration. When
            // the list empties, the orientation listener is disabled and released, which mirrors
            // how onCreate enables it for the first registrant.
            synchronized (rotationStatus.listeners) {
                Iterator iterator = rotationStatus.listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == rotationListener) {
                        iterator.remove();
                        MotoDesktopLog.i("RotationStatus", "removeListener");
                        if (rotationStatus.listeners.isEmpty()) {
                            rotationStatus.listener.disable();
                            rotationStatus.listener = null;
                        }
                    }
                }
            }
            // The task is submitted to the model's executor and is not awaited here.
            model.executor.submit(new DpadStartTask(model, 8));
            webcamManager = null;
        }
    }

    /**
     * Enables the torch controls only when CameraInfo exists and reports a flash unit. It then
     * sets the Flow's wrap count from the number of visible items.
     */
    public final void updateToolState() {
        CameraInfo cameraInfo = viewModel.cameraHelper.cameraInfo;
        boolean hasFlashUnit = cameraInfo != null ? cameraInfo.hasFlashUnit() : false;
        if (hasFlashUnit) {
            binding.webcamToolGroupTorch.setEnabled(true);
            binding.webcamTorch.setEnabled(true);
            binding.textViewTorch.setEnabled(true);
        } else {
            binding.webcamToolGroupTorch.setEnabled(false);
            binding.webcamTorch.setEnabled(false);
            binding.textViewTorch.setEnabled(false);
        }
        int visibleCnt = 0;
        // Only referenced views whose visibility is VISIBLE are counted. Views set to GONE, such
        // as the items hidden in onCreate, are excluded.
        int[] refIds = binding.webcamToolGroupingFlow.getReferencedIds();
        for (int id: refIds) {
            if (binding.root.findViewById(id).getVisibility() == View.VISIBLE) {
                visibleCnt++;
            }
        }
        // The wrap count is capped at 3. For example, 5 visible items give 3 per row, and 2
        // visible items give 2.
        binding.webcamToolGroupingFlow.setMaxElementsWrap(Math.min(visibleCnt, 3));
    }

    /**
     * Rotation is given in degrees (0, 90, 180 or 270). It drives the camera output rotation, the
     * preview and tool sizes, and the rotation of each tool panel.
     */
    public final void updateRotationUI(int rotation) {
        LogFormatter.logValue("rotationUpdateUI rotation=", rotation, TAG);
        CameraHelper cameraHelper = viewModel.cameraHelper;
        if (cameraHelper != null) {
            MotoDesktopLog.w("CameraHelper", "updateRotation rotation=" + rotation);
            // The surface rotation is computed before the try block, so it is available for the
            // log and for ImageAnalysis.
            int surfaceRotation = cameraHelper.getSurfaceRotation(rotation);
            try {
                MotoDesktopLog.w("CameraHelper", "updateRotation rotation=" + rotation + ", surfaceRotation=" + surfaceRotation);
                // When the sensor orientation is 270, the camera is rebound only for rotation 0 or
                // 180, and rotation 90 or 270 leaves the camera untouched. For any other sensor
                // orientation, only the ImageAnalysis target rotation is updated, and only when an
                // ImageAnalysis exists.
                if (cameraHelper.sensorOrientation == 270) {
                    if (rotation == 0 || rotation == 180) {
                        cameraHelper.rebindCamera(binding.previewView, surface);
                    }
                } else {
                    ImageAnalysis imageAnalysis = cameraHelper.imageAnalysis;
                    if (imageAnalysis != null) {
                        imageAnalysis.setTargetRotation(surfaceRotation);
                    }
                }
            } catch (Exception e) {
                MotoDesktopLog.e("CameraHelper", "updateRotation error ", e);
            }
        }
        Resources res = getResources();
        // In picture-in-picture the preview wraps its content and fills the window, and the tool
        // panel sizes are left as they are.
        if (inPictureInPicture) {
            binding.previewView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.previewView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
            binding.previewView.requestLayout();
        } else {
            // For rotation 90 or 270 the tools get a 250dp height and the preview gets a zero
            // height with fit-center scaling. Otherwise the tools get 148dp, the preview gets a
            // zero width, and the preview uses fill-center. A zero size in a ConstraintLayout lets
            // the constraints decide that dimension.
            if (rotation == 90 || rotation == 270) {
                binding.webcamTools.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.dp_250);
                binding.webcamTools.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.previewView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.previewView.getLayoutParams().height = 0;
                binding.previewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);
            } else {
                binding.webcamTools.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.dp_148);
                binding.webcamTools.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.previewView.getLayoutParams().width = 0;
                binding.previewView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
            }
            binding.webcamTools.requestLayout();
            binding.previewView.requestLayout();
        }

        // These are the same panels that onClick shows and hides, so each one is sized and rotated
        // whether or not it is currently visible.
        final ConstraintLayout[] views = {binding.webcamToolGrouping, binding.webcamToolAdvSubTracking,
                binding.webcamToolAdvCameraSelect, binding.webcamToolBackgroundEffect, binding.webcamToolMoreSettings};
        for (ConstraintLayout view : views) {
            if (rotation == 90 || rotation == 270) {
                view.getLayoutParams().width = res.getDimensionPixelSize(R.dimen.dp_234);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.dp_122);
            }
            // Panels counter-rotate against the device rotation
            view.setRotation(rotation == 90 ? 270 : (rotation == 270 ? 90 : rotation));
            view.requestLayout();
        }
    }

}
