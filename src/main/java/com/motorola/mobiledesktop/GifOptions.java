package com.motorola.mobiledesktop;

public abstract class GifOptions {

    public static final Option DECODE_FORMAT = Option.a(DecodeFormat.c, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    /**
     * The default is FALSE, so animation stays on unless this option is set.
     */
    public static final Option DISABLE_ANIMATION = Option.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
