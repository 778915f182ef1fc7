package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageLoadCallbackAdapter implements ImageLoadCallback {
   public final Uri uri;

   public ImageLoadCallbackAdapter(Uri uri) {
      this.uri = uri;
   }

   @Override
   public final void dispatch(ImageLoadException exception, boolean flag) {
      String message;
      // A null exception logs an empty message.
      if (exception == null) {
         message = "";
      } else {
         message = exception.getMessage();
      }

      MotoDesktopLog.warn("AIFileImageAdapter", "photos uri:" + this.uri + ", fail, " + message);
   }

   @Override
   public final boolean matches(Object resource) {
      Drawable drawable = (Drawable)resource;
      MotoDesktopLog.debug("AIFileImageAdapter", "photos uri:" + this.uri + ", success");
      // Returns false every time, after logging the success.
      return false;
   }
}
