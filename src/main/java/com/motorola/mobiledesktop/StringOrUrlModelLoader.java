package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

/**
 * Type 0 accepts String models. Any other type accepts URL models and wraps them in a UrlKey for
 * the delegate.
 */
public final class StringOrUrlModelLoader implements ModelLoader {

   public final int type;
   public final ModelLoader delegate;

   public StringOrUrlModelLoader(ModelLoader delegate, int type) {
      this.type = type;
      this.delegate = delegate;
   }

   @Override
   public final ModelLoader.LoadData createLoadData(Object model, int width, int height, Options options) {
      switch(this.type) {
         default:
         {
            URL url = (URL) model;
            UrlKey key = new UrlKey(url);
            return this.delegate.createLoadData(key, width, height, options);
         }
         case 0: {
            String path = (String) model;
            Uri uri;
            // A null or empty path gives no load data.
            if(TextUtils.isEmpty(path)) {
               uri = null;
            }
            else if(path.charAt(0) == '/') {
               uri = Uri.fromFile(new File(path));
            }
            else {
               uri = Uri.parse(path);
               // A string without a scheme, such as "images/a.png", is treated as a file path.
               if(uri.getScheme() == null) {
                  uri = Uri.fromFile(new File(path));
               }
            }

            // Returns null when the delegate cannot handle the resulting URI.
            if(uri != null && this.delegate.canHandle(uri)) {
               return this.delegate.createLoadData(uri, width, height, options);
            }

            return null;
         }
      }
   }

   @Override
   public final boolean canHandle(Object model) {
      // The casts reject models of the wrong type.
      switch(this.type) {
         default: {
            URL url = (URL) model;
            // Always true; whether the model is really usable is decided in createLoadData, which
            // can return null.
            return true;
         }
         case 0: {
            String path = (String) model;
            return true;
         }
      }
   }
}
