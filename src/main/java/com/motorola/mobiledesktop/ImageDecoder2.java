/*
 * Declares decoding a Bitmap with given BitmapFactory.Options, reading a Glide ImageType and an
 * int orientation (both may throw IOException), and a release call.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;

public interface ImageDecoder2 {
  Bitmap decodeBitmap(BitmapFactory.Options paramOptions);

  ImageType getImageType() throws IOException;

  int getOrientation() throws IOException;

  void release();
}
