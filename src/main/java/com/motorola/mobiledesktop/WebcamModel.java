/*
 * Runs a device camera as a webcam source for a remote client. It watches the remote link status,
 * opens and closes a Camera2 device through Camera2Helper, feeds preview frames through a
 * SurfaceTextureHelper on a shared EGL context, and answers JSON commands with a status snapshot.
 * The expected order is initSources, then startCamera, then createCameraCaptureSession once a
 * capture surface exists, and finally closePreview and unInitSources. unInitSources nulls
 * camera2Helper and shuts the executor down, so only a new initSources makes the model usable
 * again. cameraState gates overlapping open and close calls, and the helper's openLock and
 * closeLock are released at most once through a lockReleased flag that the camera callbacks share.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemProperties;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.EglBase14;
import org.webrtc.GlRectDrawer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrameDrawer;
import org.webrtc.VideoSink;

public final class WebcamModel extends ViewModel {
    /**
     * Static, so it is shared by every instance: closePreview(true) stores the helper's zoom here
     * so it outlives the helper, and unInitSources, toggleFacing and closePreview(false) reset it
     * to 0.
     */
    public static int zoomStatus = 0;
    /**
     * Torch counterpart of zoomStatus, with the same static lifetime and the same reset points.
     */
    public static boolean torchStatus = false;
    /**
     * Holds the link status as mapped by initSources: 0, 1 or 2, read back through getState.
     */
    public final AppViewModel2 queryStatus = new AppViewModel2();
    /**
     * Single thread, so close tasks and streaming events run one at a time in submission order. It
     * is replaced in initSources when it is null or shut down.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    public final RemoteClientManager deviceStateListRepository = RemoteClientManager.getInstance();
    /**
     * Created in initSources and nulled in unInitSources; most camera methods return early or do
     * nothing when it is null.
     */
    public Camera2Helper camera2Helper;
    public Size previewSize;
    /**
     * Lens facing value passed to openCamera: 0 or 1, flipped by toggleFacing and read from the
     * stored "facing" preference by startCamera.
     */
    public int cameraFacing = 0;
    public EglBase eglBase = null;
    public EglBase14 eglBase14 = null;
    public GlRectDrawer glRectDrawer = null;
    public VideoFrameDrawer videoFrameDrawer = null;
    public SurfaceTextureHelper surfaceTextureHelper = null;
    public final Matrix matrix = new Matrix();
    public VideoSink sessionCallback = null;
    public final FrameSinkAdapter frameListener = new FrameSinkAdapter(this,
            1);
    /**
     * Compared case-insensitively with "fullscreen" and "freeform" in getDeviceRotation to pick
     * the rotation source.
     */
    public String displayMode = "fullscreen";
    public final RotationCallback rotationListener = new RotationCallback(this);
    public final CameraCallback cameraStateListener =
            new CameraCallback(this);
    public final AppViewModel2 streamState = new AppViewModel2();
    public final AppViewModel2 cameraState = new AppViewModel2();
    public final AppViewModel2 zoomState = new AppViewModel2();
    public final AppViewModel2 captureState = new AppViewModel2();
    public final AppViewModel2 switchState = new AppViewModel2();
    public final AppViewModel2 flashState = new AppViewModel2();
    public MobileDesktopApplication application;
    public LinkState statusMonitor;
    public WebcamManager deviceInfo;
    public OrientationHolder rotationMonitor;
    public final RemoteClientListenerAdapter statusListener =
            new RemoteClientListenerAdapter(this, 11);

    public WebcamModel() {
        new ArrayList<>();
        // Logs under the tag the whole class uses, so log lines from every method can be filtered
        // together.
        MotoDesktopLog.debug("WebcamModelV2", "WebcamModelV2");
        application = MobileDesktopApplication.instance;
        statusMonitor = LinkState.getInstance();
        deviceInfo = WebcamManager.getInstance(application);
        rotationMonitor = new OrientationHolder(application);
        // The first tablet branch makes the orientation holder aware of that device kind;
        // initSources repeats this when it rebuilds the holder.
        if (Utils.isXiaomiTablet()) {
            rotationMonitor.xiaomiTablet = true;
        }
    }

    public final int getState() {
        // Falls back to 0 when no status has been posted yet.
        return queryStatus.getValue() != null ? (int) queryStatus.getValue() : 0;
    }

    public final PairedDeviceConnectStateModel findCameraInfo(String deviceId) {
        // Linear scan that returns the first paired device DeviceHelper treats as the same as
        // deviceId, or null when none matches.
        for (PairedDeviceConnectStateModel pairedDevice : (ArrayList<PairedDeviceConnectStateModel>) deviceStateListRepository.deviceList) {
            if (DeviceHelper.getInstance().isSameDevice(pairedDevice.deviceId, deviceId)) {
                return pairedDevice;
            }
        }
        return null;
    }

    /**
     * Without a rotation monitor this returns 0. On the first tablet branch in fullscreen, the
     * display rotation replaces the sensor-based one. On either tablet branch a system offset is
     * added when one is set. The sum is not reduced modulo 360.
     */
    public final int getDeviceRotation() {
        int deviceRotation;
        if (rotationMonitor != null) {
            deviceRotation = rotationMonitor.deviceRotation;
            // Outside the two tablet branches the monitor's deviceRotation is returned unchanged.
            if (Utils.isXiaomiTablet()) {
                if (displayMode.equalsIgnoreCase("fullscreen")) {
                    // Display 0 of the application is the display whose rotation is read here.
                    int displayRotation = DisplayUtils2.getDisplay(application, 0).getRotation();
                    int displayRotationValue;
                    switch (displayRotation) {
                        case Surface.ROTATION_90:
                            displayRotationValue = 90;
                            break;
                        case Surface.ROTATION_180:
                            displayRotationValue = 180;
                            break;
                        case Surface.ROTATION_270:
                            displayRotationValue = 270;
                            break;
                        default:
                            displayRotationValue = 0;
                            break;
                    }
                    // display and device rotation run in opposite directions on 90/270
                    int displayRotationDegrees;
                    switch (displayRotationValue) {
                        case 90:
                            displayRotationDegrees = 270;
                            break;
                        case 270:
                            displayRotationDegrees = 90;
                            break;
                        default:
                            displayRotationDegrees = displayRotationValue;
                            break;
                    }
                    MotoDesktopLog.debug("WebcamModelV2", " Xiaomi "
                            + ",display to device rotation: " + displayRotationDegrees);
                    // Example: display at ROTATION_90 gives 90, mapped to 270; with an offset of
                    // 90 the result is 90 % 360 + 270 = 360.
                    if (getSystemRotationOffset() != -1) {
                        return getSystemRotationOffset() % 360 + displayRotationDegrees;
                    }
                    return displayRotationDegrees;
                }
                // In freeform mode the sensor-based rotation is used, shifted by the offset if
                // present.
                MotoDesktopLog.debug("WebcamModelV2", " Xiaomi,device rotation: " + deviceRotation);
                if (getSystemRotationOffset() != -1) {
                    return getSystemRotationOffset() % 360 + deviceRotation;
                }
            } else if (Utils.isLenovoLegacyTablet()) {
                LogUtil.logInt(deviceRotation, "Lenovo T pads ,device rotation: ", "WebcamModelV2");
                // The legacy tablet branch adds the offset only in freeform mode; in fullscreen it
                // keeps deviceRotation.
                if (displayMode.equalsIgnoreCase("freeform")
                        && getSystemRotationOffset() != -1) {
                    return getSystemRotationOffset() % 360 + deviceRotation;
                }
            }
        } else {
            deviceRotation = 0;
            MotoDesktopLog.debug("WebcamModelV2", "get device rotation failed");
        }
        return deviceRotation;
    }

    /**
     * Returns -1 when no offset applies. Callers test for -1 before adding the result.
     */
    public final int getSystemRotationOffset() {
        int value = -1;
        // The first tablet branch reads the offset only when the enabling property is non-zero.
        if (Utils.isXiaomiTablet()
                && SystemProperties.getInt("persist.vendor.freeform.3appcam", 0) != 0) {
            int xiaomiRelativeRotationFlag =
                    SystemProperties.getInt("persist.vendor.freeform.cam.orientation", -1);
            // Flags 0 to 3 map to quarter turns, for example 2 gives 180. Any other flag,
            // including the default -1, leaves value at -1.
            switch (xiaomiRelativeRotationFlag) {
                case 0:
                    value = 0;
                    break;
                case 1:
                    value = 90;
                    break;
                case 2:
                    value = 180;
                    break;
                case 3:
                    value = 270;
                    break;
            }
        } else if (Utils.isLenovoLegacyTablet()) {
            // The legacy tablet branch uses the orientation property only when the configured
            // package name matches this application, and returns it unmapped.
            String packageName =
                    SystemProperties.get("persist.vendor.camera.packagename", null);
            if (packageName != null && packageName.equalsIgnoreCase(application.getPackageName())) {
                value = SystemProperties.getInt("persist.lenovo.tblenovo.orientation", -1);
            }
        }
        return value;
    }

    /**
     * Sorts every output size the current camera offers for that format with
     * PreviewSizeComparator, which ranks them against canvasSize, and takes the first. Returns
     * null before initSources or after unInitSources.
     */
    public final Size chooseBestPreviewSize(Size canvasSize) {
        if (camera2Helper != null) {
            List<Size> sizes = Arrays.asList(camera2Helper.streamConfigMap.getOutputSizes(34));
            Collections.sort(sizes, new PreviewSizeComparator(canvasSize));
            MotoDesktopLog.debug("Camera2Helper", "chooseBestPreviewSize sort:" + sizes);
            Size bestSize = sizes.get(0);
            MotoDesktopLog.debug("Camera2Helper", "getPreviewSize SensorOrientation = "
                    + camera2Helper.sensorOrientation + " previewSize = " + bestSize);
            return bestSize;
        }
        return null;
    }

    /**
     * Reports 0 when no helper exists; otherwise it is the value openCamera read from the camera
     * characteristics.
     */
    public final int getSensorOrientation() {
        int deviceSensorOrientation = 0;
        if (camera2Helper != null) {
            deviceSensorOrientation = camera2Helper.sensorOrientation;
        }
        return deviceSensorOrientation;
    }

    /**
     * Synchronized, so concurrent command handlers build snapshots one at a time. Returns null
     * when there is no helper or JSON building fails, and handleRemoteCommand turns that null into
     * a null reply.
     */
    public final synchronized JSONObject getSyncStatusJson() {
        JSONObject rootObject = new JSONObject();
        if (camera2Helper != null) {
            // The reported cameraId is the stored facing preference, not a Camera2 id string.
            int cameraId = camera2Helper.prefs.prefs.getInt("facing", 0);
            // Booleans are sent as 1 or 0 to match the integer fields of the reply.
            int isFlashSupported = camera2Helper.flashSupported ? 1 : 0;
            int torchState = camera2Helper.torchEnabled ? 1 : 0;
            int zoomAbility = camera2Helper.zoomSupported ? 1 : 0;
            int zoomState = camera2Helper.zoomValue;
            int maxZoomState = camera2Helper.maxZoomIndex;
            try {
                rootObject.put("ver", 1);
                rootObject.put("cmd", 5);
                JSONObject dataObj = new JSONObject();
                dataObj.put("cameraId", cameraId);
                JSONObject flashObject = new JSONObject();
                flashObject.put("ability", isFlashSupported);
                flashObject.put("state", torchState);
                dataObj.put("flash", flashObject);
                JSONObject angleObject = new JSONObject();
                // Angle, mute and tracking are always reported as unsupported with zero state.
                angleObject.put("ability", 0);
                angleObject.put("state", 0);
                JSONArray stateArray = new JSONArray();
                angleObject.put("states", 0);
                dataObj.put("angle", angleObject);
                JSONObject zoomObj = new JSONObject();
                zoomObj.put("ability", zoomAbility);
                zoomObj.put("state", zoomState);
                zoomObj.put("max", maxZoomState);
                dataObj.put("zoom", zoomObj);
                JSONObject muteObj = new JSONObject();
                muteObj.put("ability", 0);
                muteObj.put("state", 0);
                dataObj.put("mute", muteObj);
                JSONObject trackingObj = new JSONObject();
                trackingObj.put("ability", 0);
                trackingObj.put("state", 0);
                trackingObj.put("sensitivity", 0);
                trackingObj.put("size", 0);
                dataObj.put("tracking", trackingObj);
                rootObject.put("data", dataObj);
            } catch (JSONException e) {
                MotoDesktopLog.warn("WebcamModelV2", "e: " + e.toString());
                return null;
            }
            MotoDesktopLog.debug("WebcamModelV2", "getSyncWirelessWebcamStatus: " + rootObject.toString());
            return rootObject;
        }
        return null;
    }

    /**
     * Replies with a JSON string or null. Only command 3 builds its own "data"; every other
     * command, including an unknown one or input without "cmd", falls through to the full status
     * snapshot. Malformed JSON or a wrong value type yields null.
     */
    public final String handleRemoteCommand(String command) {
        MotoDesktopLog.debug("WebcamModelV2", "command: " + command);
        JSONObject jsonOutput = new JSONObject();
        JSONObject jsonInput;
        try {
            jsonInput = new JSONObject(command);
            if (jsonInput.has("cmd")) {
                // Here "ver" is the string "1", while getSyncStatusJson writes the integer 1.
                jsonOutput.put("ver", "1");
                switch (jsonInput.getInt("cmd")) {
                    case 3:
                        jsonOutput.put("cmd", 3);
                        // Lists exactly one camera, the stored facing value, or 0 when no helper
                        // exists.
                        JSONArray camerasArray = new JSONArray();
                        int cameraId = 0;
                        if (camera2Helper != null) {
                            cameraId = camera2Helper.prefs.prefs.getInt("facing", 0);
                        }
                        JSONObject camera2Id = new JSONObject();
                        camera2Id.put("cameraId", cameraId);
                        camerasArray.put(camera2Id);
                        jsonOutput.put("data", camerasArray);
                        MotoDesktopLog.debug("WebcamModelV2", "put jsonOutput for cameras: " + jsonOutput);
                        break;
                    case 4:
                        // Posts an event with no payload so an observer can react to the command.
                        captureState.postValue(null);
                        break;
                    case 7:
                        // Torch is flipped first so the status snapshot built afterwards already
                        // shows the new state.
                        toggleFlash();
                        switchState.postValue(null);
                        break;
                    case 9:
                        if (jsonInput.has("data")) {
                            JSONObject data = jsonInput.getJSONObject("data");
                            if (data.has("state")) {
                                int zoomValue =
                                        data.getInt("state");
                                if (camera2Helper != null) {
                                    // The zoom is applied to the camera when a helper exists, but
                                    // zoomState is posted either way so observers stay in step
                                    // with the request.
                                    camera2Helper.setZoom(zoomValue);
                                }
                                zoomState.postValue(zoomValue);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (ClassCastException e) {
            return null;
        } catch (JSONException e) {
            LogUtil.appendIntAndLog("Malformed string: ", command, "WebcamModelV2");
            return null;
        }
        // Commands without their own data get the post-command status, so the client always
        // receives the current camera state back.
        if (!jsonOutput.has("data")) {
            jsonOutput = getSyncStatusJson();
            if (jsonOutput == null) {
                MotoDesktopLog.warn("WebcamModelV2", "handlerRemoteMsg , jsonOutput null");
                return null;
            }
        }
        return jsonOutput.toString();
    }

    /**
     * Expects an EGL14-based eglBase, since its context is cast to EglBase14.Context. Leaves
     * cameraState at Closed so openCamera will accept the next open.
     */
    public final void initSources(EglBase eglBase) {
        MotoDesktopLog.debug("WebcamModelV2", "initSources");
        // On foldable devices any link or rotation dependency that was cleared is rebuilt before
        // use; unInitSources nulls statusMonitor.
        if (Utils.isFoldDeviceOrSimulated(MobileDesktopApplication.instance)
                && (statusMonitor == null || application == null || deviceInfo == null
                || rotationMonitor == null)) {
            application = MobileDesktopApplication.instance;
            statusMonitor = LinkState.getInstance();
            deviceInfo = WebcamManager.getInstance(application);
            rotationMonitor = new OrientationHolder(application);
            if (Utils.isXiaomiTablet()) {
                rotationMonitor.xiaomiTablet = true;
            }
        }
        // Needed because unInitSources shuts the executor down and a shut-down executor rejects
        // new tasks.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        camera2Helper = new Camera2Helper(this.application);
        // Service 3 is the one whose status this model tracks; unInitSources removes this same
        // listener.
        statusMonitor.addServiceStatusListener(3, statusListener);
        int currentStatus = statusMonitor.getConnectStatus(3);
        LogUtil.logInt(currentStatus, "queryStatus:", "WebcamModelV2");
        // Link statuses 1 to 3 collapse to 1, 4 to 2, and 0 stays 0. Any other value leaves
        // queryStatus unchanged.
        switch (currentStatus) {
            case 1:
            case 2:
            case 3:
                queryStatus.postValue(1);
                break;
            case 4:
                queryStatus.postValue(2);
                break;
            case 0:
                queryStatus.postValue(0);
                break;
            default:
                break;
        }
        this.glRectDrawer = new GlRectDrawer();
        this.videoFrameDrawer = new VideoFrameDrawer();
        this.eglBase = eglBase;
        // A second EGL context is created sharing the given one, with the recordable config, and
        // is released in unInitSources.
        this.eglBase14 = EglBase.createEgl14(
                (EglBase14.Context) eglBase.getEglBaseContext(), EglBase.CONFIG_RECORDABLE);
        cameraState.setValue(CameraState.Closed);
    }

    /**
     * executorService is shut down here and is recreated by the next initSources. Until then,
     * submits from sendStreamingEvent or closeCameraAsync fail, while sendStreamingFinished
     * falls back to the current thread. The static torch and zoom values are cleared as well.
     */
    public final void unInitSources() {
        MotoDesktopLog.debug("WebcamModelV2", "unInitSources");
        // Set first so observers see the camera as closed before the resources behind it are torn
        // down.
        cameraState.setValue(CameraState.Closed);
        sessionCallback = null;
        if (surfaceTextureHelper != null) {
            // Listening is stopped before dispose so no frame reaches frameListener during
            // teardown.
            surfaceTextureHelper.stopListening();
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (eglBase14 != null) {
            eglBase14.release();
            eglBase14 = null;
        }
        if (videoFrameDrawer != null) {
            videoFrameDrawer.release();
            videoFrameDrawer = null;
        }
        if (glRectDrawer != null) {
            glRectDrawer.release();
            glRectDrawer = null;
        }
        if (statusMonitor != null) {
            // The listener is removed before statusMonitor is nulled; the fold-device branch of
            // initSources rebuilds it.
            statusMonitor.removeServiceStatusListener(3, statusListener);
            statusMonitor = null;
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        eglBase = null;
        camera2Helper = null;
        torchStatus = false;
        zoomStatus = 0;
    }

    /**
     * Starts streaming only from a clean state: not already Capturing, a helper present, no
     * existing session, a surfaceTextureHelper and an open cameraDevice. Each failed check returns
     * quietly, and only the last one releases the new Surface.
     */
    public final void createCameraCaptureSession(Surface captureSurface, Size size,
                                    VideoSink sessionCallback) {
        MotoDesktopLog.debug("WebcamModelV2", "createCameraCaptureSession");
        if (cameraState != null && cameraState.getValue() == CameraState.Capturing) {
            MotoDesktopLog.debug("WebcamModelV2", "already startCaptured");
            return;
        }
        if (camera2Helper == null) {
            return;
        }
        boolean sessionEmpty;
        try {
            // closeLock is held only long enough to read captureSession. If it cannot be taken
            // within 2.5 s or the wait is interrupted, the session is treated as not empty and the
            // method gives up.
            if (camera2Helper.closeLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                sessionEmpty = camera2Helper.captureSession == null;
                camera2Helper.closeLock.release();
            } else {
                MotoDesktopLog.error("Camera2Helper", "Unable to acquire lock when isCameraSessionConfigured");
                sessionEmpty = false;
            }
        } catch (InterruptedException e) {
            MotoDesktopLog.warn("Camera2Helper", "isCameraSessionEmpty, acquire lock failed" + e);
            sessionEmpty = false;
        }
        if (!sessionEmpty) {
            return;
        }
        // Size and sink are stored even if the texture helper is missing, so a later
        // refreshPreview sees previewSize.
        previewSize = size;
        this.sessionCallback = sessionCallback;
        if (surfaceTextureHelper == null) {
            return;
        }
        // Runs on the texture helper's own thread, ahead of queued work, and blocks until it
        // finishes, so that task completes before the texture is sized and listened to.
        ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(),
                new DispatchRunnable7(this, captureSurface, 26));
        surfaceTextureHelper.setTextureSize(size.getWidth(), size.getHeight());
        // Frames arriving on the texture go to frameListener from this point on.
        surfaceTextureHelper.startListening(frameListener);
        camera2Helper.targetFps = 30;
        // The camera writes into this Surface, which wraps the helper's SurfaceTexture at the size
        // set above.
        Surface surface = new Surface(surfaceTextureHelper.getSurfaceTexture());
        Semaphore sessionLock = camera2Helper.closeLock;
        MotoDesktopLog.debug("Camera2Helper", "createCameraSession,previewSurface: " + surface);
        if (camera2Helper.cameraDevice == null) {
            surface.release();
            return;
        }
        try {
            // On success closeLock stays held after this method returns. lockReleased is reset to
            // false before the session is created, so only whichever path flips it first releases
            // the semaphore.
            if (!sessionLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                MotoDesktopLog.error("Camera2Helper", "Unable to acquire lock when createCameraSession");
                surface.release();
            } else {
                // The session has a single output, the texture surface, which is also the only
                // target of the request builder kept in the helper.
                List<OutputConfiguration> outputs = Arrays.asList(new OutputConfiguration(surface));
                camera2Helper.requestBuilder = camera2Helper.cameraDevice.createCaptureRequest(1);
                camera2Helper.requestBuilder.addTarget(surface);
                camera2Helper.captureCallback.lockReleased.set(false);
                Executor executor = camera2Helper.frameProcessor;
                // The helper's executor is preferred, then the background handler, then
                // SwitchingExecutor(1), the shared handler. This guarantees the session always gets an executor.
                if (executor == null) {
                    Handler handler = camera2Helper.backgroundHandler;
                    if (handler != null) {
                        executor = new HandlerExecutor(handler, 0);
                    } else {
                        executor = new SwitchingExecutor(1);
                    }
                }
                SessionConfiguration configuration = new SessionConfiguration(
                        SessionConfiguration.SESSION_REGULAR, outputs, executor,
                        camera2Helper.captureCallback);
                camera2Helper.cameraDevice.createCaptureSession(configuration);
            }
        } catch (CameraAccessException e) {
            MotoDesktopLog.warn("Camera2Helper", "not able to start preview: " + e);
            // compareAndSet releases the lock only if the capture callback has not already done
            // so, which keeps the semaphore count from growing past one.
            if (camera2Helper.captureCallback.lockReleased.compareAndSet(false, true)) {
                MotoDesktopLog.debug("Camera2Helper", "CameraAccessException, release camera session lock");
                sessionLock.release();
            }
            // The error goes to whatever callback the helper holds; closePreview sets it to null,
            // and then the error is only logged.
            CameraCallback callback = camera2Helper.callback;
            if (callback != null) {
                callback.onCameraEvent(CameraState.Error, 0);
            }
        } catch (Exception e) {
            LogHelper.logException(e, "Interrupted during start preview: ", "Camera2Helper");
            if (camera2Helper.captureCallback.lockReleased.compareAndSet(false, true)) {
                MotoDesktopLog.debug("Camera2Helper", "Exception, release camera session lock");
                sessionLock.release();
            }
            CameraCallback callback = camera2Helper.callback;
            if (callback != null) {
                callback.onCameraEvent(CameraState.Error, 0);
            }
        }
    }

    /**
     * Does nothing until both a texture helper and a previewSize exist. The task runs on the
     * texture thread and the caller waits for it.
     */
    public final void refreshPreview() {
        if (surfaceTextureHelper != null && previewSize != null) {
            ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(),
                    new WebcamStatusTask(this, 0));
        }
    }

    /**
     * With bRestart the current torch and zoom are kept in the static fields for the next open;
     * otherwise they are cleared. Does nothing without a helper, and expects rotationMonitor to be
     * set.
     */
    public final void closePreview(boolean bRestart) {
        if (camera2Helper != null) {
            MiscUtils.logConcatBool("closePreview, bRestart: ", "WebcamModelV2", bRestart);
            if (bRestart) {
                torchStatus = camera2Helper.torchEnabled;
                zoomStatus = camera2Helper.zoomValue;
            } else {
                torchStatus = false;
                zoomStatus = 0;
            }
            OrientationHolder holder = rotationMonitor;
            RotationCallback listener = rotationListener;
            // The listener list is locked while it is edited. Every entry equal to
            // rotationListener is removed, and the orientation listener is disabled and dropped
            // once the list is empty, so no sensor events arrive with no one listening.
            synchronized ((ArrayList) holder.listeners) {
                Iterator iterator = ((ArrayList) holder.listeners).iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == listener) {
                        iterator.remove();
                        MotoDesktopLog.debug("RotationStatus", "removeListener");
                        if (((ArrayList) holder.listeners).isEmpty()) {
                            holder.orientationListener.disable();
                            holder.orientationListener = null;
                        }
                    }
                }
            }
            // Cleared before closing so events raised during the close do not reach
            // cameraStateListener.
            camera2Helper.callback = null;
            closeCameraAsync(new GattNotifyTarget(this, 23));
        }
    }

    /**
     * Returns at once if a close is already in progress. It stops the helper's background thread
     * on the calling thread and blocks until that thread ends, then hands the rest of the close to
     * executorService. Expects camera2Helper to be set.
     */
    public final void closeCameraAsync(CameraCloseCallback cameraCallback) {
        if (cameraState.getValue() == CameraState.Closing) {
            MotoDesktopLog.debug("WebcamModelV2", "closing camera on background async, return");
            return;
        }
        MotoDesktopLog.debug("WebcamModelV2", "start closeCameraAsync");
        cameraState.setValue(CameraState.Closing);
        Camera2Helper helper = camera2Helper;
        try {
            if (helper.frameProcessor != null) {
                // The frame processor is detached and dropped first so it stops handing frames on
                // while the threads go down.
                helper.frameProcessor.target = null;
                helper.frameProcessor = null;
            }
            HandlerThread backgroundThread = helper.backgroundThread;
            if (backgroundThread != null) {
                // quitSafely lets already queued messages run, and join waits for them, so no
                // handler work runs after the references below are cleared.
                backgroundThread.quitSafely();
                helper.backgroundThread.join();
                MotoDesktopLog.debug("Camera2Helper", "stopBackgroundThread");
            }
            helper.backgroundThread = null;
            helper.backgroundHandler = null;
        } catch (InterruptedException e) {
            MotoDesktopLog.warn("Camera2Helper", "Unable to shutdown camera back thread:" + e);
        }
        try {
            // The remaining close work runs on the single executor, which orders it after earlier
            // close and streaming tasks. A rejected submit after shutdown is caught and only
            // logged.
            executorService.submit(
                    new DispatchRunnable7(this, cameraCallback, 27));
        } catch (Exception e) {
            CommonUtils2.logErrorWithMessage(e,
                    "closeCameraAsync,e: ", "WebcamModelV2");
        }
    }

    /**
     * Opening is allowed only from Closed or Closing. openLock is taken for up to 2.5 s and stays
     * held while the open is in flight, since the helper's state callback gets the same
     * lockReleased handshake. If the lock cannot be taken, only an error is logged and cameraState
     * stays Opening.
     */
    @SuppressLint("MissingPermission")
    public final void openCamera(MobileDesktopApplication context, int facing) {
        if (cameraState.getValue() != CameraState.Closed
                && cameraState.getValue() != CameraState.Closing) {
            MotoDesktopLog.debug("WebcamModelV2",
                    "non closing or closed status, refuse openCamera: " + cameraState.getValue());
            return;
        }
        long costTime = System.currentTimeMillis();
        cameraState.setValue(CameraState.Opening);
        Camera2Helper helper = camera2Helper;
        Semaphore openLock = helper.openLock;
        try {
            if (openLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                // Fetches the camera service with the string value of Context.CAMERA_SERVICE.
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                String[] cameraIdList = cameraManager.getCameraIdList();
                // without a camera of the requested facing, the last listed camera is used
                String cameraId = null;
                for (String id : cameraIdList) {
                    cameraId = id;
                    if (cameraManager.getCameraCharacteristics(id)
                            .get(CameraCharacteristics.LENS_FACING).intValue() == facing) {
                        MotoDesktopLog.debug("Camera2Helper", "facing camera id " + id);
                        break;
                    }
                }
                // An empty camera id list leaves cameraId null and is reported through the same
                // error path as other access failures.
                if (cameraId == null) {
                    throw new CameraAccessException(CameraAccessException.CAMERA_DISABLED);
                }
                MotoDesktopLog.debug("Camera2Helper", "Opening camera with id " + cameraId);
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                helper.characteristics = characteristics;
                helper.streamConfigMap =
                        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // A missing characteristic makes the unboxing throw NullPointerException, which
                // the catch below handles like an access failure.
                helper.flashSupported =
                        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
                // A newly opened camera always starts with the torch off; callers restore torch
                // state separately.
                helper.torchEnabled = false;
                helper.sensorOrientation =
                        characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
                MotoDesktopLog.debug("Camera2Helper", "Sensor orientation is " + helper.sensorOrientation
                        + " ,mIsTorchSupported: " + helper.flashSupported);
                // Both flags are set before openCamera so the state callback sees a fresh attempt
                // and may release openLock itself.
                helper.stateCallback.opening = true;
                helper.stateCallback.lockReleased.set(false);
                // A null handler makes the camera service deliver stateCallback events on the
                // calling thread's Looper.
                cameraManager.openCamera(cameraId, helper.stateCallback, null);
                // The facing is saved as soon as the open is requested, so startCamera and the
                // status JSON report it even before the device opens.
                helper.saveFacing(facing);
            } else {
                MotoDesktopLog.error("Camera2Helper", "Unable to acquire lock when open camera, return");
            }
        } catch (CameraAccessException | NullPointerException | InterruptedException | SecurityException e) {
            LogHelper.logException(e, "openCamera, got exception: ", "Camera2Helper");
            if (helper.stateCallback.lockReleased.compareAndSet(false, true)) {
                MotoDesktopLog.debug("Camera2Helper", "open camera exception, release lock");
                openLock.release();
            }
            CameraCallback callback = helper.callback;
            if (callback != null) {
                callback.onCameraEvent(CameraState.Error, 0);
            }
        }
        // The measured time covers the synchronous part only; the device finishes opening later
        // through the callback.
        costTime = (System.currentTimeMillis() - costTime);
        MotoDesktopLog.debug("WebcamModelV2", "total time to open camera: " + costTime);
    }

    /**
     * A closed lid forces facing 1; otherwise the stored facing preference is used, defaulting to
     * 0. Expects camera2Helper to be set.
     */
    public final void startCamera() {
        if (CliManagerHelper.isLidSupported() && CliManagerHelper.getCliState(application)
                == CliManagerHelper.lidClosed) {
            cameraFacing = 1;
        } else {
            cameraFacing = camera2Helper.prefs.prefs.getInt("facing", 0);
        }
        DebugLog.appendAndLog(new StringBuilder("openCamera, mCameraFacing: ").append(cameraFacing)
                .append(" ,mTorchStatus: ").append(torchStatus)
                .append(" ,mZoomStatus: "), zoomStatus, "WebcamModelV2");
        openCamera(this.application, cameraFacing);
        // The listener is attached only after openCamera returns, so an error raised synchronously
        // inside openCamera goes to whatever callback the helper held before.
        camera2Helper.callback = cameraStateListener;
    }

    /**
     * Unlike sendStreamingEvent, this still runs after unInitSources by executing the task on the
     * calling thread.
     */
    public final void sendStreamingFinished() {
        MotoDesktopLog.debug("WebcamModelV2", "sendStreamingFinished");
        WebcamStatusTask eventFinished = new WebcamStatusTask(this, 1);
        if (executorService != null && !executorService.isShutdown()) {
            executorService.submit(eventFinished);
        } else {
            MotoDesktopLog.info("WebcamModelV2",
                    "mExecutorService has been shutdown, running on current thread.");
            eventFinished.run();
        }
    }

    /**
     * With resetState the stored flash and zoom go back to off and 0; otherwise the helper's
     * current torch and zoom are stored. SharedPreferences apply writes to disk asynchronously.
     */
    public final void setCameraStatusForDt(boolean resetState) {
        if (camera2Helper == null) {
            MotoDesktopLog.debug("WebcamModelV2", "setCameraStatusForDt,mCamera2Helper null");
            return;
        }
        if (resetState) {
            camera2Helper.prefs.putBoolean("flash", Boolean.FALSE);
            SharedPreferences prefs = camera2Helper.prefs.prefs;
            prefs.edit().putInt("zoom", 0).apply();
        } else {
            camera2Helper.prefs.putBoolean("flash",
                    Boolean.valueOf(camera2Helper.torchEnabled));
            int zoomFactor = camera2Helper.zoomValue;
            SharedPreferences prefs = camera2Helper.prefs.prefs;
            prefs.edit().putInt("zoom", zoomFactor).apply();
        }
    }

    /**
     * Submits without checking the executor, so after unInitSources the submit throws instead of
     * running.
     */
    public final void sendStreamingEvent() {
        WebcamStatusTask eventTask = new WebcamStatusTask(this, 2);
        executorService.submit(eventTask);
    }

    /**
     * Switches facing only while Capturing and with the lid not closed. It closes the camera and
     * reopens it through ReopenCameraCallback once the close finishes, then resets zoom and torch,
     * because a newly opened camera starts with both off.
     */
    public final void toggleFacing() {
        if (CliManagerHelper.isLidSupported()
                && CliManagerHelper.getCliState(this.application) == CliManagerHelper.lidClosed) {
            MotoDesktopLog.debug("WebcamModelV2", "toggleFacing reject in LID_CLOSED");
        } else {
            if (this.cameraState == null
                    || this.cameraState.getValue() != CameraState.Capturing) {
                return;
            }
            if (CliManagerHelper.isLidSupported()
                    && CliManagerHelper.getCliState(
                    this.application) == CliManagerHelper.lidClosed) {
                MotoDesktopLog.debug("WebcamModelV2", "lid close");
            } else {
                if (this.cameraFacing == 0) {
                    this.cameraFacing = 1;
                } else {
                    this.cameraFacing = 0;
                }
                MobileDesktopApplication context =
                        this.application;
                int cameraId =
                        this.cameraFacing;
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                int cameraCount;
                try {
                    cameraCount = cameraManager.getCameraIdList().length;
                } catch (Throwable e) {
                    MotoDesktopLog.warn("WebcamModelV2", "exception trying to get camera ids,e: " + e);
                    cameraCount = 0;
                }
                MotoDesktopLog.debug("WebcamModelV2", LogFormatter.formatCounts(cameraId, cameraCount,
                        "toggleFacingCamera: ", " ,found ", " cameras"));
                // The facing value is used as a camera index, so it is clamped to 0 when out of
                // range. Example: facing 1 with one camera found gives 0.
                if (cameraId < 0 || cameraId >= cameraCount) {
                    LogUtil.logInt(cameraId, "invalid cameraId: ", "WebcamModelV2");
                    cameraId = 0;
                }
                // With no cameras found, or if listing them failed, nothing is closed or reopened,
                // but zoom and torch are still reset below.
                if (cameraCount != 0) {
                    closeCameraAsync(new ReopenCameraCallback(this, context, cameraId));
                }
                DebugLog.appendAndLog(new StringBuilder("toggleFacing: "), this.cameraFacing, "WebcamModelV2");
                if (this.zoomState != null
                        && this.camera2Helper != null) {
                    this.zoomState.postValue(0);
                    // The helper's zoom is set to 0 directly so the next status JSON reports 0
                    // before the new camera applies anything.
                    this.camera2Helper.zoomValue = 0;
                }
                this.flashState.postValue(false);
                zoomStatus = 0;
                torchStatus = false;
            }
        }
    }

    /**
     * The helper's torch flag is flipped even when flash is unsupported, and updateCaptureRequests
     * pushes it to the running session. flashState reports true only when flash is supported and
     * the torch is now on. Example: on a camera without flash, torchEnabled becomes true while
     * flashState posts false.
     */
    public final void toggleFlash() {
        if (camera2Helper != null) {
            camera2Helper.torchEnabled ^= true;
            camera2Helper.updateCaptureRequests();
            if (camera2Helper.flashSupported && camera2Helper.torchEnabled) {
                flashState.postValue(true);
            } else {
                flashState.postValue(false);
            }
        }
    }
}
