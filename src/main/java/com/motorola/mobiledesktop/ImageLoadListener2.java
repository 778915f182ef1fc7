/*
 * Glide request listener that logs image loads for two callers, chosen by kind. Kind 0 treats
 * target as the image URL string, and any other value treats it as an IotProviderView. Both
 * callbacks return false, so Glide still updates the target itself.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.motorola.mobiledesktop.iot.ui.IotProviderView;

public final class ImageLoadListener2 implements RequestListener {
   public final int kind;
   public final Object target;

   public ImageLoadListener2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
      switch (this.kind) {
         case 0: {
            StringBuilder builder = new StringBuilder("onLoadFailed :");
            String url = (String) this.target;
            // A null URL is logged as an empty string.
            MotoDesktopLog.warnNoDetail("DeviceImageUtils", builder.append(url == null ? "" : url).append(" isFirstResource:").append(isFirstResource).append(" e:").append(exception).toString());
            break;
         }
         default: {
            IotProviderView view = (IotProviderView) this.target;
            MotoDesktopLog.warnNoDetail("IotProviderView", "setTemplate1View loadFailed: " + view.deviceName);
            // On failure, the first info slot swaps its text label for a visible battery
            // indicator.
            view.viewHolder.info1Label.setVisibility(View.GONE);
            View batteryView = view.viewHolder.info1Battery;
            int level = 0;
            batteryView.setVisibility(View.VISIBLE);
            // Providers from IotProviderHelper.TARGET_PACKAGE, matched ignoring case, always show
            // a level of 100.
            if (view.providerBean.getPkgName().equalsIgnoreCase(IotProviderHelper.TARGET_PACKAGE)) {
               view.viewHolder.info1Battery.setBatteryLevel(100);
            } else {
               // An unparsable battery level is shown as 0.
               try {
                  // For example, "45%" becomes 45 once the percent sign is stripped; a null
                  // battery string also leaves level at 0.
                  level = Integer.valueOf(view.providerBean.getBattery_level().replace("%", ""));
               } catch (Exception e) {
               }
               view.viewHolder.info1Battery.setBatteryLevel(level);
            }
            break;
         }
      }
      return false;
   }

   @Override
   public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      switch (this.kind) {
         case 0: {
            Drawable drawable = (Drawable) resource;
            String url = (String) this.target;
            MotoDesktopLog.debug("DeviceImageUtils", "onResourceReady:".concat(url == null ? "" : url));
            break;
         }
         default: {
            Drawable drawable = (Drawable) resource;
            // Only logs the device name; the loaded drawable is not used here.
            ToolHelper.logDebugAppend(new StringBuilder("setTemplate1View resourceReady: "), ((IotProviderView) this.target).deviceName, "IotProviderView");
            break;
         }
      }

      return false;
   }
}
