/*
 * Declares two Glide GIF decoding options, each created with a default value and a lookup key: the
 * default decode format, and animation left enabled.
 */
package com.motorola.mobiledesktop;

public abstract class GifOptions {

    public static final Option DECODE_FORMAT = Option.create(com.bumptech.glide.load.DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final Option DISABLE_ANIMATION = Option.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
