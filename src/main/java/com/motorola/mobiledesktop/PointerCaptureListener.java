/*
 * Keeps pointer capture on one screen-share view in step with the attached pointing devices. On
 * each device add, change or removal it rescans every device rather than the one reported. It
 * requests capture when a qualifying device exists and releases it when none remains. logViewState
 * writes the view's focus, visibility, layout and capture state to the log.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.View;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class PointerCaptureListener implements InputManager.InputDeviceListener {
   public final String logTag;
   public final View view;
   public final Handler handler;
   public final InputManager inputManager;
   public boolean hasWindowFocus;
   public boolean hasPointerDevice;
   public final Activity activity;
   public final ScreenShareActivity screenShareActivity;
   public final View captureView;

   public PointerCaptureListener(ScreenShareActivity activity, View view) {
      this.view = view;
      this.activity = activity;
      this.screenShareActivity = activity;
      this.captureView = view;
      this.logTag = "R4SS AndroidNativePointerCaptureProvider";
      this.handler = new Handler(Looper.getMainLooper());
      // Throws through the Kotlin null check if the activity returns no InputManager service.
      Object service = activity.getSystemService(InputManager.class);
      Intrinsics.checkNotNullExpressionValue(service, "getSystemService(...)");
      this.inputManager = (InputManager)service;
   }

   // Touchscreen devices only count when the ARC device-management feature is present;
   // a device qualifies if it is a mouse, a relative mouse or a touchpad.
   public final boolean hasExternalPointerDevice() {
      // An empty device list, or one whose devices are all gone before getDevice, yields false.
      int[] deviceIds = InputDevice.getDeviceIds();
      int count = deviceIds.length;

      for(int index = 0; index < count; ++index) {
         InputDevice device = InputDevice.getDevice(deviceIds[index]);
         if (device != null) {
            boolean touchscreen = device.supportsSource(4098);
            boolean allowed = true;
            if (touchscreen) {
               // For example, without that feature a touchscreen that also reports a mouse source
               // is skipped entirely; the feature is looked up again for each touchscreen.
               if (!this.captureView.getContext().getPackageManager().hasSystemFeature("org.chromium.arc.device_management")) {
                  allowed = false;
               }

               if (!allowed) {
                  continue;
               }
            }

            // The first qualifying device ends the scan with true.
            if (device.supportsSource(8194) || device.supportsSource(131076) || device.supportsSource(1048584)) {
               return true;
            }
         }
      }

      return false;
   }

   public final void logViewState(String event) {
      View target = this.captureView;
      boolean attached = target.isAttachedToWindow();
      boolean windowFocus = this.screenShareActivity.hasWindowFocus();
      boolean shown = target.isShown();
      int visibility = target.getVisibility();
      String visibilityName;
      // Visibility codes 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; any other value is
      // logged as its number.
      if (visibility != 0) {
         if (visibility != 4) {
            if (visibility != 8) {
               visibilityName = String.valueOf(target.getVisibility());
            } else {
               visibilityName = "GONE";
            }
         } else {
            visibilityName = "INVISIBLE";
         }
      } else {
         visibilityName = "VISIBLE";
      }

      boolean laidOut = target.isLaidOut();
      int width = target.getWidth();
      int height = target.getHeight();
      boolean hasToken = target.getWindowToken() != null;
      boolean enabled = target.isEnabled();
      boolean focusable = target.isFocusable();
      boolean inTouchMode = target.isInTouchMode();
      boolean pointerCapture = target.hasPointerCapture();
      Logger logger = LogHelper.logger;
      StringBuilder builder = new StringBuilder("[");
      builder.append(event);
      builder.append("] attached=");
      builder.append(attached);
      builder.append(", hasWinFocus=");
      MiscUtils.appendFlags(builder, windowFocus, ", shown=", shown, ", vis=");
      builder.append(visibilityName);
      builder.append(", laidOut=");
      builder.append(laidOut);
      builder.append(", size=");
      builder.append(width);
      builder.append('x');
      builder.append(height);
      builder.append(", hasToken=");
      MiscUtils.appendFlags(builder, hasToken, ", enabled=", enabled, ", focusable=");
      MiscUtils.appendFlags(builder, focusable, ", inTouchMode=", inTouchMode, ", hasPointerCapture=");
      builder.append(pointerCapture);
      String message = builder.toString();
      // Logged under the R4SS AndroidNativePointerCaptureProvider tag set in the constructor.
      LogHelper.info(this.logTag, message);
   }

   @Override
   public final void onInputDeviceAdded(int deviceId) {
      View target = this.captureView;
      // Skips the request when capture is already held, so repeated add events do not request it
      // again.
      if (!target.hasPointerCapture() && this.hasExternalPointerDevice()) {
         target.requestPointerCapture();
      }
   }

   @Override
   public final void onInputDeviceChanged(int deviceId) {
      // Remove then add re-evaluates from scratch: with capture held and a device still
      // qualifying, neither step acts. If no device qualifies any more, capture is released, and
      // the add step, finding none, leaves it released.
      this.onInputDeviceRemoved(deviceId);
      this.onInputDeviceAdded(deviceId);
   }

   @Override
   public final void onInputDeviceRemoved(int deviceId) {
      View target = this.captureView;
      // Capture is kept while any qualifying device remains, whichever device was removed.
      if (target.hasPointerCapture() && !this.hasExternalPointerDevice()) {
         target.releasePointerCapture();
      }
   }
}
