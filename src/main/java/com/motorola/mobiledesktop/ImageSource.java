package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * An image that can be shown in an ImageView through Glide and read as a raw byte stream (the
 * loader's fetcher opens it).
 */
public abstract class ImageSource {
    public abstract void loadInto(Context context, ImageView imageView);

    public abstract InputStream openStream();
}
