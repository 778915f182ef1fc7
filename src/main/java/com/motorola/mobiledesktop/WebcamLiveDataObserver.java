/*
 * One LiveData observer class serves several WebcamActivity observations. The action code chosen
 * at construction decides how each emitted value is cast and handled. Codes 0 and 3 to 5 update
 * the tools, rotation, zoom or light button. Codes 1 and 2 forward to the view model or post UI
 * work. Any other code treats the value as a CameraState that sets up the capture session, updates
 * the UI or finishes the activity. The branches read and write the activity's shared bindings,
 * view model, display manager, surface and matrix.
 */
package com.motorola.mobiledesktop;

import android.graphics.Matrix;
import android.util.Size;

import androidx.lifecycle.Observer;

import com.motorola.readyfor.webcam.WebcamActivity;

public final class WebcamLiveDataObserver implements Observer {

	public final int action;

	public final WebcamActivity activity;

	public WebcamLiveDataObserver(WebcamActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object obj) {
		WebcamActivity webcamActivity = this.activity;
		switch (this.action) {
			case 0:
				// A status of 2 enables the tools, any other non-null value disables them, and
				// null is ignored.
				Integer status = (Integer) obj;
				MotoDesktopLog.debug("WebcamActivity_Lite", "getConnectStatusLiveData:" + status);
				if (status != null) {
					webcamActivity.updateTools(status.intValue() == 2);
				}
				break;
			case 1:
				MotoDesktopLog.debug("WebcamActivity_Lite", "observe toggleFacing");
				// The emitted value is ignored; any emission toggles the camera facing.
				webcamActivity.viewModel.toggleFacing();
				break;
			case 2:
				MotoDesktopLog.debug("WebcamActivity_Lite", "observe updateUiForStates");
				webcamActivity.runOnUiThread(new ActivityRunnable(webcamActivity, 1));
				break;
			case 3:
				// The rotation is handed to updateRotationUi without a null check.
				Integer rotation = (Integer) obj;
				MotoDesktopLog.debug("WebcamActivity_Lite", "observe deviceRotation=" + rotation + ", getDisplayRotation:" + webcamActivity.getDisplayRotation() + ", SensorOrientation:" + webcamActivity.viewModel.getSensorOrientation());
				webcamActivity.updateFrameOrientation();
				webcamActivity.updateRotationUi(rotation);
				break;
			case 4:
				Integer zoom = (Integer) obj;
				MotoDesktopLog.debug("WebcamActivity_Lite", "observe zoom =" + zoom);
				// The zoom value is passed with code 8 to a runnable that runs on the UI thread.
				webcamActivity.runOnUiThread(new TaskRunnable8(webcamActivity, zoom, 8));
				break;
			case 5:
				Boolean torchOn = (Boolean) obj;
				MotoDesktopLog.info("WebcamActivity_Lite", "observe getTorchSwitch=" + torchOn);
				// torchOn is unboxed without a null check, so a null emission throws
				// NullPointerException.
				if (torchOn.booleanValue()) {
					// The CLI layout only swaps the background. The main layout also updates the
					// content description for accessibility.
					if (webcamActivity.isCliDisplay()) {
						webcamActivity.viewBindings.cliBinding.lightLyt.setBackgroundResource(R.drawable.webcam_btn_bg_selected);
					} else {
						webcamActivity.viewBindings.mainBinding.lightLyt.setBackgroundResource(R.drawable.webcam_btn_bg_selected);
						webcamActivity.viewBindings.mainBinding.lightLyt.setContentDescription(webcamActivity.getString(R.string.webcam_studio_light_on));
					}
				} else if (webcamActivity.isCliDisplay()) {
					webcamActivity.viewBindings.cliBinding.lightLyt.setBackgroundResource(R.drawable.selector_webcam_btn_bg);
				} else {
					webcamActivity.viewBindings.mainBinding.lightLyt.setBackgroundResource(R.drawable.rf9_bg_common_click_item_outline);
					webcamActivity.viewBindings.mainBinding.lightLyt.setContentDescription(webcamActivity.getString(R.string.webcam_studio_light_off));
				}
				break;
			default:
				// Any other action treats obj as a CameraState.
				CameraState sessionState = (CameraState) obj;
				MotoDesktopLog.debug("WebcamActivity_Lite", "observe camera event:" + sessionState + " ,mWindowingMode: " + webcamActivity.windowingMode);
				// Branches on the ordinal, so reordering the CameraState constants changes which
				// branch runs. Ordinals 0, 2, 3 and any not listed do nothing.
				switch (sessionState.ordinal()) {
					case 1:
						// The view model picks a best preview size from the static preview size,
						// while the texture's aspect ratio uses the static size unchanged.
						Size size = WebcamActivity.previewSize;
						Size bestPreviewSize = webcamActivity.viewModel.chooseBestPreviewSize(size);
						try {
							webcamActivity.surface = webcamActivity.displayManager.getCodecInputSurface();
							if (webcamActivity.surface == null) {
								throw new Exception("mCodecSurface null");
							}
						} catch (Exception e) {
							// The activity finishes and the steps below are skipped.
							MotoDesktopLog.warnWithThrowable("WebcamActivity_Lite", "createCameraCaptureSession ,getCodecInputSurface error!", e);
							webcamActivity.finishAffinity();
							return;
						}
						WebcamModelObserver sessionCallback = webcamActivity.modelObserver;
						// A capture session is created only when the texture view in use is
						// available. The matrix and UI steps below run either way.
						if (webcamActivity.isCliDisplay()) {
							if (webcamActivity.viewBindings.cliBinding.webcamTexture.isAvailable()) {
								webcamActivity.viewBindings.cliBinding.webcamTexture.load(webcamActivity.eglBase.getEglBaseContext());
								webcamActivity.viewBindings.cliBinding.webcamTexture.setAspectRatio(size.getWidth(), size.getHeight());
								webcamActivity.viewModel.createCameraCaptureSession(webcamActivity.surface, bestPreviewSize, sessionCallback);
							}
						} else if (webcamActivity.viewBindings.mainBinding.webcamTexture.isAvailable()) {
							webcamActivity.viewBindings.mainBinding.webcamTexture.load(webcamActivity.eglBase.getEglBaseContext());
							webcamActivity.viewBindings.mainBinding.webcamTexture.setAspectRatio(size.getWidth(), size.getHeight());
							webcamActivity.viewModel.createCameraCaptureSession(webcamActivity.surface, bestPreviewSize, sessionCallback);
						}
						// The sensor orientation is negated; for example, a 90-degree sensor gives
						// -90.
						int sensorRotation = -webcamActivity.viewModel.getSensorOrientation();
						Matrix matrix = webcamActivity.matrix;
						// Each pre-operation applies before the previous ones, so points move to
						// the origin, rotate, then move back. The result is a rotation about the
						// centre (0.5, 0.5) of the normalised texture coordinates.
						matrix.reset();
						matrix.preTranslate(0.5f, 0.5f);
						matrix.preRotate(sensorRotation);
						matrix.preTranslate(-0.5f, -0.5f);
						webcamActivity.updateFrameOrientation();
						webcamActivity.runOnUiThread(new CameraStateRunnable(webcamActivity, 0));
						break;
					case 4:
						webcamActivity.runOnUiThread(new CameraStateRunnable(webcamActivity, 1));
						break;
					case 5:
						WebcamManager webcamManager = webcamActivity.displayManager;
						// Finishes only when the display manager's session has an audio stream
						// that reports ready. Otherwise the disconnect is ignored.
						if (webcamManager != null && webcamManager.session != null) {
							AudioStream audioStream = webcamManager.session.stream;
							if (audioStream != null && audioStream.ready) {
								MotoDesktopLog.debug("WebcamActivity_Lite", "Disconnected, webcam was streaming, finishing activity.");
								webcamActivity.finishAffinity();
							}
						}
						break;
					case 6:
						// Ordinal 6 always finishes the activity.
						webcamActivity.finishAffinity();
						break;
				}
				break;
		}
	}
}
