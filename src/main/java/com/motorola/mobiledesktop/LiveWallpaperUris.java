/*
 * Holds the content URI for customized live wallpaper thumbnails, parsed once when the class
 * loads.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;

public final class LiveWallpaperUris {
  public static final Uri CUSTOMIZED_LWP_THUMBNAIL_URI =
      Uri.parse("content://com.motorola.livewallpaper3.provider/customizedlwpthumbnail");
}
