/*
 * Glide request listener that logs whether loading the image at its URI failed or succeeded. A
 * failure logs the exception's message, or an empty message when the exception is null. Both
 * callbacks return false, so Glide still handles the failure or delivers the resource to its
 * target.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageLoadCallbackAdapter implements RequestListener {
   public final Uri uri;

   public ImageLoadCallbackAdapter(Uri uri) {
      this.uri = uri;
   }

   @Override
   public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean flag) {
      String message;
      if (exception == null) {
         message = "";
      } else {
         message = exception.getMessage();
      }

      MotoDesktopLog.warn("AIFileImageAdapter", "photos uri:" + this.uri + ", fail, " + message);
      return false;
   }

   @Override
   public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      Drawable drawable = (Drawable)resource;
      MotoDesktopLog.debug("AIFileImageAdapter", "photos uri:" + this.uri + ", success");
      return false;
   }
}
