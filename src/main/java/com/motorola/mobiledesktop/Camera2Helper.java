/*
 * Holds the state of one Camera2 camera and rebuilds its repeating capture request. Zoom, torch
 * and target fps settings are written into the shared requestBuilder. updateCaptureRequests then
 * applies that builder to captureSession on the background handler thread, posting a task there
 * when it is called from another thread. Failures in zoom or request updates go to callback as
 * CameraState.Error. saveFacing stores an int under "facing" in the helper built with the name
 * webcam.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class Camera2Helper {
   public final SharedPrefsHelper prefs;
   public final Semaphore openLock = new Semaphore(1);
   public final Semaphore closeLock = new Semaphore(1);
   public boolean flashSupported = false;
   /**
    * The torch is requested only while both this and flashSupported are true; otherwise FLASH_MODE
    * is set to off.
    */
   public boolean torchEnabled = false;
   public int lastZoomIndex = 0;
   public CameraCharacteristics characteristics;
   public StreamConfigurationMap streamConfigMap = null;
   public CameraDevice cameraDevice = null;
   public volatile CameraCaptureSession captureSession = null;
   public CaptureRequest.Builder requestBuilder = null;
   public CameraCallback callback = null;
   public HandlerThread backgroundThread = null;
   public Handler backgroundHandler = null;
   public HandlerExecutor2 frameProcessor = null;
   /**
    * Frames per second wanted from auto exposure; 0 turns off the fixed-range choice in
    * chooseFpsRange.
    */
   public int targetFps = 30;
   /** CameraCharacteristics.SENSOR_ORIENTATION of the opened camera (WebcamModel sets it when opening and reads it for the preview). */
   public int sensorOrientation;
   public int zoomValue = 0;
   public boolean zoomSupported = false;
   public int maxZoomIndex = 0;
   /**
    * Integer zoom percentages indexed by zoom level; setZoom divides the chosen one by 100, so 250
    * gives a 2.5x ratio.
    */
   public ArrayList zoomSteps;
   public Rect activeArraySize = new Rect();

   public final CameraStateCallback stateCallback = new CameraStateCallback(this);
   public final CaptureCallback captureCallback = new CaptureCallback(this);

   public Camera2Helper(MobileDesktopApplication application) {
      this.prefs = new SharedPrefsHelper(application, "webcam");
   }

   // Returns a fixed range at the target fps once the current best range covers it;
   // otherwise keeps the range with the highest upper bound, preferring the lower minimum on ties.
   public final Range chooseFpsRange() {
      // Example with ranges [15,15], [7,30], [30,30] and targetFps 30: [7,30] replaces [15,15] for
      // its higher upper bound, and the next pass sees that it covers 30 and returns [30,30]. With
      // only [15,15] and [7,30], the loop ends first and [7,30] itself is returned.
      Range[] ranges = this.characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
      Range best = ranges[0];

      for(Range candidate : ranges) {
         if (this.targetFps != 0 && this.targetFps >= (Integer)best.getLower() && this.targetFps <= (Integer)best.getUpper()) {
            return new Range(this.targetFps, this.targetFps);
         }

         if ((Integer)best.getUpper() < (Integer)candidate.getUpper() || best.getUpper() == candidate.getUpper() && (Integer)best.getLower() > (Integer)candidate.getLower()) {
            best = candidate;
         }
      }

      MotoDesktopLog.debug("Camera2Helper", "[calculateAeFpsRange] Finish, Range = [" + best.getLower() + ", " + best.getUpper() + "]");
      return best;
   }

   public final void closeCaptureSession() {
      boolean acquired = false;
      try {
         // Waits at most 2.5 seconds; on timeout the session is left open and untouched.
         if (!this.closeLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
            MotoDesktopLog.warnNoDetail("Camera2Helper", "Unable to acquire lock in closeCameraSession");
            return;
         }

         acquired = true;
         CameraCaptureSession session = this.captureSession;
         if (session != null) {
            MotoDesktopLog.debug("Camera2Helper", "close camera session");
            this.captureSession.close();
         }

         // Cleared even when it was already null, so later updateCaptureRequests calls see the
         // camera as closed.
         this.captureSession = null;
      } catch (InterruptedException | SecurityException e) {
         MotoDesktopLog.warn("Camera2Helper", "closeCameraSession ,got exception: " + e.getMessage());
      } finally {
         // Releases only a permit this call took, so a timed-out or interrupted wait never adds a
         // permit.
         if (acquired) {
            this.closeLock.release();
         }
      }
   }

   public final void saveFacing(int facing) {
      SharedPreferences.Editor editor = this.prefs.prefs.edit();
      editor.putInt("facing", facing);
      // apply writes the preference asynchronously and reports no failure.
      editor.apply();
   }

   public final void setZoom(int zoom) {
      if (this.characteristics != null && this.requestBuilder != null) {
         int index;
         // Clamps zoom into 0..maxZoomIndex; for example, with maxZoomIndex 4, -1 becomes 0 and 9
         // becomes 4.
         if (zoom < 0) {
            index = 0;
         } else {
            index = this.maxZoomIndex;
            if (zoom > index) {
               index = this.maxZoomIndex;
            } else {
               index = zoom;
            }
         }

         if (this.zoomSupported) {
            if (this.zoomSteps == null) {
               MotoDesktopLog.info("Camera2Helper", "zoom not supported");
               return;
            }

            if (index < 0 || index > this.zoomSteps.size()) {
               MotoDesktopLog.warn("Camera2Helper", "invalid zoom value" + zoom);
               CameraCallback handler = this.callback;
               if (handler != null) {
                  handler.onCameraEvent(CameraState.Error, 0);
               }
            }

            float ratio = (float)(Integer)this.zoomSteps.get(index) / 100.0F;
            this.requestBuilder.set(android.hardware.camera2.CaptureRequest.CONTROL_ZOOM_RATIO, ratio);
            this.zoomValue = zoom;
            MotoDesktopLog.info("Camera2Helper", "setZoom: " + zoom);
            // The zoom ratio reaches the camera only through the rebuilt repeating request.
            this.updateCaptureRequests();
         } else {
            MotoDesktopLog.debug("Camera2Helper", "not support zoom feature");
         }
      }

   }

   public final void updateCaptureRequests() {
      // Off the background thread the work is posted to backgroundHandler; with no handler it runs
      // on the calling thread.
      if (this.backgroundHandler != null && !this.backgroundHandler.getLooper().isCurrentThread()) {
         this.backgroundHandler.post(new DispatchRunnable6(this, 15));
      } else if (this.cameraDevice != null && this.captureSession != null && this.requestBuilder != null) {
         try {
            // CONTROL_MODE 1 is auto and NOISE_REDUCTION_MODE 1 is fast; the fps range is chosen
            // afresh on every update.
            this.requestBuilder.set(CaptureRequest.CONTROL_MODE, 1);
            this.requestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, 1);
            this.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, this.chooseFpsRange());
            if (this.flashSupported && this.torchEnabled) {
               // FLASH_MODE 2 is torch and 0 is off.
               this.requestBuilder.set(CaptureRequest.FLASH_MODE, 2);
            } else {
               this.requestBuilder.set(CaptureRequest.FLASH_MODE, 0);
            }

            MotoDesktopLog.debug("Camera2Helper", "setRepeatingRequest");
            // Replaces any earlier repeating request; no per-frame capture callback is attached.
            this.captureSession.setRepeatingRequest(this.requestBuilder.build(), null, this.backgroundHandler);
         } catch (CameraAccessException | IllegalStateException e) {
            ToolHelper.logError(e, "setRepeatingRequest, Unable to apply repeating request e : ", "Camera2Helper");
            CameraCallback handler = this.callback;
            if (handler != null) {
               handler.onCameraEvent(CameraState.Error, 0);
            }
         }

      } else {
         // Reached when the device, session or builder is null, for example after
         // closeCaptureSession.
         MotoDesktopLog.warnNoDetail("Camera2Helper", "updateCaptureRequests, camera have closed");
      }
   }
}
